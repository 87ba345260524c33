package com.dalleza.haochang.base.wedgit.wbanner

import android.content.Context
import cn.jzvd.JzvdStd
import com.dalleza.haochang.base.util.GlideCornerUtil

class WVideoView constructor(
    context: Context,
    httpPath: String,
    thumb: String? = null
) :
    JzvdStd(context) {
    init {
        // The poster is chosen after setUp, from thumb when present.
        setUp(httpPath, "", 0)
        // Without a thumbnail, a frame of the video is shown as the poster
        if (thumb.isNullOrEmpty()) {
            GlideCornerUtil.setFrame(
                context,
                httpPath,
                1,
                posterImageView
            )
        } else {
            // An empty thumb is treated like null and never reaches this branch.
            GlideCornerUtil.setHttpCornerImage(context, thumb, posterImageView)
        }

    }

}
