/*
 * Holds the views of one chat list row: a container, an image, a title and a price. Each view is
 * found by id only on first access, and that reference is then kept for later binds.
 */
package com.dalleza.haochang.app.im.adapter.viewholder

import android.view.View
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.adapter.ImChatAdapter
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.hyphenate.easeui.widget.EaseImageView

class ImChatGoodsViewHolder(view: View) : ImChatAdapter.ViewHolder(view) {
    val ll_goods by lazy {
        view.findViewById<WLinearLayout>(R.id.ll_goods)
    }

    val img by lazy {
        view.findViewById<EaseImageView>(R.id.img)
    }

    val tv_title by lazy {
        view.findViewById<TextView>(R.id.tv_title)
    }

    val tv_price by lazy {
        view.findViewById<TextView>(R.id.tv_price)
    }
}
