/*
 * Shows a list of video tag titles and hands the tapped title to OnClick. The adapter reads only
 * the list passed in by the caller and keeps no other state.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.bean.VideoTagListBean

class MainVideoListHeaderAdapter(val context: Context, val data: MutableList<VideoTagListBean>, var onClick: OnClick?=null) :
    RecyclerView.Adapter<MainVideoListHeaderAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.main_item_main_video_list_header, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv.text = data[position].title
        // A null title is passed on as an empty string; the index used is the position captured
        // when this row was bound.
        holder.tv.setOnClickListener {
            onClick?.onItemClick(data[position].title?:"")
        }
    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv = itemView.findViewById<TextView>(R.id.tv)
    }

    interface OnClick {
        fun onItemClick(title: String)
    }
}
