/*
 * A verification-code field built as a LinearLayout holding one EditText made in code. The field
 * takes numbers only and at most CODE_LENGTH characters. A text watcher calls onInput on every
 * change and onSucess with the code whenever its length reaches CODE_LENGTH. phoneCode reads the
 * current text at any time.
 */
package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout

/**
 * The SMS code field: digits only, CODE_LENGTH of them. The listener hears every change, and
 * onSucess once the code is complete.
 */
class WEditTextSms @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Created here, not from XML, so the layout needs no child views of its own.
     */
    private val editText = EditText(context)
    private var onInputListener: OnInputListener? = null

    /**
     * The code typed so far.
     */
    val phoneCode: String
        get() = editText.text.toString()

    init {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // Typing or pasting more than six characters is cut to the first six.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CODE_LENGTH))
        editText.gravity = Gravity.CENTER
        // Letter spacing is in ems, so 0.5 spreads the digits by half a text height.
        editText.letterSpacing = 0.5f
        editText.hint = "请输入验证码"
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Called for every change, deletions and clearing included.
                onInputListener?.onInput()
                // Fires each time the length becomes six, e.g. deleting one digit and typing it
                // again calls onSucess again.
                if (s?.length == CODE_LENGTH) onInputListener?.onSucess(s.toString())
            }
        })
    }

    fun setOnInputListener(listener: OnInputListener?) {
        onInputListener = listener
    }

    interface OnInputListener {
        fun onInput()
        fun onSucess(code: String)
    }

    companion object {
        /**
         * Used both by the length filter and by the completion check, so the two always agree.
         */
        const val CODE_LENGTH = 6
    }
}
