/*
 * Displays VideoListBean items as thumbnail tiles, each with a praise count taken from digg_num
 * and a top marker, img_zd. Taps and long presses on the thumbnail hand the bound bean to the
 * optional OnClick listener. Callers fill the data list and must also notify RecyclerView of any
 * changes.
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
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WTextView

class UserHomeFragAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<UserHomeFragAdapter.ViewHolder>() {
    val data: MutableList<VideoListBean> = ArrayList()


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
        val bean = data[position]
        holder.tvPraise.text = bean.digg_num.toString()
        val istop = bean.is_top
        // Only an is_top value of 1 shows the marker, and any other value hides it. The else
        // branch matters because a recycled holder may still be showing the previous item's
        // marker.
        if (istop == 1) {
            visible(holder.img_zd)

        } else {
            gone(holder.img_zd)
        }

        GlideCornerUtil.setHttpCornerImage(context, bean.thumb, holder.img)

        // Returning true consumes the long press, so the tile's click listener does not also fire.
        holder.img.setOnLongClickListener {
            onClick?.onLongItemClick(bean)
            true

        }
        holder.img.setOnClickListener {
            onClick?.onItemClick(bean)

        }


    }

    interface OnClick {

        fun onItemClick(bean: VideoListBean)
        fun onLongItemClick(bean: VideoListBean)
    }


}
