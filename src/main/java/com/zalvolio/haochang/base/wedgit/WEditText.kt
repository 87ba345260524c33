/*
 * Extends AppCompatEditText and gives it a GradientDrawable background whose corner radius, fill
 * and stroke come from WEditText XML attributes. The constructors that receive attributes read
 * them once into the four nullable fields and build the drawable. setWBackground later rebuilds
 * the drawable with a new fill color, reusing the stored radius, stroke width and stroke color.
 */
package com.zalvolio.haochang.base.wedgit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.util.dp2px

/**
 * Describe:用户编辑框
 */
class WEditText : AppCompatEditText {
    /**
     * These stay null when the view is created in code, and setWBackground then uses a zero radius
     * and a zero stroke width.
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

    private fun setAttr(attrs: AttributeSet?) {
        //只有在使用布局文件的时候有用
        if (attrs != null) {
            val a = getContext().obtainStyledAttributes(attrs, R.styleable.WEditText)
            // Radius and stroke width are read as plain ints and treated as dp, so ve_radius 8
            // gives dp2px(context, 8f).
            radius = a.getInt(R.styleable.WEditText_ve_radius, 0)
            bgColor = a.getColor(R.styleable.WEditText_ve_bg_color, context.resources.getColor(R.color.white));
            strokeWidth = a.getInt(R.styleable.WEditText_ve_stroke_width, 0);
            strokeColor = a.getColor(R.styleable.WEditText_ve_stroke_color, context.resources.getColor(R.color.white));
            val background = GradientDrawable()
            background.cornerRadius = dp2px(context, radius?.toFloat()?:0f).toFloat()
            background.setColor(bgColor?:R.color.white)
            background.setStroke(dp2px(context, strokeWidth?.toFloat()?:0f), strokeColor?:R.color.white)
            this.background = background
            // The TypedArray is recycled only after every value has been copied into the fields.
            a.recycle()
        }
    }

    /**
     * color is a resource id resolved through resources, while the stored stroke color is already
     * a color value.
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
