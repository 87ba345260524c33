/*
 * Shows FilterDiaBean names as plain text rows with no selection state and reports a tapped bean
 * through an optional OnClick. Callers fill data directly.
 */
package com.zalvolio.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.bean.FilterDiaBean

class ManuRightAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<ManuRightAdapter.ViewHolder>() {

    /**
     * The adapter never calls a notify method, so callers must do so after they change this list.
     */
    val data: MutableList<FilterDiaBean> = ArrayList()

    interface OnClick {
        fun onItemClick(child: FilterDiaBean)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvRight: TextView = view.findViewById(R.id.tvRight)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.manu_item_right, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tvRight.text = data[position].name
        // The listener looks up data at the position held when the row was bound, not when the
        // click happens, so it reads whatever bean then sits at that index.
        holder.tvRight.setOnClickListener {
            onClick?.onItemClick(data[position])
        }
    }
}
