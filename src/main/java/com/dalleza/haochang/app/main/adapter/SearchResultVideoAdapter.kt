/*
 * Binds video beans into search-result rows. Each row shows an avatar, the company name, a summary
 * and a time, plus a playable video with a poster image. A goods strip with image, title and price
 * appears only when the bean has a positive related goods id. Callers fill the public data list
 * and set onClick. Taps on the avatar, the factory button and the goods strip are passed to
 * onClick together with that row's bean.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JzvdStd

import com.hyphenate.easeui.widget.EaseImageView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.bean.VideoLisdBean
import com.dalleza.haochang.base.util.GlideCornerUtil

import java.util.ArrayList

/**
 * 搜索结果适配器
 */
class SearchResultVideoAdapter(
    private val context: Context,
    var onClick: OnClick? = null
) :
    RecyclerView.Adapter<SearchResultVideoAdapter.ViewHolder>() {

    /**
     * Each callback receives the bean that was bound to the row when it was last bound.
     */
    interface OnClick {
        fun onAvatarClick(bean: VideoLisdBean)
        fun onFactoryClick(bean: VideoLisdBean)
        fun onGoodsClick(bean: VideoLisdBean)
    }

    /**
     * Callers change this list directly, and getItemCount reads its size, so they must notify the
     * adapter after every change.
     */
    val data = ArrayList<VideoLisdBean>()

    /**
     * Looks up each row's views once per inflation so binding needs no tree search; an id missing
     * from the layout throws when the holder is built.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: EaseImageView = view.findViewById(R.id.avatar)
        val factoryName: TextView = view.findViewById(R.id.factoryName)
        val time: TextView = view.findViewById(R.id.time)
        val btnFactory: TextView = view.findViewById(R.id.btnFactory)
        val tvContent: TextView = view.findViewById(R.id.tvContent)
        val jzVideo: JzvdStd = view.findViewById(R.id.jzVideo)
        val ll_goods: ConstraintLayout = view.findViewById(R.id.ll_goods)
        val img_goods: EaseImageView = view.findViewById(R.id.img_goods)
        val tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        val tv_goods_price: TextView = view.findViewById(R.id.tv_goods_price)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself, while the parent still
     * supplies its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.main_item_search_result_video, parent, false)
        return ViewHolder(view)
    }

    /**
     * Inside apply, bare names such as avatar, title and url are the bean's fields, and
     * holder.avatar is the view.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        bean.apply {
            GlideCornerUtil.setHttpCornerImage(
                context,
                avatar,
                holder.avatar
            )
            holder.factoryName.text = company_name
            holder.tvContent.text = summary
            holder.time.text = create_time_text
            //播放器
            holder.jzVideo.setUp(url, "", 0)
            GlideCornerUtil.setHttpCornerImage(
                context, thumb,
                holder.jzVideo.posterImageView
            )
            // A null relation_goods_id counts as 0, so null or 0 hides the strip and 12 shows it;
            // both branches set visibility because holders are reused.
            if ((relation_goods_id ?: 0) > 0) {
                holder.ll_goods.visibility = View.VISIBLE
                // Only the first image is loaded; a null or empty list skips the load and leaves
                // img_goods as it was.
                images?.takeIf { it.isNotEmpty() }?.run {
                    GlideCornerUtil.setHttpCornerImage(context, get(0), holder.img_goods)
                }
                holder.tv_goods_name.text = title
                holder.tv_goods_price.text = "¥" + min_price
            } else {
                holder.ll_goods.visibility = View.GONE
            }
        }
        // Listeners are replaced on every bind so that a recycled holder reports this row's bean.
        holder.avatar.setOnClickListener {
            this.onClick?.onAvatarClick(bean)
        }
        holder.btnFactory.setOnClickListener {
            this.onClick?.onFactoryClick(bean)
        }
        holder.ll_goods.setOnClickListener {
            this.onClick?.onGoodsClick(bean)
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

}
