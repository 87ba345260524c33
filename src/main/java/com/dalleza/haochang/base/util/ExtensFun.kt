/*
 * Kotlin extension helpers for Android views, lists, colour strings, dp/px sizes and number and
 * date formatting. Colour and drawable helpers take resource ids and resolve them through the
 * view's context. dp2px sizes the compound drawables, and setHighLightText falls back to
 * setTextColor2 when the keyword covers the whole text. The list helpers treat null as empty and
 * return views backed by the source list rather than copies. The plain-call wrappers at the end
 * each need a distinct @JvmName, because an extension and a top-level function with the same
 * receiver compile to the same static signature.
 */
package com.dalleza.haochang.base.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 加载h5内容
 */
fun WebView.loadH5(content: String) {
    // The viewport meta turns off zooming, the img rule stretches images to the page width, and
    // content goes into the body as raw markup.
    val html = "<html><header><meta name='viewport' content='width=device-width, initial-scale=1.0, " +
            "maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'><style>img{" +
            "width:100%!important;height: auto!important;marginTop:10px!important;marginBottom:10px!important;}</style></header><body>$content</body></html>"
    // With null base and history URLs, the page is loaded as UTF-8 HTML.
    this.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
}

/**
 * 基础扩展
 */
fun TextView.setHighLightText(keyWord: String, textStr: String, color: Int) {
    // Only the first match is coloured, e.g. "ab" in "xabab" colours indices 1 to 3. When the
    // keyword is longer and contains textStr, the whole text is coloured instead. color is a
    // colour resource id, not an ARGB value.
    if (keyWord.isNotEmpty()) {
        if (textStr.contains((keyWord))) {
            val startIndex = textStr.indexOf(keyWord)
            val builder = SpannableStringBuilder(textStr)
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            val colorSpan = ForegroundColorSpan(context.resources.getColor(color))
            // SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text typed right after the match.
            builder.setSpan(colorSpan, startIndex, startIndex + keyWord.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            text = builder
            movementMethod = LinkMovementMethod.getInstance()
        } else if (keyWord == textStr) {
            text = textStr
            setTextColor2(color)
        } else if (keyWord.contains(textStr)) {
            text = textStr
            setTextColor2(color)
        } else {
            text = textStr
        }
    } else {
        text = textStr
    }
}

/**
 * left and top are the width and height in dp; a null one falls back to the drawable's minimum
 * size. setBounds is required because setCompoundDrawables draws with the bounds already set.
 */
fun TextView.setDrawableTop(drawableRes: Int, left: Int? = null, top: Int? = null) {
    val drawable: Drawable = context.resources.getDrawable(drawableRes, null)
    val mLeft = if (left == null) drawable.minimumWidth else dp2px(context, left.toFloat())
    val mTop = if (top == null) drawable.minimumHeight else dp2px(context, top.toFloat())
    drawable.setBounds(0, 0, mLeft, mTop)
    setCompoundDrawables(null, drawable, null, null)
}

/**
 * Same sizing as setDrawableTop, with the drawable at the start.
 */
fun TextView.setDrawableLeft(drawableRes: Int, left: Int? = null, top: Int? = null) {
    val drawable: Drawable = context.resources.getDrawable(drawableRes, null)
    val mLeft = if (left == null) drawable.minimumWidth else dp2px(context, left.toFloat())
    val mTop = if (top == null) drawable.minimumHeight else dp2px(context, top.toFloat())
    drawable.setBounds(0, 0, mLeft, mTop)
    setCompoundDrawables(drawable, null, null, null)
}

/**
 * Same sizing as setDrawableTop, with the drawable at the end.
 */
fun TextView.setDrawableRight(drawableRes: Int, left: Int? = null, top: Int? = null) {
    val drawable: Drawable = context.resources.getDrawable(drawableRes, null)
    val mLeft = if (left == null) drawable.minimumWidth else dp2px(context, left.toFloat())
    val mTop = if (top == null) drawable.minimumHeight else dp2px(context, top.toFloat())
    drawable.setBounds(0, 0, mLeft, mTop)
    setCompoundDrawables(null, null, drawable, null)
}

/**
 * Same sizing as setDrawableTop, with the drawable below the text.
 */
fun TextView.setDrawableBottom(drawableRes: Int, left: Int? = null, top: Int? = null) {
    val drawable: Drawable = context.resources.getDrawable(drawableRes, null)
    val mLeft = if (left == null) drawable.minimumWidth else dp2px(context, left.toFloat())
    val mTop = if (top == null) drawable.minimumHeight else dp2px(context, top.toFloat())
    drawable.setBounds(0, 0, mLeft, mTop)
    setCompoundDrawables(null, null, null, drawable)
}

fun TextView.setIsBlod(isBlod: Boolean) {
    if (isBlod) {
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    } else {
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }
}

/**
 * 设置颜色
 */
fun TextView.setTextColor2(id: Int) {
    // id is a colour resource id, looked up through the view's context.
    setTextColor(context.resources.getColor(id))
}

/**
 * 基础扩展
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 是否不为null且不为空集合
 */
fun Collection<*>?.isNotNullOrEmpty(): Boolean {
    if (this == null || this.isEmpty()) {
        return false
    }
    return true
}

/**
 * 集合安全取值
 */
fun <T> List<T>?.get2(position: Int): T? {
    val size = this?.size ?: 0
    // A null list, or a position at or past the size, returns null, e.g. position 3 on a
    // three-item list.
    if (size > position && this != null) {
        return this[position]
    }
    return null
}

/**
 * 集合安全取值
 */
fun <T> List<T>?.subList2(start: Int, end: Int): List<T> {
    val values = mutableListOf<T>()
    val size = this?.size ?: 0
    // A null or empty list, or a start below 0 or above size, gives a new empty list; start equal
    // to size passes and gives an empty view.
    if (this == null || this.isEmpty() || start !in 0..size) {
        return values
    }
    // end is clamped to size. A start outside 0..end reads from start to the end of the list, and
    // a start outside the list gives an empty list. The result is a view backed by this list.
    if (start in 0..end) {
        if (end > size) {
            return this.subList(start, size)
        } else {
            return this.subList(start, end)
        }
    } else {
        return this.subList(start, size)
    }
}

/**
 * 集合按照指定大小拆分成多个小集合
 */
fun <T> List<T>?.spliteList(splitItemNum: Int): List<List<T>> {
    val values = mutableListOf<List<T>>()
    if (this == null || this.isEmpty() || splitItemNum <= 0) {
        return values
    }
    // A list no larger than one chunk is returned as the only element, itself and not a copy.
    if (this.size <= splitItemNum) {
        values.addAll(listOf(this))
        return values
    }
    // Ceiling division, e.g. 10 items with splitItemNum 3 give 3 + 1 = 4 chunks of 3, 3, 3 and 1,
    // the last one cut at size.
    val splitNum: Int = this.size / splitItemNum + if (this.size % splitItemNum == 0) 0 else 1
    for (i in 0 until splitNum) {
        val sublist: List<T> = if (i < splitNum - 1) {
            this.subList(i * splitItemNum, (i + 1) * splitItemNum)
        } else {
            this.subList(i * splitItemNum, this.size)
        }
        values.add(sublist)
    }
    return values
}

/**
 * 获取色值
 */
fun String.toHextColor(defaultColor: String = "#000000"): Int {
    // After each 0x becomes #, only a seven-character string such as #RRGGBB is parsed; other
    // lengths, including #AARRGGBB, get defaultColor. A seven-character string that is not a
    // colour still makes Color.parseColor throw.
    return if (TextUtils.isEmpty(this)) {
        Color.parseColor(defaultColor)
    } else {
        val colorStr = this.replace("0x", "#")
        if (7 == colorStr.length) {
            Color.parseColor(colorStr)
        } else {
            Color.parseColor(defaultColor)
        }
    }
}

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */
fun dp2px(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75 is 27.5
    // + 0.5, giving 28 px.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
fun px2dp(context: Context, pxValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Same rounding the other way, e.g. 28 px at density 2.75 is about 10.18 + 0.5, giving 10 dp.
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * 格式化 Double 类型小数
 * @param i 需要保留的小数位数
 */
fun Double.formatDecimal(i: Int): String = when (i) {
    // Zero places truncates toward zero, e.g. 2.7 gives "2". One or two places round with
    // DecimalFormat's default HALF_EVEN mode, and any other count returns toString unformatted.
    0 -> this.toInt().toString()
    1 -> DecimalFormat("######0.0").format(this)
    2 -> DecimalFormat("######0.00").format(this)
    else -> this.toString()
}

/**
 * 格式化 Float 类型小数
 * @param i 需要保留的小数位数
 */
fun Float.formatDecimal(i: Int): String = when (i) {
    0 -> this.toInt().toString()
    1 -> DecimalFormat("######0.0").format(this)
    2 -> DecimalFormat("######0.00").format(this)
    else -> this.toString()
}

/**
 * 格式化 String 类型小数
 * @param i 需要保留的小数位数
 */
fun String.formatDecimal(i: Int): String = try {
    // A non-numeric string is logged and gives an empty string instead of throwing.
    this.toDouble().formatDecimal(i)
} catch (e: Exception) {
    LogUtil.e("formatDecimal :$this")
    LogUtil.e(e.toString())
    ""
}

/**
 * The formatter uses the default time zone and locale.
 */
fun Long.formatDate(df: String): String = SimpleDateFormat(df).format(Date(this))

/**
 * Parses with pattern df1, then reformats with df2; text that doesn't match df1 throws
 * ParseException to the caller.
 */
fun String.formatDate(df1: String, df2: String): String = SimpleDateFormat(df2).format(SimpleDateFormat(df1).parse(this))

/**
 * The same helpers in plain-call form, as several screens call them.
 */
@JvmName("goneOf") fun gone(view: View) = view.gone()

@JvmName("visibleOf") fun visible(view: View) = view.visible()

@JvmName("invisibleOf") fun invisible(view: View) = view.invisible()

@JvmName("setTextColor2Of") fun setTextColor2(view: TextView, id: Int) = view.setTextColor2(id)

@JvmName("isNotNullOrEmptyOf") fun isNotNullOrEmpty(list: Collection<*>?) = list.isNotNullOrEmpty()

/**
 * Called with a nullable list, so a null list gives null rather than throwing.
 */
@JvmName("get2Of") fun <T> get2(list: List<T>?, position: Int) = list.get2(position)

@JvmName("formatDecimalOf") fun formatDecimal(value: Double, i: Int) = value.formatDecimal(i)
