// Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl): loads the picker's thumbnails with Glide.
package com.zhihu.matisse.engine.impl

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideEngine {
    fun loadThumbnail(imageView: ImageView, uri: Uri) {
        Glide.with(imageView).load(uri).centerCrop().into(imageView)
    }
}
