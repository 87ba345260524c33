/*
 * Shows a list of search-history strings, one per row, and passes taps to an optional OnClick
 * listener. Tapping the text reports the entry as chosen, and tapping the delete icon reports it
 * for removal. Callers own the data list and fill or edit it directly. Nothing here notifies
 * RecyclerView, so callers must do that after each change.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R

class SearchHisAdapter(context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<SearchHisAdapter.ViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder. Its order is the order in which rows
     * are shown.
     */
    val data: MutableList<String> = ArrayList()
    val context: Context

    init {
        this.context = context
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnDelete: ImageView = itemView.findViewById(R.id.btn_delete)
        val tvHistroy: TextView = itemView.findViewById(R.id.tv_histroy)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.main_item_main_search_his, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvHistroy.text = data[position]
        holder.btnDelete.setOnClickListener {
            onClick?.deleteHistroy(data[position])
        }
        holder.tvHistroy.setOnClickListener {
            onClick?.onItemClick(data[position])
        }
    }

    interface OnClick {
        fun deleteHistroy(key: String)
        fun onItemClick(key: String)
    }
}
