/*
 * Shows FilterDiaBean entries as check boxes with a single selection chosen by name. A tap checks
 * the entries whose name equals the tapped entry's name, unchecks the rest, redraws all rows and
 * passes the entry to onClick.
 */
package com.dalleza.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean

class ManuRightAdapter(
    val context: Context,
    var onClick: OnClick? = null,
) :
    RecyclerView.Adapter<ManuRightAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvRight: CheckBox = view.findViewById(R.id.tvRight)

    }

    val data = mutableListOf<FilterDiaBean>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.manu_item_right, parent, false)
        )

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]

        holder.tvRight.text = bean.name
        holder.tvRight.isChecked = bean.isChecked == true
        holder.tvRight.setOnClickListener {
            // Entries are matched by name, so if two entries are both named "A", tapping either
            // one checks both.
            data.map {
                it.isChecked =bean.name ==it.name
            }
            notifyDataSetChanged()
            // The position is the one captured at bind time, so this is the bound bean unless data
            // has changed since then.
            onClick?.onItemClick(data.get(position))
        }
    }

    interface OnClick {
        fun onItemClick(child: FilterDiaBean)
    }
}
