/*
 * Draws an EditText whose background is a GradientDrawable built from XML attributes: fill colour,
 * stroke, and either one corner radius or four separate ones. The attribute constructors read
 * these values into the nullable properties through setAttr, which also applies the text colour
 * and builds the drawable with initGradientDrawable. Only setWBackground rebuilds the drawable
 * later, so changing a property directly leaves the current background unchanged until that call.
 */
package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.dp2px

class WEditText : AppCompatEditText {
    /**
     * With no AttributeSet nothing is read, so every property stays null and no custom background
     * is set.
     */
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        setAttr(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        setAttr(attrs)
    }


    //前景色
    var edColor: Int? = null
    // 所有圆角（统一圆角半径配置）
    var radius: Float? = null
    // 四个独立圆角尺寸
    var topLeftRadius : Float? = null
    var topRightRadius: Float? = null
    var bottomLeftRadius: Float? = null
    var bottomRightRadius: Float? = null
    // 背景色
    var bgColor: Int? = null
    // 边框宽度（单位dp）
    var strokeWidth: Int? = null
    // 边框颜色
    var strokeColor: Int? = null

    private fun setAttr(attrs:AttributeSet?) {
        attrs?.let{
            val typedArray=context.obtainStyledAttributes(attrs, R.styleable.WEditText)
            edColor=typedArray.getColor(R.styleable.WEditText_WTextColor, context.resources.getColor(R.color.black))
            // Each radius is stored as the pixel dimension divided by display density and is
            // passed back through dp2px when the drawable is built; at density 2, a 16px attribute
            // is stored as 8.
            radius=typedArray.getDimension(R.styleable.WEditText_WRadius, 0f) / context.resources.displayMetrics.density
            topLeftRadius=typedArray.getDimension(R.styleable.WEditText_WRadiusTopLeft, 0f) / context.resources.displayMetrics.density
            topRightRadius=typedArray.getDimension(R.styleable.WEditText_WRadiusTopRight, 0f) / context.resources.displayMetrics.density
            bottomLeftRadius=typedArray.getDimension(R.styleable.WEditText_WRadiusBottomLeft, 0f) / context.resources.displayMetrics.density
            bottomRightRadius=typedArray.getDimension(R.styleable.WEditText_WRadiusBottomRight, 0f) / context.resources.displayMetrics.density
            bgColor= typedArray.getColor(R.styleable.WEditText_WBg, context.resources.getColor(R.color.white))
            // Read as a plain integer rather than a dimension, then passed to dp2px together with
            // the stroke colour.
            strokeWidth= typedArray.getInt(R.styleable.WEditText_WStrokeWidth,0)
            strokeColor= typedArray.getColor(R.styleable.WEditText_WStrokeColor, context.resources.getColor(R.color.white))
            edColor?.let{
                setTextColor(it)
            }
            initGradientDrawable()
            typedArray.recycle()
        }
    }

    fun setWTextColor(@ColorRes color: Int){
        edColor=context.resources.getColor(color)
        edColor?.let{
            setTextColor(it)
        }
        invalidate()
        requestLayout()
    }

    fun setWBackground(@ColorRes color: Int) {
        bgColor=context.resources.getColor(color)
        initGradientDrawable()
        invalidate()
        requestLayout()
    }

    private fun initGradientDrawable(){
        var gd = GradientDrawable()
        // A positive uniform radius wins over the corner values: radius 8 with topLeftRadius 4
        // rounds all four corners by 8. The per-corner values are used only when radius is 0 or
        // unset.
        if ((radius ?:0f)>0){
            gd.cornerRadius = dp2px(context,radius ?:0f).toFloat()
        }else{
            val tl = dp2px(context, topLeftRadius?: 0f).toFloat()
            val tr = dp2px(context, topRightRadius ?: 0f).toFloat()
            val bl = dp2px(context, bottomLeftRadius ?: 0f).toFloat()
            val br = dp2px(context, bottomRightRadius ?: 0f).toFloat()
            // Each corner takes an x radius and a y radius, in the order top-left, top-right,
            // bottom-right, bottom-left.
            gd.cornerRadii = floatArrayOf(
                tl, tl, // 左上角
                tr, tr, // 右上角
                br, br, // 右下角
                bl, bl  // 左下角
            )
        }
        gd.setColor(bgColor ?: R.color.white) // 设置背景色
        gd.setStroke(dp2px(context,strokeWidth?.toFloat() ?: 0f), strokeColor ?: R.color.white)// 设置边框
        background=gd
    }

}
