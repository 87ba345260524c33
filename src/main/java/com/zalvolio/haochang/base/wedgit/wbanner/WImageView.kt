/*
 * An ImageView that sets a scale type, then shows either a remote image loaded through
 * GlideCornerUtil or a local drawable resource, depending on which constructor is used.
 */
package com.zalvolio.haochang.base.wedgit.wbanner

import android.content.Context
import android.widget.ImageView
import com.zalvolio.haochang.base.util.GlideCornerUtil

/**
 * The scale type and the image go to this view.
 */
class WImageView : ImageView {
    private val imageView = ImageView(context)
    private var mResource: Int? = null
    private var httpPath: String? = null

    /**
     * With a null path nothing is loaded, and httpPath stays null.
     */
    constructor(
        context: Context,
        scaleType: ScaleType = ScaleType.CENTER_CROP,
        httpPath: String? = null
    ) : super(context) {
        // The scale type is set before any image is loaded, so the first image drawn already uses
        // it.
        this.scaleType = scaleType
        if (httpPath != null) {
            this.httpPath = httpPath
            GlideCornerUtil.setHttpCornerImage(context, httpPath, this)
        }
    }

    /**
     * A null resource leaves the view with no image.
     */
    constructor(
        context: Context,
        scaleType: ScaleType =ScaleType.CENTER_CROP,
        mResource: Int? = null
    ) : super(context) {
        this.scaleType = scaleType
        if (mResource != null) {
            this.mResource = mResource
            setImageResource(this.mResource!!)

        }

    }
}
