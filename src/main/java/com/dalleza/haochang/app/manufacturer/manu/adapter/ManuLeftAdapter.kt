/*
 * Shows FilterDiaBean entries as a single-choice list of check boxes, picking one of two row
 * layouts depending on whether the entry has a category_id. Tapping a row rewrites isChecked
 * across the whole data list so that only entries matching the tapped one stay checked. It also
 * unchecks the tapped entry's children, redraws every row and hands the entry to onClick. Callers
 * fill data directly and must notify the adapter themselves.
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
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.invisible
import com.dalleza.haochang.base.util.setIsBlod
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WTextView

class ManuLeftAdapter(
    val context: Context,
    var onClick: OnClick? = null,
) :
    RecyclerView.Adapter<ManuLeftAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvLeft by lazy { view.findViewById<CheckBox>(R.id.tvLeft) }
        val tv_index by lazy { view.findViewById<WTextView?>(R.id.tv_index) }

    }

    /**
     * These two numbers only need to differ from each other, because getItemViewType returns one
     * of them and onCreateViewHolder compares against them.
     */
    val viewType_1 = 153
    val viewType_2 = 152
    val data = mutableListOf<FilterDiaBean>()
    override fun getItemViewType(position: Int): Int {
        val bean = data.get2(position)
        // An entry with a category_id gets manu_item_left2. Any other entry gets manu_item_left,
        // including the case where get2 yields null.
        if (bean?.category_id != null) {
            return viewType_1
        } else {
            return viewType_2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == viewType_1) {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.manu_item_left2, parent, false)
            )
        } else if (viewType == viewType_2) {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.manu_item_left, parent, false)
            )
        } else {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.manu_item_left, parent, false)
            )
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]

        // The label falls back to title when name is null or empty.
        holder.tvLeft.text = if (bean.name.isNullOrEmpty()) {
            bean.title
        } else {
            bean.name
        }
        holder.tvLeft.isChecked = bean.isChecked == true
        holder.tvLeft.setIsBlod(holder.tvLeft.isChecked)
        if (bean.isChecked == true) {
            holder.tv_index?.visible()
        } else {
            holder.tv_index?.invisible()
        }

        holder.tvLeft.setOnClickListener {
            // map is run only for its side effect, and its result is discarded. Entries are
            // matched by category_id when the tapped entry has one, and by id otherwise. For
            // example, tapping an entry with category_id 5 checks every entry with category_id 5
            // and unchecks all the rest, including entries with no category_id.
            data.map {
                if (bean.category_id != null) {
                    it.isChecked = it.category_id == bean.category_id
                } else {
                    it.isChecked = it.id == bean.id
                }
            }
            // Every child of the tapped entry is reset to unchecked.
            bean.child?.map { it.isChecked = false }
            if (bean.isChecked == true) {
                holder.tv_index?.visible()
            } else {
                holder.tv_index?.invisible()
            }
            // Every row is rebound because a tap can change the checked state of any row.
            notifyDataSetChanged()
            onClick?.onItemClick(data.get(position))
        }
    }

    interface OnClick {
        fun onItemClick(bean: FilterDiaBean)
    }
}
