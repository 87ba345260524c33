/*
 * Gives a text view a rounded, optionally outlined background. XML attributes fill four fields,
 * and each change builds a new GradientDrawable from all four fields and sets it as the
 * background. A view built from a Context alone reads no attributes, so it keeps its default
 * background until setWBackground is called.
 */
package com.zalvolio.haochang.base.wedgit

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.util.dp2px

class WTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setAttr(attrs)
    }
    var radius: Int? = null
    var bgColor: Int? = null
    var strokeWidth: Int? = null
    var strokeColor: Int? = null


    /**
     * Defaults are 0 for radius and stroke width and the white color resource for both colors. The
     * drawable is built only from values already copied into fields, so recycling the array
     * afterwards does not affect it.
     */
    private fun setAttr(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.WTextView)
            radius = array.getInt(R.styleable.WTextView_radius, 0)
            bgColor = array.getColor(R.styleable.WTextView_bgColor, context.resources.getColor(R.color.white))
            strokeWidth = array.getInt(R.styleable.WTextView_strokeWidth, 0)
            strokeColor = array.getColor(R.styleable.WTextView_strokeColor, context.resources.getColor(R.color.white))
            initGradientDrawable()
            array.recycle();
        }

    }

    /**
     * Takes a color resource id, not a color value, and resolves it here. Radius and stroke are
     * kept because the whole drawable is rebuilt from the fields.
     */
    fun setWBackground(color: Int) {
        bgColor = context.resources.getColor(color)
        initGradientDrawable()
        invalidate()
        requestLayout()
    }

    private fun initGradientDrawable() {
        var gradientDrawable = GradientDrawable()
        // Radius and stroke width are stored as plain attribute integers and go through dp2px only
        // here; a null field counts as 0.
        gradientDrawable.cornerRadius = dp2px(context,radius?.toFloat()?: 0f).toFloat()
        gradientDrawable.setColor(bgColor?: R.color.white)
        gradientDrawable.setStroke(dp2px(context,strokeWidth?.toFloat() ?: 0f).toInt(), strokeColor?: R.color.white)
        background = gradientDrawable
    }
}
