package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.dalleza.haochang.R

/**
 * Digits-and-decimal-point input whose value is kept within a min/max range by InputFilterMinMax.
 */
class EditTextDecimal : AppCompatEditText{
     constructor(context: Context):super(context){
        init()
    }
     constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        init(context,attrs)
    }
     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        init(context,attrs)
    }

    private fun init() {
        inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // With no XML attributes the range is -1E11 to 1E11.
        filters = arrayOf<InputFilter>(InputFilterMinMax(-1E11f, 1E11f))
    }

    private fun init(context: Context,attrs: AttributeSet?) {
        inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        val typedArray=context.obtainStyledAttributes(attrs, R.styleable.EditTextDecimal)
        val max=typedArray.getFloat(R.styleable.EditTextDecimal_max,1E11f)
        val min=typedArray.getFloat(R.styleable.EditTextDecimal_min,-1E11f)
        filters = arrayOf<InputFilter>(InputFilterMinMax(min, max))
        typedArray.recycle()
    }

    class InputFilterMinMax(private val min: Float, private val max: Float) :
        InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            try {
                // A leading "." typed into an empty field becomes "0.", so the text always parses
                // as a number.
                if (source.equals(".") && dest.toString().length == 0) {
                    return "0.";
                }
                // Input that would leave more than two digits after the point (e.g. "3.141",
                // offset ".141", length 4) is dropped.
                val result = dest.toString().substring(0, dstart) +
                    source.subSequence(start, end) + dest.toString().substring(dend)
                if (result.contains(".")) {
                    val index = result.indexOf(".", 0, false)
                    val offset = result.substring(index);
                    if (offset.length > 3) {
                        return ""
                    }
                }
                // The new text is placed where it is typed, e.g. dest "99" plus "9" gives
                // 999, which is dropped when max is 100. A value between 0 and min is kept, as
                // typing on can still reach the range ("1" on the way to "12" when min is 5), and
                // so is a lone "-" when the range allows negatives.
                if (result == "-" && min < 0) return null
                val input = result.toFloat()
                return if (isInRange(min, max, input) || isInRange(0f, min, input)) {
                    // Returning null keeps the input as typed; returning "" discards it.
                    null
                } else ""
            } catch (e: Exception) {
            }
            // Other text that does not parse as a Float is rejected here.
            return ""
        }

        private fun isInRange(a: Float, b: Float, c: Float): Boolean {
            // The range works whichever bound is larger, so swapped min and max still filter
            // correctly.
            return if (b > a) c >= a && c <= b else c >= b && c <= a
        }
    }
}
