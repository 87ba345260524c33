/*
 * Caches the image view of an image chat row for ImChatAdapter.
 */
package com.zalvolio.haochang.app.im.adapter.viewholder

import android.view.View
import com.dalleza.haochang.R
import com.hyphenate.easeui.widget.EaseImageView
import com.zalvolio.haochang.app.im.adapter.ImChatAdapter

class ImChatImgViewHolder(view:View) : ImChatAdapter.ViewHolder(view) {
    /**
     * Looked up once at construction; a layout lacking this id throws here.
     */
    var img : EaseImageView = view.findViewById(R.id.img)

}
