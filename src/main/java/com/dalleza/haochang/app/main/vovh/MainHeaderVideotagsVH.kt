/*
 * Binds a video tag to a checkbox row. The checkbox shows the tag title and its checked flag, and
 * the marker image img_3 is visible only for checked tags. Tapping does not change the bean here;
 * it only passes the whole VO to the OnClick given to Creator.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.invisible
import com.dalleza.haochang.base.util.visible
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator

class MainHeaderVideotagsVH(view: View, var onClick: OnClick? = null) :
    AbsViewHolder<MainHeaderVideotagsVO>(view) {

    val cb: CheckBox? by lazy { itemView.findViewById(R.id.cb) }

    val img_3: ImageView? by lazy { itemView.findViewById(R.id.img_3) }

    override fun setData(data: MainHeaderVideotagsVO?) {
        if (data != null) {
            cb?.text = data?.bean?.title
            cb?.isChecked = data.bean?.isChecked ?: false
            // Unchecked or missing beans hide img_3 with invisible(), so every bind resets the
            // marker on a recycled row.
            if (data?.bean != null && data.bean!!.isChecked) {
                img_3?.visible()
            } else {
                img_3?.invisible()
            }
            // A CheckBox toggles its own checked state when tapped. The bean keeps its old flag
            // until the callback updates it and the row is bound again.
            cb?.setOnClickListener { onClick?.onItemClick(data) }
        }
    }


    interface OnClick {
        fun onItemClick(vo: MainHeaderVideotagsVO)
    }

    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            return MainHeaderVideotagsVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.main_item_main_video_header_video_tags, parent, false),
                mItemInteract
            )
        }
    }
}
