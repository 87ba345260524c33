/*
 * A Glide transformation that crops the image to the requested size and draws it with rounded
 * corners into a bitmap taken from Glide's pool. setExceptCorner sets which corners are drawn
 * square again. Those same flags and the radius go into the disk cache key, so images with
 * different settings are cached separately.
 */
package com.dalleza.haochang.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that centre-crops the image and rounds its corners by radius px. A corner
 * marked with setExceptCorner stays square.
 */
class CornerTransform(context: Context, private val radius: Int) : BitmapTransformation() {
    /**
     * Order is left-top, right-top, left-bottom, right-bottom; transform reads indexes 0 to 3 in
     * that order.
     */
    private var exceptCorners = booleanArrayOf(false, false, false, false)

    /**
     * true leaves that corner square.
     */
    fun setExceptCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        exceptCorners = booleanArrayOf(leftTop, rightTop, leftBottom, rightBottom)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Scales and crops to outWidth by outHeight, so the corners are rounded on the final size.
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val width = source.width.toFloat()
        val height = source.height.toFloat()
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // CLAMP with the image as shader paints each shape with the source pixels at the same
        // place, so any shape drawn with this paint copies that part of the image.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = radius.toFloat()
        canvas.drawRoundRect(RectF(0f, 0f, width, height), r, r, paint)
        // An r-by-r square over a rounded corner fills the cut-off part again. Example: radius 20
        // on 200 by 100 squares the right-bottom corner with the rectangle from (180, 80) to (200,
        // 100).
        if (exceptCorners[0]) canvas.drawRect(0f, 0f, r, r, paint)
        if (exceptCorners[1]) canvas.drawRect(width - r, 0f, width, r, paint)
        if (exceptCorners[2]) canvas.drawRect(0f, height - r, r, height, paint)
        if (exceptCorners[3]) canvas.drawRect(width - r, height - r, width, height, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Calling setExceptCorner after a load changes this key, so Glide does not reuse the
        // bitmap cached with the old corners.
        messageDigest.update("CornerTransform$radius${exceptCorners.joinToString()}".toByteArray())
    }
}
