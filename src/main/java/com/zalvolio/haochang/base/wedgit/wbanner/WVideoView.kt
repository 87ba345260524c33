/*
 * Builds a JzvdStd player that is set up for a remote video when constructed. Its poster comes
 * from the thumbnail URL, or from a frame of the video when thumb is null or empty.
 */
package com.zalvolio.haochang.base.wedgit.wbanner

import android.content.Context
import cn.jzvd.JzvdStd
import com.zalvolio.haochang.base.util.GlideCornerUtil

class WVideoView constructor(
    context: Context,
    httpPath: String,
    thumb: String? = null
) : JzvdStd(context) {
    init {
        setUp(httpPath, "", 0)
        var flag = false
        if (thumb != null && thumb.isNotEmpty()) {
            flag = true
        }
        if (flag) {
            GlideCornerUtil.setHttpCornerImage(context, thumb, posterImageView)
        } else {
            // No thumbnail: use a frame of the video as the poster
            GlideCornerUtil.setFrame(context, httpPath, 1, posterImageView)
        }
    }
}
