/*
 * Lists suggested search strings, one per row, and passes the text of a tapped row to the optional
 * OnClick listener. The whole ll_item layout is the tap target. Callers fill data directly and
 * must notify RecyclerView themselves, since nothing here does.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R

import java.util.ArrayList

class SearchWillAdapter(context: Context, var onClick: OnClick? = null) : RecyclerView.Adapter<SearchWillAdapter.ViewHolder>() {
    val data = ArrayList<String>()
    private val context: Context

    init {
        this.context = context
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvWill: TextView = itemView.findViewById(R.id.tv_will)
        val btnItem: LinearLayout = itemView.findViewById(R.id.ll_item)

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.main_item_main_search_will, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvWill.text = data[position]
        // data[position] is read when the tap happens, using the position captured when the row
        // was bound.
        holder.btnItem.setOnClickListener {
            onClick?.onItemClick(data[position])
        }
    }

    interface OnClick {
        fun onItemClick(key: String)
    }
}
