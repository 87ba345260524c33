// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse): the picker's options, then forResult opens it.
package com.zhihu.matisse

import android.content.Intent
import android.content.pm.ActivityInfo
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.listener.OnCheckedListener
import com.zhihu.matisse.listener.OnSelectedListener
import com.zhihu.matisse.ui.MatisseActivity

class SelectionCreator internal constructor(private val matisse: Matisse, mimeTypes: Set<MimeType>) {
    /** What the picker activity reads: set by forResult. */
    internal class Spec(val mimeTypes: Set<MimeType>) {
        var countable = false
        var maxImages = 1
        var maxVideos = 1
        var gridExpectedSize = 0
        var orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        var originalEnable = false
        var maxOriginalSize = Int.MAX_VALUE // MB
        var engine: GlideEngine? = null
        val filters = ArrayList<Filter>()
        var onSelectedListener: OnSelectedListener? = null
        var onCheckedListener: OnCheckedListener? = null
    }

    private val spec = Spec(mimeTypes)

    fun countable(countable: Boolean) = apply { spec.countable = countable }

    // No camera here: capture stays off and the strategy is not used.
    fun capture(enable: Boolean) = this

    fun captureStrategy(strategy: CaptureStrategy) = this

    /**
     * Counts below 1 are stored as given in this stub, while Matisse's maxSelectablePerMediaType
     * throws IllegalArgumentException for them.
     */
    fun maxSelectablePerMediaType(maxImageSelectable: Int, maxVideoSelectable: Int) = apply {
        spec.maxImages = maxImageSelectable
        spec.maxVideos = maxVideoSelectable
    }

    fun addFilter(filter: Filter) = apply { spec.filters.add(filter) }

    fun gridExpectedSize(size: Int) = apply { spec.gridExpectedSize = size }

    fun restrictOrientation(orientation: Int) = apply { spec.orientation = orientation }

    /**
     * This stub ignores the scale, unlike Matisse, which sizes thumbnails by it and throws for
     * values outside (0, 1].
     */
    fun thumbnailScale(scale: Float) = this

    fun imageEngine(engine: GlideEngine) = apply { spec.engine = engine }

    fun setOnSelectedListener(listener: OnSelectedListener?) = apply { spec.onSelectedListener = listener }

    // The list only ever holds the types chosen, so a single type is always shown alone.
    fun showSingleMediaType(showSingleMediaType: Boolean) = this

    fun originalEnable(enable: Boolean) = apply { spec.originalEnable = enable }

    fun maxOriginalSize(size: Int) = apply { spec.maxOriginalSize = size }

    fun autoHideToolbarOnSingleTap(enable: Boolean) = this

    fun setOnCheckedListener(listener: OnCheckedListener?) = apply { spec.onCheckedListener = listener }

    fun forResult(requestCode: Int) {
        MatisseActivity.selectionSpec = spec
        matisse.activity.startActivityForResult(Intent(matisse.activity, MatisseActivity::class.java), requestCode)
    }
}
