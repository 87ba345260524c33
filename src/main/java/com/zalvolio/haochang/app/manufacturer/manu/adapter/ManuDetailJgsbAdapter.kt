/*
 * Shows equipment rows with name, brand, count and model, and under each a three-column grid of
 * that equipment's images. A tap on an image is forwarded to OnClick together with the row's
 * Equipment and the image index. The adapter owns data, and the caller fills it before notifying.
 * Each bind builds a new ImgsAdapter for the nested grid, so a recycled row shows and reports only
 * its current item's images.
 */
package com.zalvolio.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ImgsAdapter
import com.zalvolio.haochang.app.manufacturer.manu.bean.Equipment
import com.zalvolio.myrecyclerview.XRecyclerView

class ManuDetailJgsbAdapter(val context: Context,
                            val onClick: OnClick? = null) :
        RecyclerView.Adapter<ManuDetailJgsbAdapter.ViewHolder>() {
    interface OnClick {
        fun onItemClick(item:Equipment,position:Int)
    }

    /**
     * The adapter creates this list once and does not replace it, so callers add to it or clear it
     * in place and then call a notify method.
     */
    val data = mutableListOf<Equipment>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.manu_item_detail_jgsb, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tv_sb.setText(item.equipment_name)
        holder.tv_pp.setText(item.equipment_brand)
        // The count gets the unit "台" appended, so "3" is shown as "3台".
        holder.tv_sl.setText(item.equipment_num+"台")
        holder.tv_xh.setText(item.equipment_model)

        val recyclerView = holder.recyclerView
        //适配器
        val adapter = ImgsAdapter(recyclerView.context, object : ImgsAdapter.OnClick {
            override fun onItemClick(index:Int) {
                onClick?.onItemClick(item,index)
            }
        })
        // Null images fall back to an empty list, which leaves the grid empty instead of failing.
        adapter.data.addAll(item.equipment_image?:arrayListOf())
        // The layout manager is set again on every bind, fixing three columns, e.g. seven images
        // fill rows of 3, 3 and 1.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.adapter = adapter
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_sb: TextView=view.findViewById(com.zalvolio.haochang.R.id.tv_sb)
        var tv_pp: TextView=view.findViewById(com.zalvolio.haochang.R.id.tv_pp)
        var tv_sl: TextView=view.findViewById(com.zalvolio.haochang.R.id.tv_sl)
        var tv_xh: TextView=view.findViewById(com.zalvolio.haochang.R.id.tv_xh)
        var recyclerView: XRecyclerView =
            view.findViewById<XRecyclerView>(com.dalleza.haochang.R.id.recyclerView)

    }

}
