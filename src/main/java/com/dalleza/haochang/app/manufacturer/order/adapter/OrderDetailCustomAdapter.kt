/*
 * Shows one row per entry of a flat list, each with an image, texts, a toggle box and a nested
 * XRecyclerView that the box shows or hides. Every bind gives the nested list a new
 * OrderDetailCustomChildAdapter, a vertical LinearLayoutManager and at most one divider, because
 * row views are reused across positions.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

class OrderDetailCustomAdapter(val context: Context) :
    RecyclerView.Adapter<OrderDetailCustomAdapter.ViewHolder>() {
    /**
     * Row count is this list's size; being a val, it is changed in place, not replaced.
     */
    val data: MutableList<Any> = ArrayList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.`img`)
        var tv: TextView = view.findViewById(R.id.`tv`)
        var tv_goods_name: TextView = view.findViewById(R.id.`tv_goods_name`)
        var cb_zk: CheckBox = view.findViewById(R.id.`cb_zk`)
        var recyclerView: XRecyclerView = view.findViewById(R.id.`recyclerView`)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.order_item_order_detail_custom, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener is set again on every bind, so a reused row never keeps one from an earlier
        // position.
        holder.cb_zk.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Checked shows the nested list with the checked-state label; unchecked uses GONE,
                // so the hidden list takes no space in the row.
                holder.cb_zk.text = "折叠"
                holder.recyclerView.visibility = View.VISIBLE
            } else {
                holder.cb_zk.text = "展开"
                holder.recyclerView.visibility = View.GONE
            }
        }

        val adapter = OrderDetailCustomChildAdapter(context)
        holder.recyclerView.layoutManager =
            LinearLayoutManager(
                holder.recyclerView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        // Each addItemDecoration call stacks another divider, so this check keeps a reused nested
        // list at one divider instead of gaining one per bind.
        if (holder.recyclerView.itemDecorationCount == 0) {
            holder.recyclerView.addItemDecoration(
                RecycleViewDivider(
                    holder.recyclerView.context,
                    LinearLayoutManager.VERTICAL,
                    5,
                    R.color.cffffff
                )
            )
        }
        holder.recyclerView.adapter = adapter

    }
}
