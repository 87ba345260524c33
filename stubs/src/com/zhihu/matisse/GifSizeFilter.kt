// Stand-in for Matisse's GifSizeFilter (com.zhihu.matisse): refuses GIFs smaller than the given size or larger than the given bytes.
package com.zhihu.matisse

import android.content.Context
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.Item

class GifSizeFilter(private val minWidth: Int, private val minHeight: Int, private val maxSize: Int) : Filter() {

    override fun filter(context: Context, item: Item): String? {
        if (item.mimeType != "image/gif") return null
        if (item.width in 1 until minWidth || item.height in 1 until minHeight) return "GIF 图片尺寸不能小于 ${minWidth}x$minHeight"
        if (item.size > maxSize) return "GIF 图片不能大于 ${maxSize / 1024 / 1024}M"
        return null
    }
}
