/*
 * Asks for an SMS verification code, showing an amount and a masked form of the stored phone
 * number. Views are looked up in initView and wired in initListener, so initView must run first or
 * the listeners attach to nothing. Confirming passes the entered code and price to
 * onClick.onWithDraw; the dialog makes no request itself.
 */
package com.dalleza.haochang.app.user.user.activity

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WEditTextSms
import com.dalleza.haochang.base.wedgit.WTextView
import com.orhanobut.hawk.Hawk

class SmsDialog(
    var price: Double? = 0.0,
    val onClick: OnClick? = null
) : BaseDialogFragment() {

    private var btn_close: ImageView? = null
    private var ll_price: LinearLayout? = null
    private var tv_price: TextView? = null
    private var tv_phone: TextView? = null
    private var ed_code: WEditTextSms? = null
    private var btn_ok:WTextView?=null


    override fun initView() {
        btn_close = contentView.findViewById<ImageView>(R.id.btn_close)
        ll_price = contentView.findViewById<LinearLayout>(R.id.ll_price)
        tv_price = contentView.findViewById<TextView>(R.id.tv_price)
        tv_phone = contentView.findViewById<TextView>(R.id.tv_phone)
        ed_code = contentView.findViewById<WEditTextSms>(R.id.ed_code)
        btn_ok=contentView.findViewById<WTextView>(R.id.btn_ok)


        // A null price hides the amount row. Any other value, including the default 0.0, shows it
        // after the ¥ sign.
        if (price==null) {
            ll_price?.gone()


        } else {
            ll_price?.visible()

            tv_price?.text = "¥"+price
        }
        var phone=Hawk.get<String>("user_phone")


        // Keeps the first two characters and the last four, so 13812345678 becomes 13****5678. The
        // stored phone must have at least four characters.
        tv_phone?.let {
            it.text="验证码已发送至"+ phone.substring(0, 2)+
            "****" + phone.substring(phone.length-4) }
    }

    /**
     * Updates the amount while the dialog is showing and always makes the row visible. Before
     * initView runs, the views are null, so only the field changes.
     */
    fun setPricel(price:Double?){
        this.price=price

        ll_price?.visible()

        tv_price?.text = "¥"+price
    }


    override fun initListener() {
        btn_close?.setOnClickListener {
            dismiss()
        }

        btn_ok?.setOnClickListener {
            // A missing code is sent as an empty string, and a null price as 0.00.
            onClick?.onWithDraw(ed_code?.phoneCode?:"",price?:0.00)
        }

        ed_code?.setOnInputListener(object :WEditTextSms.OnInputListener{
            override fun onInput() {
            }
            override fun onSucess(code: String) {
            }
        })



    }

    override fun dialogView(): Int {
        return R.layout.dialog_sms
    }

    override fun getIntentData() {
    }

    override fun initData() {
    }

    interface OnClick {
        fun onWithDraw(smsStr: String,price:Double)
    }

}
