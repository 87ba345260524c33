/*
 * Binds an ImgsVO to a row with an image and an optional title, and reports image taps with the
 * holder's position. Creator inflates vh_imgs and passes its callback into every ImgsVH it
 * creates, so all rows from one Creator share the same listener.
 */
package com.dalleza.haochang.app.general.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.chinapay.mobilepayment.R
import com.hyphenate.easeui.widget.EaseImageView

class ImgsVH(view: View, var onClick: OnClick? = null) : AbsViewHolder<ImgsVO>(view) {
    val img: EaseImageView = view.findViewById(R.id.img)
    val tv: TextView = view.findViewById(R.id.tv)
    override fun setData(data: ImgsVO?) {
        super.setData(data)
        data?.let {
            // A null url becomes an empty string before it is passed to the image loader.
            GlideCornerUtil.setHttpCornerImage(context, it.url ?: "", img)
            if (it.title.isNullOrEmpty()) {
                tv.gone()
            } else {
                // The view must be made visible again here because a recycled holder may have been
                // hidden by an earlier item with no title.
                tv.visible()
                tv.text = it.title
            }
            img.setOnClickListener {
                // position is read when the tap happens, not when the listener is set.
                onClick?.onItemClick(position)
            }
        }
    }

    interface OnClick {
        fun onItemClick(position: Int)
    }

    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view =
                LayoutInflater.from(parent.context).inflate(com.dalleza.haochang.R.layout.vh_imgs, parent, false)
            return ImgsVH(view, mItemInteract)
        }
    }
}
