// Stand-in for AMap's MapView (com.amap.api.maps): no map tiles here; it draws a plain background with the
// markers of its AMap placed around the camera's centre (about 1 km across the view), each a dot with its title.
package com.amap.api.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val map = AMap(this)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.textSize = 14 * resources.displayMetrics.scaledDensity
    }

    fun onCreate(savedInstanceState: Bundle?) {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onDestroy() {
    }

    fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE4))
        val pxPerDegree = width / 0.01f
        val radius = 8 * resources.displayMetrics.density
        for (marker in map.markers) {
            val position = marker.position ?: continue
            val x = width / 2f + ((position.longitude - map.target.longitude) * cos(Math.toRadians(map.target.latitude))).toFloat() * pxPerDegree
            val y = height / 2f - (position.latitude - map.target.latitude).toFloat() * pxPerDegree
            paint.color = Color.HSVToColor(floatArrayOf(marker.icon?.hue ?: 0f, 1f, 0.9f))
            canvas.drawCircle(x, y, radius, paint)
            marker.title?.let {
                paint.color = Color.rgb(0x33, 0x33, 0x33)
                canvas.drawText(it, x + radius * 1.5f, y + radius / 2, paint)
            }
        }
    }
}
