/*
 * Holds the child views of an order row in the chat list, which ImChatAdapter fills when it binds
 * the row.
 */
package com.dalleza.haochang.app.im.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.adapter.ImChatAdapter
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.hyphenate.easeui.widget.EaseImageView

class ImChatOrderViewHolder(view: View) : ImChatAdapter.ViewHolder(view) {
    /**
     * Each property calls findViewById only on its first access and then caches the result, so
     * views that are never read are never looked up.
     */
    val ll_order: WLinearLayout by lazy { view.findViewById(R.id.ll_order) }
    val tv_order_no: TextView by lazy { view.findViewById(R.id.tv_order_no) }
    val img: EaseImageView by lazy { view.findViewById(R.id.img) }
    val tv_title: TextView by lazy { view.findViewById(R.id.tv_title) }
    val tv_num: TextView by lazy { view.findViewById(R.id.tv_num) }
    val tv_hj: TextView by lazy { view.findViewById(R.id.tv_hj) }
}
