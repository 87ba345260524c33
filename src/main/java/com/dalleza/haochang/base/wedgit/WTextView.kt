/*
 * Text view that builds its own filled, stroked and rounded GradientDrawable background from XML
 * attributes or from setter calls. setAttr reads the attributes once into the nullable fields. The
 * background setters and both setRadius overloads change fields and then call
 * initGradientDrawable, which builds a new drawable from all fields and replaces the background. A
 * uniform radius above zero wins over the four corner radii, and each setRadius form resets the
 * other form. Views built with only a Context skip setAttr, so no background is set until a setter
 * runs, and null fields then fall back to white and zero.
 */
package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.dp2px

class WTextView : AppCompatTextView {
    /**
     * Uniform corner radius; when above zero it overrides the four per-corner radii below.
     */
    var radius: Float? = null
    var topLeftRadius: Float? = null
    var topRightRadius: Float? = null
    var bottomLeftRadius: Float? = null
    var bottomRightRadius: Float? = null
    var bgColor: Int? = null
    var strokeWidth: Int? = null
    var strokeColor: Int? = null
    var tvColor: Int? = null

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

    private fun setAttr(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.WTextView)
            tvColor = typedArray.getColor(R.styleable.WTextView_tvColor, context.resources.getColor(R.color.black))
            // getDimension returns pixels, so dividing by density stores a dp-scale value; e.g.
            // 16dp at density 2 reads as 32 px and is stored as 16.
            radius = typedArray.getDimension(R.styleable.WTextView_radius, 0f) / context.resources.displayMetrics.density
            topLeftRadius = typedArray.getDimension(R.styleable.WTextView_topLeftRadius, 0f) / context.resources.displayMetrics.density
            topRightRadius = typedArray.getDimension(R.styleable.WTextView_topRightRadius, 0f) / context.resources.displayMetrics.density
            bottomLeftRadius = typedArray.getDimension(R.styleable.WTextView_bottomLeftRadius, 0f) / context.resources.displayMetrics.density
            bottomRightRadius = typedArray.getDimension(R.styleable.WTextView_bottomRightRadius, 0f) / context.resources.displayMetrics.density
            bgColor = typedArray.getColor(R.styleable.WTextView_bgColor, context.resources.getColor(R.color.white))
            strokeWidth = typedArray.getInt(R.styleable.WTextView_strokeWidth, 0)
            strokeColor =
                typedArray.getColor(R.styleable.WTextView_strokeColor, context.resources.getColor(R.color.transparent))
            tvColor?.let { setTextColor(it) }
            // Running this before recycle is fine because initGradientDrawable reads only the
            // fields, never the typed array.
            initGradientDrawable()
            typedArray.recycle()
        }
    }

    /**
     * 文本颜色
     */
    fun setWTextColor(color: Int) {
        // Takes a color resource id and resolves it; setWTextColor2 takes a color int that is
        // already resolved.
        tvColor = context.resources.getColor(color)
        tvColor?.let { setTextColor(it) }
        invalidate()
        requestLayout()
    }

    /**
     * 文本颜色2
     */
    fun setWTextColor2(color: Int) {
        tvColor = color
        tvColor?.let { setTextColor(it) }
        invalidate()
        requestLayout()
    }

    /**
     * 背景颜色
     */
    fun setWBackground(color: Int) {
        bgColor = context.resources.getColor(color)
        initGradientDrawable()
        invalidate()
        requestLayout()
    }

    /**
     * 背景颜色2
     */
    fun setWBackground2(color: Int) {
        bgColor = color
        initGradientDrawable()
        invalidate()
        requestLayout()
    }

    fun setRadius(value: Float) {
        radius = value
        // Corners are zeroed so that a later value of 0 leaves every corner square instead of
        // bringing back old per-corner radii.
        topLeftRadius = 0f
        topRightRadius = 0f
        bottomLeftRadius = 0f
        bottomRightRadius = 0f
        initGradientDrawable()
        invalidate()
        requestLayout()
    }

    fun setRadius(tl: Float, tr: Float, br: Float, bl: Float) {
        // Radius is zeroed so initGradientDrawable takes the per-corner branch; the arguments run
        // clockwise as tl, tr, br, bl.
        radius = 0f
        topLeftRadius = tl
        topRightRadius = tr
        bottomLeftRadius = bl
        bottomRightRadius = br
        initGradientDrawable()
        invalidate()
        requestLayout()
    }

    private fun initGradientDrawable() {
        val gradientDrawable = GradientDrawable()
        // Only a positive uniform radius takes this branch, and zero or negative falls to the
        // per-corner radii; e.g. radius 8 rounds all corners, while radius 0 with topLeftRadius 4
        // rounds only the top-left corner.
        if ((radius ?: 0f) > 0) {
            gradientDrawable.cornerRadius = dp2px(context, radius ?: 0f).toFloat()
        } else {
            val tl = dp2px(context, topLeftRadius ?: 0f).toFloat()
            val tr = dp2px(context, topRightRadius ?: 0f).toFloat()
            val bl = dp2px(context, bottomLeftRadius ?: 0f).toFloat()
            val br = dp2px(context, bottomRightRadius ?: 0f).toFloat()
            // cornerRadii needs eight values, an x and y pair for each corner in the order
            // top-left, top-right, bottom-right, bottom-left.
            gradientDrawable.cornerRadii = floatArrayOf(
                tl, tl,
                tr, tr,
                br, br,
                bl, bl
            )
        }
        gradientDrawable.setColor(bgColor ?: context.resources.getColor(R.color.white))
        gradientDrawable.setStroke(
            dp2px(context, strokeWidth?.toFloat() ?: 0f),
            strokeColor ?: context.resources.getColor(R.color.white)
        )
        // A new drawable replaces the background on each call, so nothing from an earlier
        // background carries over.
        background = gradientDrawable
    }
}
