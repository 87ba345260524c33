/*
 * Lists saved search keywords, each with a delete icon. Taps pass the keyword string to the
 * optional OnClick: the icon calls deleteHistroy and the text calls onItemClick. The adapter never
 * changes data itself, so removing a keyword and notifying the list are up to the caller.
 */
package com.zalvolio.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R

class SearchHisAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<SearchHisAdapter.ViewHolder>() {
    val data = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.main_item_main_search_his, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvHistroy.text = data[position]
        // With no callback set, both taps do nothing; the keyword is read from data when the tap
        // fires.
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

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnDelete = itemView.findViewById<ImageView>(R.id.btn_delete)
        val tvHistroy = itemView.findViewById<TextView>(R.id.tv_histroy)
    }
}
