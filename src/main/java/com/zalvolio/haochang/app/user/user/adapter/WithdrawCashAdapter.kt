/*
 * Renders wallet withdrawal log entries as display-only rows: the creation time, a withdrawal
 * label naming the channel, and the amount formatted to two decimals. The caller fills data and
 * must notify the adapter afterwards.
 */
package com.zalvolio.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.user.bean.WalletLog

import java.text.DecimalFormat

class WithdrawCashAdapter(val context: Context, val onClick:OnClick?=null): RecyclerView.Adapter<WithdrawCashAdapter.ViewHolder>() {
    var data = mutableListOf<WalletLog>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_cash,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val log = data[position]
        holder.tv_time.setText(log.create_time)
        // A root value of exactly 1 selects the first channel name. Any other value, including
        // null, selects the second.
        holder.tv_name.setText("提现-"+if(log.root==1){"支付宝"}else{"微信"})
        holder.tv_price.setText(DecimalFormat("0.00").format((log.amount?:"0.0").toDouble()))
    }
    class ViewHolder(view: View):RecyclerView.ViewHolder(view){
        var tv_name = view.findViewById<TextView>(com.dalleza.haochang.R.id.tv_name)
        var tv_time = view.findViewById<TextView>(com.dalleza.haochang.R.id.tv_time)
        var tv_price = view.findViewById<TextView>(com.dalleza.haochang.R.id.tv_price)
    }
    interface OnClick{
        fun onItemClick(goods_id:Int)
    }
}
