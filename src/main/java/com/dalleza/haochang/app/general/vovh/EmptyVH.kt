/*
 * Binds an EmptyVO to an empty-state row that shows a message and an image, and forwards taps on
 * the image to an optional OnClick callback. The nested Creator inflates the view_empty layout and
 * hands its callback to each holder it builds.
 */
package com.dalleza.haochang.app.general.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.chinapay.mobilepayment.R

class EmptyVH(view: View, var onClick: OnClick? = null) : AbsViewHolder<EmptyVO>(view) {
    val img: ImageView = view.findViewById(R.id.img)
    val tv: TextView = view.findViewById(R.id.tv)
    override fun setData(data: EmptyVO?) {
        super.setData(data)
        // A null item leaves the text and image as they were from any earlier bind.
        data?.let {
            tv.text=it.msg
            img.setImageResource(it.drawableId)
            // The lambda reads onClick when tapped, so a callback assigned after binding is still
            // used.
            img.setOnClickListener {
                onClick?.onClick()
            }
        }
    }

    interface OnClick {
        fun onClick()
    }

    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view =
                LayoutInflater.from(parent.context).inflate(com.dalleza.haochang.R.layout.view_empty, parent, false)
            return EmptyVH(view, mItemInteract)
        }
    }
}
