/*
 * Holds the one message TextView of a text row for ImChatAdapter, which is looked up once on first
 * access.
 */
package com.dalleza.haochang.app.im.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.adapter.ImChatAdapter

class ImChatTextViewHolder(view: View) : ImChatAdapter.ViewHolder(view) {
    val tv_message: TextView by lazy { view.findViewById(R.id.tv_message) }
}
