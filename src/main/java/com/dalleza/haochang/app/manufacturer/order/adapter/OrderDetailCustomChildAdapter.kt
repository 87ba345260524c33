/*
 * Adapter for the rows nested inside each OrderDetailCustomAdapter row: it inflates
 * order_item_order_detail_custom_child and holds four text views per row, with the row count taken
 * from its own list.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R

class OrderDetailCustomChildAdapter(val context: Context) :
    RecyclerView.Adapter<OrderDetailCustomChildAdapter.ViewHolder>() {
    /**
     * getItemCount reads this list's size, so while it is empty the nested list shows no rows; it
     * is a val, so items go into this same instance.
     */
    val data: MutableList<Any> = ArrayList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_kw: TextView = view.findViewById(R.id.`tv_kw`)
        var tv_jg: TextView = view.findViewById(R.id.`tv_jg`)
        var tv_gg: TextView = view.findViewById(R.id.`tv_gg`)
        var tv_sl: TextView = view.findViewById(R.id.`tv_sl`)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.order_item_order_detail_custom_child, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }
}
