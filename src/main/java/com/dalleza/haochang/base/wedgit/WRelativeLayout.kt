/*
 * Builds a rounded, optionally outlined background for a RelativeLayout from XML attributes or
 * setter calls, filled with either one solid color or a three-color gradient. Constructors that
 * receive an AttributeSet read the attributes into the public fields through setAttr. Each setter
 * changes fields and then calls initGradientDrawable, which makes a new GradientDrawable from the
 * current fields and sets it as the background. One positive radius overrides the four corner
 * radii. Radii are kept in dp and passed through dp2px only at build time.
 */
package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.dp2px

/**
 * Constructed with only a Context, no attributes are read and no background is set until a setter
 * is called; unset fields then fall back to white fill, white stroke color and zero stroke width.
 */
class WRelativeLayout : RelativeLayout {
    var radius: Float? = null//表示背景的内圆
    var topLeftRadius: Float? = null
    var topRightRadius: Float? = null
    var bottomRightRadius: Float? = null
    var bottomLeftRadius: Float? = null
    var bgColor: Int? = null
    var strokeWidth: Int? = null
    var strokeColor: Int? = null
    //渐变
    var myGradientType: Int = -1  //对应GradientDrawable.gradientType属性，渐变类型: 0='linear' 1='radial' 2='sweep'
    var myGradientStartColor: Int? = null
    var myGradientEndColor: Int? = null
    var myGradientCenterColor: Int? = null
    var myGradientUseLevel: Boolean? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setAttr(attrs)
    }


    private fun setAttr(attrs: AttributeSet?) {
        if (attrs != null) {
            val typArray = context.obtainStyledAttributes(attrs, R.styleable.WRelativeLayout);
            // getDimension yields pixels, so dividing by density stores dp: 12dp at density 3
            // gives 36px / 3 = 12. Unset attributes give 0, which selects the per-corner branch
            // unless radius is given.
            radius = typArray.getDimension(R.styleable.WRelativeLayout_radius, 0f) / resources.displayMetrics.density
            topLeftRadius = typArray.getDimension(R.styleable.WRelativeLayout_topLeftRadius, 0f) / resources.displayMetrics.density
            topRightRadius = typArray.getDimension(R.styleable.WRelativeLayout_topRightRadius, 0f) / resources.displayMetrics.density
            bottomLeftRadius = typArray.getDimension(R.styleable.WRelativeLayout_bottomLeftRadius, 0f) / resources.displayMetrics.density
            bottomRightRadius = typArray.getDimension(R.styleable.WRelativeLayout_bottomRightRadius, 0f) / resources.displayMetrics.density
            bgColor = typArray.getColor(R.styleable.WRelativeLayout_backgroundColor, context.resources.getColor(R.color.white))
            // Read as an integer rather than a dimension, then converted through dp2px at build
            // time; 0 when absent.
            strokeWidth = typArray.getInt(R.styleable.WRelativeLayout_strokeWidth, 0)
            // The default stroke color here is white, so a positive strokeWidth without
            // strokeColor draws a white outline.
            strokeColor = typArray.getColor(R.styleable.WRelativeLayout_strokeColor, context.resources.getColor(R.color.white))

            //渐变
            myGradientStartColor = typArray.getColor(R.styleable.WRelativeLayout_myGradientStartColor, 0)
            myGradientEndColor = typArray.getColor(R.styleable.WRelativeLayout_myGradientEndColor, 0)
            myGradientCenterColor = typArray.getColor(R.styleable.WRelativeLayout_myGradientCenterColor, 0)
            myGradientUseLevel = typArray.getBoolean(R.styleable.WRelativeLayout_myGradientUseLevel, false)
            // -1 when absent, which selects the solid bgColor; unset gradient colors are 0,
            // meaning fully transparent.
            myGradientType = typArray.getInt(R.styleable.WRelativeLayout_myGradientType, -1)

            // Runs after every field is assigned, so the drawable matches the complete XML setup;
            // the TypedArray is recycled afterwards.
            initGradientDrawable()

            typArray.recycle()
        }
    }

    /**
     * 设置背景颜色
     */
    fun setWBackground(color: Int) {
        // Expects a color resource id, not a color int; the resolved color is visible only while
        // myGradientType is -1.
        bgColor = context.resources.getColor(color)
        initGradientDrawable()
        invalidate();//重绘
        requestLayout()
    }

    /**
     * 设置整个背景的所有圆角
     */
    fun setRadius(radius: Float) {
        // Zeroing the four corners means a later radius of 0 gives square corners rather than
        // stale per-corner values.
        this.radius = radius
        this.topRightRadius = 0f
        this.topLeftRadius = 0f
        this.bottomRightRadius = 0f
        this.bottomLeftRadius = 0f
        initGradientDrawable()
        invalidate();//重绘
        requestLayout()
    }

    /**
     * 设置(topLeftRadius,topRightRadius)/(bottomLeftRadius,bottomRightRadius)的背景圆角,输入区间为(topLeftRadius,topRightRadius,bottomRightRadius,bottomLeftRadius)
     */
    fun setRadius(tl: Float, tr: Float, br: Float, bl: Float) {
        // Setting radius to 0 makes initGradientDrawable use the per-corner array; any positive
        // radius would otherwise win. Arguments run tl, tr, br, bl.
        this.radius = 0f
        this.topLeftRadius = tl
        this.topRightRadius = tr
        this.bottomLeftRadius = bl
        this.bottomRightRadius = br

        initGradientDrawable()
        invalidate();//重绘
        requestLayout()
    }

    /**
     * A new drawable is built on every call, so only the fields carry state between backgrounds.
     */
    private fun initGradientDrawable() {
        val gradientDrawable = GradientDrawable()

        // Example: radius 0 with bottomLeftRadius 6 rounds only the last pair of the eight-entry
        // array; x and y radii per corner are always equal.
        if ((radius ?: 0f) > 0f) {
            gradientDrawable.cornerRadius = dp2px(context, radius ?: 0f).toFloat()
        } else {
            // 顺序: 左上, 右上, 右下, 左下
            gradientDrawable.cornerRadii = floatArrayOf(
                    dp2px(context, topLeftRadius ?: 0f).toFloat(), dp2px(context, topLeftRadius ?: 0f).toFloat(),
                    dp2px(context, topRightRadius ?: 0f).toFloat(), dp2px(context, topRightRadius ?: 0f).toFloat(),
                    dp2px(context, bottomRightRadius ?: 0f).toFloat(), dp2px(context, bottomRightRadius ?: 0f).toFloat(),
                    dp2px(context, bottomLeftRadius ?: 0f).toFloat(), dp2px(context, bottomLeftRadius ?: 0f).toFloat())
        }
        gradientDrawable.setStroke(dp2px(context, strokeWidth?.toFloat() ?: 0f), strokeColor
                ?: context.resources.getColor(R.color.white))//设置外括线的粗细与颜色

        //渐变色的配置
        if (myGradientType != -1) {
            gradientDrawable.gradientType = myGradientType
            // Colors go start, center, end; with a gradient type but no colors, all three are 0
            // and the background is transparent.
            gradientDrawable.setColors(intArrayOf(myGradientStartColor
                    ?: 0, myGradientCenterColor ?: 0, myGradientEndColor ?: 0))
        } else {
            gradientDrawable.setColor(bgColor ?: context.resources.getColor(R.color.white))
        }

        //仅在myGradientUseLevel为true时设置useLevel
        if (myGradientUseLevel == true) {
            // Only an explicit true changes useLevel; null and false keep the drawable's default.
            gradientDrawable.setUseLevel(myGradientUseLevel ?: false)
        }

        // Overwrites any existing background, including one given through android:background.
        background = gradientDrawable
    }

}
