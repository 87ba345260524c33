/*
 * A password field built as a LinearLayout that inflates view_psw_edittext, an inner EditText plus
 * an eye button. init must run before setAttr, because setAttr styles the EditText that init looks
 * up, and every constructor keeps that order. Tapping the eye switches the text between masked and
 * visible, with isPsw and the icon tracking the current state. getText exposes what was typed.
 */
package com.zalvolio.haochang.base.wedgit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.util.dp2px

/**
 * Describe:登录注册的密码输入框
 */
class WEditTextPsw : LinearLayout {
    private var ed_psw: EditText? = null
    private var btn_eye: LinearLayout? = null
    private var img_eye: ImageView? = null
    /**
     * True while the text is masked; it starts true, so the first tap reveals the text.
     */
    private var isPsw = true

    constructor(context: Context) : super(context) {
        init()
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
        setAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
        setAttr(attrs)
    }

    private fun init() {
        inflate(context,R.layout.view_psw_edittext,this)
        ed_psw = findViewById(R.id.ed_PswEditText)
        btn_eye = findViewById(R.id.btn_eye_PswEditText)
        img_eye = findViewById(R.id.img_eye_PswEditText)
        // The click handler is attached only if the inflated layout contains the eye button.
        if(btn_eye != null){
            btn_eye?.setOnClickListener {
                if (isPsw) {
                    val method = HideReturnsTransformationMethod.getInstance()
                    ed_psw?.transformationMethod = method
                    isPsw = false
                    img_eye?.setImageResource(R.drawable.icon_eyes_open)
                } else {
                    val method = PasswordTransformationMethod.getInstance()
                    ed_psw?.transformationMethod = method
                    isPsw = true
                    img_eye?.setImageResource(R.drawable.icon_eyes_close)
                }
                val text = ed_psw?.text
                // An EditText's text is Editable, which is Spannable, so after each toggle this
                // branch normally runs.
                if (text is Spannable) {  //保存和EditText的场上一样是Editable
                    val spanText = text
                    if (spanText != null) {
                        Selection.setSelection(spanText, text.length) //设置光标在文本的结尾
                    }
                }
            }
        }
    }

    @SuppressLint("Recycle")
    private fun setAttr(attrs: AttributeSet?) {
        //只有在使用布局文件的时候有用
        if (attrs != null) {
            val a = getContext().obtainStyledAttributes(attrs, R.styleable.WEditTextPsw)
            val hint = a.getString(R.styleable.WEditTextPsw_ed_hint)
            // When the attribute is absent, the inner EditText keeps its current input type, or 0
            // if that field is missing.
            val input_type = a.getInt(R.styleable.WEditTextPsw_ed_input_type, ed_psw?.inputType ?: 0)
            // The maximum length defaults to 20 characters and is enforced by a single
            // LengthFilter that replaces any filters set in the layout.
            val max_lenth = a.getInt(R.styleable.WEditTextPsw_ed_max_lenth, 20)
            var text_color = a.getColor(R.styleable.WEditTextPsw_ve_text_color, context.resources.getColor(R.color.c3a3c4b))
            var text_hint_color = a.getColor(R.styleable.WEditTextPsw_ve_text_hint_color, context.resources.getColor(R.color.ca0a2ad))
            // The size is a dimension in pixels and is applied with COMPLEX_UNIT_PX, so the 13f
            // default means 13 px, not 13 sp.
            var text_size = a.getDimension(R.styleable.WEditTextPsw_ve_text_size, 13f)
            var bg_radius = a.getInt(R.styleable.WEditTextPsw_ve_bg_radius, 0)
            val bgColor = a.getColor(R.styleable.WEditTextPsw_ve_bg_color, context.resources.getColor(R.color.white));
            val background = GradientDrawable()
            background.cornerRadius = dp2px(context, bg_radius.toFloat()).toFloat()
            background.setColor(bgColor)
            // This background has only a fill and a radius, with no stroke.
            this.background = background
            ed_psw?.hint = hint
            ed_psw?.inputType = input_type
            ed_psw?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max_lenth))
            ed_psw?.setTextColor(text_color)
            ed_psw?.setHintTextColor(text_hint_color)
            ed_psw?.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size)
            // Setting the key listener limits input to ASCII letters and digits, and it also sets
            // the field's input type from the listener.
            ed_psw?.keyListener = DigitsKeyListener.getInstance("0123456789qazwsxedcrfvtgbyhnujmikolpQAZWSXEDCRFVTGBYHNUJMIKOLP")
            // Masking is applied last, so the field starts hidden, which matches isPsw being true.
            val method = PasswordTransformationMethod.getInstance()
            ed_psw?.transformationMethod = method
            a.recycle()
        }
    }



    /**
     * If the inner EditText is missing, toString on the null text returns the string "null".
     */
    fun getText():String{
        return ed_psw?.text.toString()
    }
}
