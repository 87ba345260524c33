/*
 * Binds a banner entry to a recycler row. It loads the entry's image into img_2 through
 * GlideCornerUtil. On a tap, it opens the entry's link in MyWebViewActivity with the stored login
 * token appended. Views are looked up lazily once per holder, and the click listener is replaced
 * on every bind. Creator inflates the banner row layout and builds the holder with the OnClick it
 * was given.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk

class MainHeaderBannerVH(view: View, var onClick: OnClick? = null) :
    AbsViewHolder<MainHeaderBannerVO>(view) {

    val ll_item: LinearLayout? by lazy { itemView.findViewById(R.id.ll_item) }

    val img_2: EaseImageView? by lazy { itemView.findViewById(R.id.img_2) }

    override fun setData(data: MainHeaderBannerVO?) {
        if (data != null) {
            val bean = data?.bean
            if (bean != null) {
                GlideCornerUtil.setHttpImage(
                    context,
                    bean?.source_value ?: "",
                    img_2
                )
                ll_item?.setOnClickListener {
                    // The token is read from Hawk at tap time, not at bind time, so a link like
                    // …/page becomes …/page?token= followed by the currently stored token.
                    val url: String = bean?.link_detail + "?token=" + Hawk.get<String>("token")

                    MyWebViewActivity.start(
                        context,
                        url,
                        bean?.title
                    )
                }
            }

        }
    }


    interface OnClick

    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            // Inflates without attaching to the parent; the RecyclerView adds the row itself.
            return MainHeaderBannerVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.main_item_main_video_header_banner, parent, false),
                mItemInteract
            )
        }
    }
}
