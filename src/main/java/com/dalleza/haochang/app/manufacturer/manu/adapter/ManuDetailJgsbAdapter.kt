/*
 * Shows a list of Equipment rows with name, brand, count and model, plus a nested three-column
 * grid of that equipment's images. The adapter owns data, so callers fill it and then notify the
 * adapter. A tap on an image goes to onClick with the Equipment of that row and the index of the
 * image.
 */
package com.dalleza.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ImgsAdapter
import com.dalleza.haochang.app.manufacturer.manu.bean.Equipment
import com.dalleza.myrecyclerview.XRecyclerView

/**
 * 加工设备适配器
 */
class ManuDetailJgsbAdapter(
    val context : Context,
    val onClick : OnClick? = null
) : RecyclerView.Adapter<ManuDetailJgsbAdapter.ViewHolder>() {
    val data = mutableListOf<Equipment>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.manu_item_detail_jgsb, parent, false))
    }

    /**
     * item个数
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /***
     * 数据显示到视图上
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.tv_sb.text = bean.equipment_name
        holder.tv_pp.text = bean.equipment_brand
        // The count is shown with a "台" suffix, so an equipment_num of 3 displays as "3台".
        holder.tv_sl.text = bean.equipment_num.toString() + "台"
        holder.tv_xh.text = bean.equipment_model

        with(holder.recyclerView) {
            // Each bind builds a new ImgsAdapter and layout manager for the nested grid. A
            // recycled holder therefore never shows images left over from the row it showed
            // before.
            val myAdapter = ImgsAdapter(context, object : ImgsAdapter.OnClick {
                override fun onItemClick(pos: Int) {
                    // pos is the index of the image inside this equipment's grid, not the row
                    // position in this adapter.
                    onClick?.onItemClick(
                        bean,
                        pos
                    )

                }

            })
            // A null equipment_image list gives an empty grid.
            myAdapter.data.addAll(bean.equipment_image ?: arrayListOf())
            layoutManager = GridLayoutManager(context, 3)
            adapter = myAdapter
        }
    }

    /**
     * 定义View
     *
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_sb: TextView = view.findViewById(R.id.tv_sb)
        var tv_pp: TextView = view.findViewById(R.id.tv_pp)
        var tv_sl: TextView = view.findViewById(R.id.tv_sl)
        var tv_xh: TextView = view.findViewById(R.id.tv_xh)
        var recyclerView: XRecyclerView = view.findViewById(R.id.recyclerView)
    }

    interface OnClick {
        /**
         * Receives the tapped equipment and the index of the tapped image within its images.
         */
        fun onItemClick(
            bean: Equipment,
            position: Int
        )
    }
}
