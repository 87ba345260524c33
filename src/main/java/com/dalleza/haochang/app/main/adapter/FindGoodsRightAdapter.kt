/*
 * Shows filter options as checkboxes and keeps them single-select: clicking one updates every
 * item's isChecked, redraws the whole list and then reports the clicked bean through OnClick.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean

class FindGoodsRightAdapter(
    val context: Context, val data: MutableList<FilterDiaBean>, var onClick: OnClick? = null
) : RecyclerView.Adapter<FindGoodsRightAdapter.ViewHolder>() {
    interface OnClick {
        fun onItemClick(bean: FilterDiaBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_find_goods_right, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // The label uses name, or title when name is null or empty.
        holder.checkBox.text = if (bean.name.isNullOrEmpty()) bean.title else bean.name

        // A null isChecked shows as unchecked.
        holder.checkBox.isChecked = bean.isChecked == true

        holder.checkBox.setOnClickListener {
            // map is used only for its side effect: every item whose category_id equals the
            // clicked one's is checked and all others unchecked, so items sharing a category_id
            // are checked together.
            data.map {
                it.isChecked = it.category_id == bean.category_id
            }
            notifyDataSetChanged()
            onClick?.onItemClick(data[position])
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox = itemView.findViewById<CheckBox>(R.id.checkbox)
    }
}
