/*
 * Shows FilterDiaBean entries as a single-choice list of check boxes that callers fill through
 * data. Each bind copies the bean's isChecked flag to the box and makes checked rows bold. A click
 * rewrites that flag across the whole list, redraws every row and only then reports the chosen
 * bean through OnClick.
 */
package com.zalvolio.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.bean.FilterDiaBean

class ManuLeftAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<ManuLeftAdapter.ViewHolder>() {

    val data: MutableList<FilterDiaBean> = ArrayList()

    interface OnClick {
        fun onItemClick(bean: FilterDiaBean)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvLeft: CheckBox = view.findViewById(R.id.tvLeft)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.manu_item_left, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvLeft.text = data[position].name
        // A null isChecked counts as unchecked, because only an exact true passes this test.
        holder.tvLeft.isChecked =data[position].isChecked == true
        if (holder.tvLeft.isChecked) {
            holder.tvLeft.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            holder.tvLeft.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        // A CheckBox toggles itself before this listener runs, but the full rebind below resets
        // every box from the beans, so clicking a checked row leaves it checked.
        holder.tvLeft.setOnClickListener {
            // Only the clicked item stays checked
            for (item in data) {
                // Every bean whose id matches the clicked one is checked, so beans that share an
                // id are selected together.
                item.isChecked = item.id == data[position].id
            }
            // Rebinding all rows is needed to clear the bold style and tick on the row that was
            // checked before.
            notifyDataSetChanged()
            onClick?.onItemClick(data[position])
        }
    }
}
