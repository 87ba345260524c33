/*
 * Shows a user's video items as cells. Each cell has a thumbnail, a digg count, and an img_zd
 * marker that is visible only when is_top is 1. A tap and a long press on the thumbnail each pass
 * the item to onClick. Callers change data directly and then notify the adapter.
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
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.wedgit.WTextView

import java.util.ArrayList

/**
 * 用户中心-内容
 */
class UserHomeFragAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<UserHomeFragAdapter.ViewHolder>() {
    interface OnClick {
        fun onItemClick(bean: VideoLisdBean)
        fun onLongItemClick(bean: VideoLisdBean)
    }

    /**
     * Declared as MutableList so callers can add, remove or replace items before notifying.
     */
    val data: MutableList<VideoLisdBean> = ArrayList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.img)
        var tvPraise: TextView = view.findViewById(R.id.tvPraise)
        var img_zd: WTextView = view.findViewById(R.id.img_zd)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.user_item_user_home_frag, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: VideoLisdBean = data[position]
        holder.tvPraise.text = item.digg_num.toString()
        // Any is_top other than 1, including null, hides the marker; both branches run because
        // holders are reused and may still show the marker from an earlier item.
        if (item.is_top!=1) {
            gone(holder.img_zd)
        } else {
            visible(holder.img_zd)
        }
        GlideCornerUtil.setHttpCornerImage(context, item.thumb, holder.img)
        // Returning true consumes the long press, so the plain click listener below does not also
        // fire for the same gesture.
        holder.img.setOnLongClickListener {
            onClick?.onLongItemClick(item)
            true
        }
        holder.img.setOnClickListener {
            onClick?.onItemClick(item)
        }
    }
}
