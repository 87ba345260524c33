package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that starts with an inline image, e.g. a reminder icon before a notice.
 */
class ImageTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setImageText(resId: Int, text: String) {
        val drawable = context.resources.getDrawable(resId, null)
        // The image is as high as the text.
        val size = textSize.toInt()
        drawable.setBounds(0, 0, size, size)
        val span = SpannableString("  $text")
        span.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(span)
    }
}
