/*
 * Shows read-only stock rows for specification items, with a rate, quantity and two label pairs
 * per row. A row's stock text is coloured as a warning once its quantity is at or below the
 * stock_warning threshold given at construction. The caller fills data and must notify the adapter
 * after changing it. No clicks are handled.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmGgAdapter
import com.dalleza.haochang.base.util.setTextColor2

class GoodsManagerKcAdapter(val context: Context, val stock_warning:Int) :
    RecyclerView.Adapter<GoodsManagerKcAdapter.ViewHolder>() {
    val data = mutableListOf<OrderConfirmGgAdapter.OrderConfirmGgAdapterBean>();
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.order_item_confirm_order_gg2, parent, false)
        );
    }

    override fun getItemCount(): Int {
        return data.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data.get(position);
        // A null part becomes an empty string, so the colon is always shown.
        holder.tv_kw.text = (bean.kw1 ?: "") + ":" + (bean.kw2 ?: "");
        // The gg line is blank unless both parts are non-empty. It is not built from one part
        // alone.
        holder.tv_gg.text = if (bean.gg1.isNullOrEmpty() || bean.gg2.isNullOrEmpty()) {
            ""
        } else {
            (bean.gg1 ?: "") + ":" + (bean.gg2 ?: "");
        }
        holder.tv_dj.text = "单价：¥" + (bean.dj ?: 0.0);
        holder.tv_sl.text = "库存：" + (bean.sl ?: 0);
        // A null sl counts as 0. With stock_warning 5, quantities 5 and 0 turn red and 6 turns
        // grey. Both branches set a colour so recycled holders do not keep a stale warning colour.
        if ((bean.sl?:0)<=stock_warning){
            holder.tv_sl.setTextColor2(R.color.cFF5050);
        }else{
            holder.tv_sl.setTextColor2(R.color.c666666);
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_kw = view.findViewById<TextView>(R.id.tv_kw);
        var tv_gg = view.findViewById<TextView>(R.id.tv_gg);
        var tv_dj = view.findViewById<TextView>(R.id.tv_dj);
        var tv_sl = view.findViewById<TextView>(R.id.tv_sl);
    }
}
