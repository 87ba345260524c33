/*
 * A RelativeLayout whose background is a rounded GradientDrawable, with its corner radius, fill
 * and stroke read from the WRelativeLayout attributes. Attribute-aware constructors store those
 * values in the nullable fields and apply the drawable at once. setWBackground builds a
 * replacement drawable with a new fill color, reusing the stored radius and stroke settings, and
 * then redraws.
 */
package com.zalvolio.haochang.base.wedgit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.util.dp2px

/**
 * Describe:相对布局
 */
class WRelativeLayout : RelativeLayout {
    /**
     * When the view is built in code these remain null, and setWBackground falls back to zero
     * radius and zero stroke width.
     */
    var bgColor: Int?=null
    var radius: Int?=null
    var strokeWidth: Int?=null
    var strokeColor: Int?=null

    constructor(context: Context) : super(context) {}

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setAttr(attrs)
    }

    /**
     * This four-argument RelativeLayout constructor exists only from API 21 onward.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setAttr(attrs)
    }

    private fun setAttr(attrs: AttributeSet?) {
        //只有在使用布局文件的时候有用
        if (attrs != null) {
            val a = getContext().obtainStyledAttributes(attrs, R.styleable.WRelativeLayout)
            // Radius and stroke width are read as ints in dp, so bg_stroke_width 2 gives a stroke
            // of dp2px(context, 2f) pixels.
            radius = a.getInt(R.styleable.WRelativeLayout_bg_radius, 0)
            bgColor = a.getColor(R.styleable.WRelativeLayout_bg_color, context.resources.getColor(R.color.white));
            strokeWidth = a.getInt(R.styleable.WRelativeLayout_bg_stroke_width, 0)
            strokeColor = a.getColor(R.styleable.WRelativeLayout_bg_stroke_color, context.resources.getColor(R.color.white));
            val background = GradientDrawable()
            background.cornerRadius = dp2px(context, radius?.toFloat()?:0f).toFloat()
            background.setColor(bgColor?:R.color.white)
            background.setStroke(dp2px(context, strokeWidth?.toFloat()?:0f), strokeColor?:R.color.white)
            this.background = background
            // Recycling happens after the values are copied into the fields, which setWBackground
            // still reads later.
            a.recycle()
        }
    }

    /**
     * The argument is a color resource id, and only the fill changes; the shape and stroke come
     * from the stored fields.
     */
    fun setWBackground(color: Int) {
        val background = GradientDrawable()
        background.cornerRadius = dp2px(context, radius?.toFloat()?:0f).toFloat()
        background.setColor(context.resources.getColor(color))
        background.setStroke(dp2px(context, strokeWidth?.toFloat()?:0f), strokeColor?:R.color.white)
        this.background = background
        invalidate()
        requestLayout()
    }
}
