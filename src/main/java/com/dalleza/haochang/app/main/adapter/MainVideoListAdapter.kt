/*
 * Turns a mutable list of VideoListBean into RecyclerView rows of two kinds. A bean whose
 * is_advert is 1 becomes an advert card, and any other bean becomes a video card with an optional
 * goods panel. getItemViewType picks the kind, and onCreateViewHolder inflates the matching layout
 * into ViewHolder2 or ViewHolder1. onBindViewHolder tells the two apart by holder class before
 * filling their views. Taps go back through the optional OnClick callback with the bound position,
 * except an advert tap, which opens login or a web page depending on whether a token is stored.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.base.http.HttpUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk

class MainVideoListAdapter(
    val context: Context,
    val data: MutableList<VideoListBean> = mutableListOf(),
    var onClick: OnClick? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only needs to differ from the default type returned by super, so advert and video rows never
     * share a holder.
     */
    private val advert = 2457
    override fun getItemViewType(position: Int): Int {
        val bean = data.get2(position)
        // A null bean from get2 also falls through to the default video type.
        return if (bean?.is_advert == 1) advert else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == advert) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.main_item_main_video_advert, parent, false);
            holder = ViewHolder2(view)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.main_item_main_video_list, parent, false);
            holder = ViewHolder1(view)
        }
        return holder
    }

    /**
     * Holders are reused, so each branch sets visibility on both sides of every condition rather
     * than only for the case being shown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        if (holder is ViewHolder2) {
            holder.img?.let { GlideCornerUtil.setHttpImage(context, bean.advert?.source_value, it) }
            holder.item?.setOnClickListener {
                // Read from Hawk on every tap rather than at bind time, so logging in after the
                // row is shown takes effect on the next tap.
                val token: String? = Hawk.get("token")
                val url = HttpUtil.withToken(bean.advert?.link_detail ?: "", token)
                // the token is left out of the log
                LogUtil.e("url=" + (bean.advert?.link_detail ?: ""))
                // With no stored token, or an empty one, the page is not opened and the user is
                // sent to login instead; the url built above then goes unused.
                if (token.isNullOrEmpty()) {
                    LoginActivity.start(context)
                } else {
                    MyWebViewActivity.start(context, url, "拼好货")
                }

            }
            holder.btn_close?.setOnClickListener {
                onClick?.onCloseClick(position)
            }
        } else if (holder is ViewHolder1) {
            // Null dimensions count as 0, so a row is shown portrait only when height strictly
            // exceeds width: 1920 by 1080 uses img_v, while 1080 by 1080 or missing sizes use
            // img_h.
            if ((bean.video_height ?: 0) > (bean.video_width
                    ?: 0)
            ) {
                holder.img_v?.visible()
                holder.img_h?.gone()
                holder.img_v?.let { GlideCornerUtil.setHttpImage(context, bean.thumb, it) }
            } else {
                holder.img_v?.gone()
                holder.img_h?.visible()
                holder.img_h?.let { GlideCornerUtil.setHttpImage(context, bean.thumb, it) }
            }
            if (bean.summary.isNullOrEmpty()) {
                holder.tv_content?.gone()
            } else {
                holder.tv_content?.visible()
                holder.tv_content?.text = bean.summary

            }
            // The goods panel appears only when status is exactly 1; any other or null status
            // hides both of its containers.
            if (bean.goods?.status == 1) {
                holder.ll?.visible()
                holder.rl_good?.visible()
                holder.tv_goods_name?.text = bean.goods?.title
                holder.tv_goods_price?.text = bean.goods?.min_price.toString()
                if (!bean.goods?.images.isNullOrEmpty()) {
                    holder.img?.let {
                        GlideCornerUtil.setHttpCornerImage(
                            context,
                            bean.goods?.images?.get(0),
                            it
                        )
                    }
                } else {
                    // Clears the previous row's picture, since a recycled holder would otherwise
                    // keep showing it.
                    holder.img?.setImageDrawable(null)
                }
                // A missing sale count shows as 0, so a null sale_num gives "已售0".
                holder.tv_sell?.text = "已售" + (bean.goods?.sale_num ?: 0)
            } else {
                holder.rl_good?.gone()
                holder.ll?.gone()
            }
            holder.ll_item?.setOnClickListener {
                onClick?.onItemClick(position)
            }
            holder.ll_item?.setOnLongClickListener {
                onClick?.onLongClick(position)
                // Returning true consumes the long press so it is not also delivered as a click.
                true
            }
            holder.btn_close?.setOnClickListener {
                onClick?.onCloseClick(position)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Each view is looked up once, on first access, and then cached for the holder's lifetime.
     */
    class ViewHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_item by lazy { itemView.findViewById<WLinearLayout>(R.id.ll_item) }
        val img_v by lazy { itemView.findViewById<ImageView>(R.id.img_v) }
        val img_h by lazy { itemView.findViewById<ImageView>(R.id.img_h) }
        val btn_close by lazy { itemView.findViewById<ImageView>(R.id.btn_close) }
        val tv_content by lazy { itemView.findViewById<TextView>(R.id.tv_content) }
        val ll by lazy { itemView.findViewById<View>(R.id.ll) }
        val rl_good by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_good) }
        val img by lazy { itemView.findViewById<EaseImageView>(R.id.img) }
        val tv_goods_name by lazy { itemView.findViewById<TextView>(R.id.tv_goods_name) }
        val tv_goods_price by lazy { itemView.findViewById<TextView>(R.id.tv_goods_price) }
        val tv_sell by lazy { itemView.findViewById<TextView>(R.id.tv_sell) }

    }

    class ViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item by lazy { itemView.findViewById<RelativeLayout>(R.id.item) }
        val img by lazy { itemView.findViewById<ImageView>(R.id.img) }
        val btn_close by lazy { itemView.findViewById<ImageView>(R.id.btn_close) }
    }

    /**
     * Receivers get the position captured when the row was bound; the adapter itself does not
     * remove any row on close.
     */
    interface OnClick {
        fun onItemClick(pos: Int)
        fun onLongClick(pos: Int)
        fun onCloseClick(pos: Int)
    }
}
