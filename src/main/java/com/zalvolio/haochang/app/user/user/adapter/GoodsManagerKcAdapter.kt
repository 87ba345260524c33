/*
 * Lists spec rows of OrderConfirmGgAdapterBean, showing two label pairs, the unit price and the
 * stock. The stock text is coloured as a warning when it is at or below the stock_warning
 * threshold given at construction. Rows come only from data, which the caller fills and must
 * notify the adapter about.
 */
package com.zalvolio.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmGgAdapter
import com.zalvolio.haochang.base.util.setTextColor2

class GoodsManagerKcAdapter(val context: Context, val stock_warning: Int) : RecyclerView.Adapter<GoodsManagerKcAdapter.ViewHolder>() {

    val data = mutableListOf<OrderConfirmGgAdapter.OrderConfirmGgAdapterBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.order_item_confirm_order_gg2, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // A null half becomes empty, so kw1 "A" with kw2 null shows "A:".
        holder.tv_kw.text = (bean.kw1 ?: "") + ":" + (bean.kw2 ?: "")
        holder.tv_gg.text = (bean.gg1 ?: "") + ":" + (bean.gg2 ?: "")
        holder.tv_dj.text = "单价：¥" + (bean.dj ?: 0.0)
        holder.tv_sl.text = "库存：" + (bean.sl ?: 0)
        // A null sl counts as 0. With stock_warning 5, a stock of 5 or below gets cFF5050 and a
        // stock of 6 gets c666666.
        if ((bean.sl ?: 0) <= stock_warning) {
            holder.tv_sl.setTextColor2(R.color.cFF5050)
        } else {
            holder.tv_sl.setTextColor2(R.color.c666666)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_kw: TextView = view.findViewById(R.id.tv_kw)
        var tv_gg: TextView = view.findViewById(R.id.tv_gg)
        var tv_dj: TextView = view.findViewById(R.id.tv_dj)
        var tv_sl: TextView = view.findViewById(R.id.tv_sl)
    }

}
