/*
 * Shows a row of video tag titles. Tapping one opens SearchResultActivity with that title as the
 * search text, or with an empty string when the title is null. The caller owns the data list, and
 * the OnClick interface declares no methods, so taps never go through the callback.
 */
package com.zalvolio.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.main.activity.SearchResultActivity
import com.zalvolio.haochang.app.main.bean.VideoTagListBean

class MainVideoListHeaderAdapter(
    val context: Context, val data: MutableList<VideoTagListBean>, var onClick: OnClick? = null
) : RecyclerView.Adapter<MainVideoListHeaderAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.main_item_main_video_list_header, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv.text = data[position].title
        // The title is read from data[position] when the tap fires, not when the row is bound.
        holder.tv.setOnClickListener {
            SearchResultActivity.start(context,data[position].title?:"")
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv = itemView.findViewById<TextView>(R.id.tv)
    }


    interface OnClick {

    }
}
