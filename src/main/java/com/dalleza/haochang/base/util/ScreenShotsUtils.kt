/*
 * Renders views into bitmaps and stacks bitmaps vertically. Most capture methods size an ARGB_8888
 * bitmap from the view's width and from its own height or its children's summed height, then have
 * the view draw onto a Canvas over that bitmap. The long-list method builds and draws every
 * adapter row instead. The merge methods take width and config from the first bitmap and place
 * each following bitmap directly below the previous one.
 */
package com.dalleza.haochang.base.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

object ScreenShotsUtils {

    /**
     * Captures the window's decor view through its drawing cache, and the cache stays enabled on
     * the view after the call.
     */
    fun screenShotNoActionBar(activity: Activity): Bitmap {
        val view = activity.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        return Bitmap.createBitmap(view.drawingCache)
    }

    /**
     * The view must already have a non-zero width and height, because the bitmap is created from
     * them before any measuring.
     */
    fun screenShotView(view: View): Bitmap {
        //获取Bitmap的宽和高以及位图参数信息
        val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        //测量使得view指定大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
            //调用layout方法布局后，可以得到view的尺寸大小
            view.layout(view.x.toInt(), view.y.toInt(), (view.x.toInt() + view.measuredWidth),
                (view.y.toInt() + view.measuredHeight))
        } else {
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        view.draw(canvas)
        return bitmap
    }

    /**
     * The height is the sum of the child heights; for example, 100, 200 and 50 give 350. Margins
     * and padding are not added, so anything below that height is clipped.
     */
    fun screenShotLinearLayout(linearLayout: LinearLayout): Bitmap {
        var h = 0
        for (i in 0 until linearLayout.childCount) {
            h += linearLayout.getChildAt(i).height
        }
        val bitmap = Bitmap
            .createBitmap(linearLayout.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        linearLayout.draw(canvas)
        return bitmap
    }

    /**
     * The height comes from the children, usually one full content view, not from the scroll
     * view's visible height.
     */
    fun screenShotScrollview(scrollView: ScrollView): Bitmap {
        var h = 0
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
        }
        val bitmap = Bitmap
            .createBitmap(scrollView.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    fun screenShotScrollview(scrollView: NestedScrollView): Bitmap {
        var h = 0
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
        }
        val bitmap = Bitmap
                .createBitmap(scrollView.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * childCount covers only the rows currently attached, so the height spans the on-screen rows
     * rather than every adapter item.
     */
    fun screenShotListview(listView: ListView): Bitmap {
        var h = 0
        for (i in 0 until listView.childCount) {
            h += listView.getChildAt(i).height
        }
        LogUtil.d("实际高度:$h")
        LogUtil.d("list 高度:${listView.height}")
        val bitmap = Bitmap
            .createBitmap(listView.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        listView.draw(canvas)
        return bitmap
    }

    /**
     * Builds each adapter row afresh, measures it at the list width with unbounded height, and
     * keeps its drawing cache. The caches are then drawn top to bottom; for example, rows 120, 80
     * and 120 high give a 320-pixel bitmap with tops at 0, 120 and 200. The adapter needs at least
     * one row, because a zero height is rejected.
     */
    fun screenShotLongListview(listview: ListView): Bitmap {
        val adapter = listview.adapter
        val itemCount = adapter.count
        var listHeight = 0
        val bitmaps: ArrayList<Bitmap> = ArrayList()
        for (i in 0 until itemCount) {
            val view = adapter.getView(i, null, listview)
            //这里的参数是listview的宽度
            view.measure(
                View.MeasureSpec.makeMeasureSpec(listview.width,
                    View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            val cacheBitmap = view.drawingCache
            bitmaps.add(cacheBitmap)
            listHeight += view.measuredHeight
        }
        val bitmap = Bitmap
            .createBitmap(listview.measuredWidth, listHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        var top = 0
        val paint = Paint()
        for (cacheBitmap in bitmaps) {
            canvas.drawBitmap(cacheBitmap, 0f, top.toFloat(), paint)
            top += cacheBitmap.height
            cacheBitmap.recycle()
        }
        return bitmap
    }

    /**
     * Heights of 100, 50 and 30 give a 180-pixel bitmap, with the second and third drawn at y 100
     * and 150. Anything wider than the first bitmap is clipped to its width.
     */
    fun mergeBitmap(firstBitmap: Bitmap, secondBitmap: Bitmap, threeBitmap: Bitmap): Bitmap {
        val bitmap = Bitmap.createBitmap(firstBitmap.width,
            firstBitmap.height + secondBitmap.height + threeBitmap.height,
            firstBitmap.config)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(firstBitmap, Matrix(), null)
        canvas.drawBitmap(secondBitmap, 0f, firstBitmap.height.toFloat(), null)
        canvas.drawBitmap(
            threeBitmap,
            0f,
            (secondBitmap.height + firstBitmap.height).toFloat(),
            null
        )
        return bitmap
    }

    /**
     * secondBitmap must not be null, or the !! throws a NullPointerException.
     */
    fun mergeBitmap(firstBitmap: Bitmap, secondBitmap: Bitmap?): Bitmap {
        val bitmap = Bitmap.createBitmap(firstBitmap.width,
                firstBitmap.height + secondBitmap!!.height,
                firstBitmap.config)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(firstBitmap, Matrix(), null)
        canvas.drawBitmap(secondBitmap!!, 0f, firstBitmap.height.toFloat(), null)
        return bitmap
    }

    fun mergeBitmap(list: ArrayList<Bitmap>?): Bitmap? {
        // A null or empty list is logged and yields null.
        if (list == null || list.size == 0) {
            LogUtil.e("合成多张图片出错：list is null", "mergeBitmap")
            return null
        }
        val bitmap = Bitmap.createBitmap(list[0].width,
                list.sumOf { it.height },
                list[0].config)
        val canvas = Canvas(bitmap)
        var imgCount = list.size
        var offset = 0
        // offset is the running top edge: heights of 10, 20 and 30 give tops at 0, 10 and 30 in a
        // 60-pixel bitmap.
        for (i in 0 until imgCount) {
            if (i == 0) {
                offset = list[i].height
                canvas.drawBitmap(list[i], Matrix(), null)
            } else {
                canvas.drawBitmap(list[i], 0f, offset.toFloat(), null)
                offset += list[i].height
            }
        }
        return bitmap
    }
}
