/*
 * Wraps an inflated layout into a password field with an eye button that switches between masked
 * and plain text. Every constructor runs init first, because setAttr styles the EditText that init
 * finds. setAttr then sets the hint, colours, size, length limit, allowed characters and a rounded
 * background from XML, and starts the field masked. isPsw records whether the text is masked; each
 * tap on the eye button flips it and also swaps the icon.
 */
package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.Selection
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.dp2px

class WEditTextPsw : LinearLayout {
    constructor(context: Context):super(context){
        init()
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        init()
        setAttr(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        init()
        setAttr(attrs)
    }

    private var isPsw = true
    private var ed_psw: EditText? = null
    private var btn_eye: LinearLayout? = null
    private var img_eye: ImageView? = null

    private fun init(){
        // Passing this as root attaches the inflated children to this LinearLayout, so the lookups
        // below search inside them.
        var view=LayoutInflater.from(context).inflate(R.layout.view_psw_edittext,this);
        ed_psw=view.findViewById(R.id.ed_PswEditText)
        btn_eye=view.findViewById(R.id.btn_eye_PswEditText)
        img_eye=view.findViewById(R.id.img_eye_PswEditText)
        btn_eye?.setOnClickListener {
            if (isPsw) {
                ed_psw?.transformationMethod = HideReturnsTransformationMethod .getInstance()//设置密码可见
                isPsw = false;
                img_eye?.setImageResource(R.drawable.icon_eyes_open); //眼睛图标
            } else {
                ed_psw?.transformationMethod = PasswordTransformationMethod.getInstance()//设置密码不可见
                isPsw = true;
                img_eye?.setImageResource(R.drawable.icon_eyes_close);//眼睛图标
            }
            val edit = ed_psw?.getText()
            if(edit!=null){
                Selection.setSelection(edit, edit.length) //设置光标在密码结尾
            }
        }
    }

    private fun setAttr(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WEditTextPsw)
            var hintText=typedArray.getString(R.styleable.WEditTextPsw_PswEditTextHint)
            // Without the attribute, the EditText keeps the input type it already has from the
            // layout.
            var inputType=typedArray.getInt(R.styleable.WEditTextPsw_PswEditTextType, ed_psw?.inputType ?: 0)
            var maxLength=typedArray.getInt(R.styleable.WEditTextPsw_PswEditTextMaxLength,20)
            var txtColor= typedArray.getColor(R.styleable.WEditTextPsw_PswEditTextContentColor,context.resources.getColor(R
                .color.c3a3c4b))
            var txtHintColor= typedArray.getColor(R.styleable.WEditTextPsw_PswEditTextHintColor,context.resources.getColor(R
                .color.ca0a2ad))
            // getDimension returns pixels, and the fallback 13 is also used as 13 pixels because
            // the size is applied with COMPLEX_UNIT_PX.
            var txtSize=typedArray.getDimension(R.styleable.WEditTextPsw_PswEditTextContentSize,13f)
            var radio=typedArray.getInt(R.styleable.WEditTextPsw_PswEditTextRadius,0)
            var bgColor=typedArray.getColor(R.styleable.WEditTextPsw_PswEditTextBg, context.resources.getColor(R.color.white))

            var gd = GradientDrawable()
            gd.cornerRadius = dp2px(context,radio.toFloat()).toFloat()
            gd.setColor(bgColor) // 设置背景色
            background=gd

            ed_psw?.setHint(hintText);
            ed_psw?.inputType=inputType
            // Replaces any filters from the layout with a single length limit, which is 20
            // characters unless the attribute sets another value.
            ed_psw?.filters=arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength));
            ed_psw?.setTextColor(txtColor)
            ed_psw?.setHintTextColor(txtHintColor)
            ed_psw?.setTextSize(TypedValue.COMPLEX_UNIT_PX,txtSize)
            val str = "0123456789qazwsxedcrfvtgbyhnujmikolpQAZWSXEDCRFVTGBYHNUJMIKOLP" //设置接受的字符
            val digitsListener = DigitsKeyListener.getInstance(str)
            // Key input is limited to ASCII letters and digits; the length limit above is applied
            // separately as a filter.
            ed_psw?.keyListener = digitsListener
            ed_psw?.transformationMethod = PasswordTransformationMethod.getInstance()//设置密码不可见


            typedArray.recycle()
        }
    }

    /**
     * Returns the current content as typed, whether or not it is masked on screen.
     */
    val text: String
        get() = ed_psw?.text.toString()

}
