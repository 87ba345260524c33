/*
 * Builds a rounded, optionally outlined background for a LinearLayout from XML attributes or
 * setter calls, filled with either one solid color or a three-color gradient. Constructors that
 * receive an AttributeSet read every attribute into the public fields through setAttr. Every
 * setter updates fields and then calls initGradientDrawable, which builds a new GradientDrawable
 * from the current field values and assigns it as the background. One positive radius takes
 * precedence over the four corner radii. Radii are stored in dp and passed through dp2px only when
 * the drawable is built.
 */
package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.dp2px

/**
 * Created with only a Context, no attributes are read and no background is assigned until a setter
 * runs; null fields then fall back to a white fill, white stroke color and zero stroke width.
 */
open class WLinearLayout : LinearLayout {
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
            val typArray = context.obtainStyledAttributes(attrs, R.styleable.WLinearLayout);
            // getDimension returns pixels, so dividing by density stores dp: 8dp on a density-2
            // screen gives 16px / 2 = 8. A missing attribute gives 0, so the per-corner branch is
            // used unless radius is set.
            radius = typArray.getDimension(R.styleable.WLinearLayout_radius, 0f) / context.resources.displayMetrics.density
            topLeftRadius = typArray.getDimension(R.styleable.WLinearLayout_topLeftRadius, 0f) / context.resources.displayMetrics.density
            topRightRadius = typArray.getDimension(R.styleable.WLinearLayout_topRightRadius, 0f) / context.resources.displayMetrics.density
            bottomLeftRadius = typArray.getDimension(R.styleable.WLinearLayout_bottomLeftRadius, 0f) / context.resources.displayMetrics.density
            bottomRightRadius = typArray.getDimension(R.styleable.WLinearLayout_bottomRightRadius, 0f) / context.resources.displayMetrics.density
            bgColor = typArray.getColor(R.styleable.WLinearLayout_backgroundColor, context.resources.getColor(R.color.white))
            // Stroke width is read as a plain integer, not a dimension, and later goes through
            // dp2px as a Float; if the attribute is absent it is 0.
            strokeWidth = typArray.getInt(R.styleable.WLinearLayout_strokeWidth, 0)
            strokeColor = typArray.getColor(R.styleable.WLinearLayout_strokeColor, context.resources.getColor(R.color.transparent))

            //渐变
            myGradientStartColor = typArray.getColor(R.styleable.WLinearLayout_myGradientStartColor, 0)
            myGradientEndColor = typArray.getColor(R.styleable.WLinearLayout_myGradientEndColor, 0)
            myGradientCenterColor = typArray.getColor(R.styleable.WLinearLayout_myGradientCenterColor, 0)
            myGradientUseLevel = typArray.getBoolean(R.styleable.WLinearLayout_myGradientUseLevel, false)
            // Absent means -1, which makes initGradientDrawable use the solid bgColor and ignore
            // the three gradient colors; any gradient color left unset is 0, which is fully
            // transparent.
            myGradientType = typArray.getInt(R.styleable.WLinearLayout_myGradientType, -1)

            // All fields are assigned before this call, so the drawable reflects the whole XML
            // configuration; the TypedArray is recycled only after that.
            initGradientDrawable()

            typArray.recycle()
        }

    }

    /**
     * 设置背景颜色
     */
    fun setWBackground(color: Int) {
        // Takes a color resource id and resolves it, while setWBackground2 takes a resolved color
        // int. In both cases bgColor only shows while myGradientType is -1.
        bgColor = context.resources.getColor(color)
        initGradientDrawable()
        invalidate();//重绘
        requestLayout()
    }
    fun setWBackground2(color: Int) {
        bgColor = color
        initGradientDrawable()
        invalidate();//重绘
        requestLayout()
    }

    /**
     * 设置整个背景的所有圆角
     */
    fun setRadius(radius: Float) {
        // Clearing the four corners means passing 0 gives square corners instead of keeping
        // earlier per-corner values.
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
        // Clearing radius forces initGradientDrawable into the per-corner branch; a leftover
        // positive radius would otherwise override these values. The parameter order is tl, tr,
        // br, bl.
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
     * Each call builds a fresh drawable, so nothing carries over from the previous background
     * except what the fields hold.
     */
    private fun initGradientDrawable() {
        val gradientDrawable = GradientDrawable()

        // Example: radius 8 sets one uniform radius; radius 0 with topLeftRadius 8 fills only the
        // first pair of the eight-entry array, giving one rounded corner whose x and y radii are
        // equal.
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
            // The three colors are placed start, center, end; a gradient type set without colors
            // renders transparent because each one defaults to 0.
            gradientDrawable.setColors(intArrayOf(myGradientStartColor
                    ?: 0, myGradientCenterColor ?: 0, myGradientEndColor ?: 0))
        } else {
            gradientDrawable.setColor(bgColor ?: context.resources.getColor(R.color.white))
        }

        //仅在myGradientUseLevel为true时设置useLevel
        if (myGradientUseLevel == true) {
            // useLevel stays at GradientDrawable's default unless the field is exactly true; null
            // and false are treated alike.
            gradientDrawable.setUseLevel(myGradientUseLevel ?: false)
        }
        // Assigning background replaces any earlier background, including one from
        // android:background in XML.
        background = gradientDrawable
    }

}
