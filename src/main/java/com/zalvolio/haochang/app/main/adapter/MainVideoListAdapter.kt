/*
 * Binds video entries to rows that show a thumbnail, an optional summary and, when the video is
 * linked to goods, a goods card with a name, a price and an image. The video's shape decides which
 * of two image views holds the thumbnail. Tapping a row reports the position it was bound at
 * through onClick. The adapter only reads the list it is given and never changes it.
 */
package com.zalvolio.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.easeui.widget.EaseImageView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.wedgit.WLinearLayout

class MainVideoListAdapter(
    val context: Context,
    val data: MutableList<VideoLisdBean>,
    var onClick: OnClick? = null
) : RecyclerView.Adapter<MainVideoListAdapter.ViewHolder>() {

    /**
     * Receives the adapter position captured when the row was bound.
     */
    interface OnClick {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val convertView =
            LayoutInflater.from(context).inflate(R.layout.main_item_main_video_list, parent, false)
        return ViewHolder(convertView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data.get(position)


        // Missing dimensions count as 0, so only a video taller than it is wide uses img_v. For
        // example, width 1080 and height 1920 goes to img_v, while equal sizes or two missing
        // values go to img_h.
        if (bean.video_height ?: 0 > bean.video_width ?: 0) {
            holder.img_v.visible()
            holder.img_h.gone()
            GlideCornerUtil.setHttpImage(context, bean.thumb, holder.img_v)
        } else {
            holder.img_v.gone()
            holder.img_h.visible()
            GlideCornerUtil.setHttpImage(context, bean.thumb, holder.img_h)
        }

        // The summary is hidden when it is null or empty.
        if (bean.summary.isNullOrEmpty()) {
            holder.tv_content.gone()
        } else {
            holder.tv_content.visible()
            holder.tv_content.text = bean.summary
        }

        // The goods card is shown only when relation_goods_id is above 0, and a null id counts as
        // 0. The title and min_price fill the card's text.
        if (bean.relation_goods_id ?: 0 > 0) {
            holder.rl_good.visible()
            holder.tv_goods_name.text = bean.title
            holder.tv_goods_price.text = "${bean.min_price}"
            // An empty image list is turned into null, so only a non-empty list loads its first
            // image. Otherwise img is cleared.
            bean.images?.let { if(it.isEmpty()){null}else{it} }?.let {
                GlideCornerUtil.setHttpCornerImage(
                    context,
                    it[0],
                    holder.img
                )
            } ?: holder.img.setImageDrawable(null)
        } else {
            holder.rl_good.gone()
        }

        // The listener holds the position from this bind, and each new bind replaces it.
        holder.ll_item.setOnClickListener {
            onClick?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * Views are found once per inflated row and reused across binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ll_item: WLinearLayout = itemView.findViewById(R.id.ll_item)
        val img_v: ImageView = itemView.findViewById(R.id.img_v)
        val img_h: ImageView = itemView.findViewById(R.id.img_h)
        val tv_content: TextView = itemView.findViewById(com.dalleza.haochang.R.id.tv_content)
        val rl_good: RelativeLayout = itemView.findViewById(R.id.rl_good)
        val img: EaseImageView = itemView.findViewById(com.dalleza.haochang.R.id.img)
        val tv_goods_name: TextView = itemView.findViewById(com.dalleza.haochang.R.id.tv_goods_name)
        val tv_goods_price: TextView = itemView.findViewById(com.dalleza.haochang.R.id.tv_goods_price)

    }

}
