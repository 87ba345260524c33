/*
 * Binds one MainVideoListVO to a video list item. It picks the portrait or landscape thumbnail,
 * shows or hides the summary and the linked goods panel, and forwards taps to an OnClick listener
 * with the adapter position. Creator inflates the item layout and hands its single OnClick to each
 * holder it builds. Child views are looked up lazily once per holder and reused across rebinds, so
 * setData sets visibility in both branches of each choice.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.hyphenate.easeui.widget.EaseImageView

class MainVideoListVH(view: View, var onClick: OnClick? = null) :
    AbsViewHolder<MainVideoListVO>(view) {

    /**
     * Each lookup runs on first use only, and its result stays nullable. If the layout lacks the
     * id, the view is null and every use below is skipped through ?. or let.
     */
    val ll_item: WLinearLayout? by lazy {
        itemView.findViewById(R.id.ll_item)
    }
    val img_v: ImageView? by lazy {
        itemView.findViewById(R.id.img_v)
    }
    val img_h: ImageView? by lazy {
        itemView.findViewById(R.id.img_h)
    }
    val tv_content: TextView? by lazy {
        itemView.findViewById(R.id.tv_content)
    }
    val rl_good: RelativeLayout? by lazy {
        itemView.findViewById(R.id.rl_good)
    }
    val img: EaseImageView? by lazy {
        itemView.findViewById(R.id.img)
    }
    val tv_goods_name: TextView? by lazy {
        itemView.findViewById(R.id.tv_goods_name)
    }
    val tv_goods_price: TextView? by lazy {
        itemView.findViewById(R.id.tv_goods_price)
    }
    val tv_sell: TextView? by lazy {
        itemView.findViewById(R.id.tv_sell)
    }

    override fun setData(data: MainVideoListVO?) {
        super.setData(data)
        // A null VO or null bean leaves all views as they were, including any click listener from
        // an earlier bind.
        data?.bean?.let { bean ->
//            Portrait videos use img_v, others img_h
            if ((bean.video_height
                    ?: 0) > (bean.video_width ?: 0)
            ) {
                // Missing dimensions count as 0. For example, height 1280 against width 720 picks
                // img_v, while equal sizes or both missing pick img_h.
                img_v?.let { visible(it) }
                img_h?.let { gone(it) }
                img_v?.let { iv ->
                    GlideCornerUtil.setHttpImage(
                        context,
                        bean.thumb,
                        iv
                    )
                }
            } else {
                img_v?.let { gone(it) }
                img_h?.let { visible(it) }
                img_h?.let { iv ->
                    GlideCornerUtil.setHttpImage(
                        context,
                        bean.thumb,
                        iv
                    )
                }
            }
//            Summary
            if (bean.summary.isNullOrEmpty()) {
                tv_content?.let { gone(it) }
            } else {
                tv_content?.let { visible(it) }
                tv_content?.text = bean.summary
            }
            // The goods panel shows only for a positive relation_goods_id; a null or 0 id hides
            // it.
            if ((bean.relation_goods_id ?: 0) > 0) {
                rl_good?.let { visible(it) }
                tv_goods_name?.text = bean.goods?.title
                tv_goods_price?.text = bean.goods?.min_price.toString()
                // Clears the earlier picture first, so a recycled holder does not keep another
                // item's image when goods has no images.
                img?.setImageDrawable(null)
                bean.goods?.images?.let {
                    // ifEmpty turns an empty list into null, so imgs[0] is read only from a
                    // non-empty list; only the first image is shown.
                    val imgs = it.ifEmpty {
                        null
                    }
                    imgs?.let {
                        img?.let { iv ->
                            GlideCornerUtil.setHttpCornerImage(
                                context,
                                imgs[0],
                                iv
                            )
                        }
                    }
                }

                // A missing sale_num is shown as 0, giving 已售0.
                tv_sell?.text = "已售${bean.goods?.sale_num ?: 0}"
            } else {
                rl_good?.let { gone(it) }
            }
            // adapterPosition is read when the tap happens, not at bind time, so the callback gets
            // the item's position at that moment.
            ll_item?.setOnClickListener {
                onClick?.onItemClick(position = adapterPosition)
            }
        }
    }

    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {

        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            // Inflates without attaching to parent, because the RecyclerView attaches the item
            // view itself.
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.main_item_main_video_list,
                    parent,
                    false
                )
            return MainVideoListVH(
                itemView,
                mItemInteract
            )
        }
    }

    /**
     * Receives the adapter position of the tapped item.
     */
    interface OnClick {
        fun onItemClick(position: Int)
    }


}
