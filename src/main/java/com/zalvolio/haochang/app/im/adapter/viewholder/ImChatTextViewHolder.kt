/*
 * Caches the message text view of a text chat row for ImChatAdapter.
 */
package com.zalvolio.haochang.app.im.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.im.adapter.ImChatAdapter

class ImChatTextViewHolder(view: View) : ImChatAdapter.ViewHolder(view) {
    /**
     * Resolved once when the holder is built; a missing id throws.
     */
    var tv_message: TextView = view.findViewById(R.id.tv_message)
}
