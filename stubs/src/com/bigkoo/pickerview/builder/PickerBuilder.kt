// Stand-in for the setters that Android-PickerView's two builders (com.bigkoo.pickerview.builder) share.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.configure.PickerOptions

open class PickerBuilder<B : PickerBuilder<B>> internal constructor(context: Context) {
    internal val options = PickerOptions(context)

    @Suppress("UNCHECKED_CAST")
    internal fun set(block: PickerOptions.() -> Unit): B {
        options.block()
        return this as B
    }

    fun setSubmitText(text: String) = set { submitText = text }

    fun setCancelText(text: String) = set { cancelText = text }

    fun setTitleText(text: String) = set { titleText = text }

    fun setTitleColor(color: Int) = set { titleColor = color }

    fun setSubmitColor(color: Int) = set { submitColor = color }

    fun setCancelColor(color: Int) = set { cancelColor = color }

    fun setTitleBgColor(color: Int) = set { titleBgColor = color }

    fun setTextColorCenter(color: Int) = set { textColorCenter = color }

    // The stand-in's wheels are plain NumberPickers, which keep their own row spacing.
    fun setLineSpacingMultiplier(multiplier: Float) = set { }
}
