/*
 * Binds an ImgsVO2 to an avatar image with an optional count label, and reports avatar taps with
 * the holder's position. The count is shown only for the holder at position 2. Creator inflates
 * vh_imgs2 and gives every holder the same callback.
 */
package com.dalleza.haochang.app.general.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.hyphenate.easeui.widget.EaseImageView

class ImgsVH2(view: View, var onClick: OnClick? = null) : AbsViewHolder<ImgsVO2>(view) {
    val avatar: EaseImageView = view.findViewById(R.id.avatar)
    val tv_num: TextView = view.findViewById(R.id.tv_num)
    override fun setData(data: ImgsVO2?) {
        super.setData(data)
        data?.let {
            // url is passed as is and may be null.
            GlideCornerUtil.setHttpImage(context, it.url, avatar)
            // Only position 2 can show a count. For example, num = 5 there gives "5张". Every other
            // position hides the label.
            if (position == 2) {
                // A null count hides the label even at position 2.
                if (it.num == null) {
                    tv_num.gone()
                } else {
                    tv_num.text = "${it.num}张"
                    tv_num.visible()
                }
            } else {
                // Hiding the label here clears one that a recycled holder showed at position 2.
                tv_num.gone()
            }
            avatar.setOnClickListener {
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
                LayoutInflater.from(parent.context).inflate(R.layout.vh_imgs2, parent, false)
            return ImgsVH2(view, mItemInteract)
        }
    }
}
