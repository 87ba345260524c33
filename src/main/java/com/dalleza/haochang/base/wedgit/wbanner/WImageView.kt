/*
 * ImageView that sets its own scale type and loads its image at construction. The primary
 * constructor loads an HTTP path through GlideCornerUtil with rounded corners. The secondary
 * constructor delegates with a null path and then sets a drawable resource.
 */
package com.dalleza.haochang.base.wedgit.wbanner

import android.content.Context
import android.widget.ImageView
import com.dalleza.haochang.base.util.GlideCornerUtil

class WImageView constructor(
    context: Context,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    httpPath: String? = null
) : ImageView(context) {
    private val imageView: android.widget.ImageView = ImageView(context)
    private var mResource: Int? = null

    private var httpPath: String? = null

    init {
        // Scale type and image go to this ImageView.
        this.scaleType = scaleType
        // A null path leaves the view empty; the resource constructor relies on this.
        if (httpPath != null) {
            this.httpPath = httpPath
            GlideCornerUtil.setHttpCornerImage(context, httpPath, this)
        }
    }

    /**
     * Casting null to String? selects the primary constructor, which skips the HTTP load, so only
     * the resource is applied.
     */
    constructor(
        context: Context,
        scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
        resource: Int? = null
    ) : this(context, scaleType, null as String?) {
        this.scaleType = scaleType
        if (resource != null) {
            this.mResource = resource
            this.setImageResource(resource)
        }
    }
}
