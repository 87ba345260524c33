/*
 * Lists suggestion strings in rows; tapping a row passes its text to onClick.onItemClick. Callers
 * fill data and notify the adapter, because getItemCount reads the list's size.
 */
package com.zalvolio.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R

import java.util.ArrayList

class SearchWillAdapter(private val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<SearchWillAdapter.ViewHolder>() {
    interface OnClick {
        fun onItemClick(key: String)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvWill: TextView = itemView.findViewById(R.id.tv_will)
        val btnItem: LinearLayout = itemView.findViewById(R.id.ll_item)
    }

    /**
     * Callers change this list directly.
     */
    val data = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.main_item_main_search_will, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvWill.text = data[position]
        // The listener reads data[position] when the row is tapped, not when it is bound, so it
        // reports whatever the list holds at that index at tap time.
        holder.btnItem.setOnClickListener {
            onClick?.onItemClick(data[position])
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
