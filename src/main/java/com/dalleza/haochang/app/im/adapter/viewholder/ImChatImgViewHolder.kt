/*
 * Holds the single image view of one chat list row, found by id on first access and then kept.
 */
package com.dalleza.haochang.app.im.adapter.viewholder

import android.view.View

import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.adapter.ImChatAdapter
import com.hyphenate.easeui.widget.EaseImageView

class ImChatImgViewHolder(view: View) : ImChatAdapter.ViewHolder(view) {
    val img by lazy {
        view.findViewById<EaseImageView>(R.id.img)
    }

}
