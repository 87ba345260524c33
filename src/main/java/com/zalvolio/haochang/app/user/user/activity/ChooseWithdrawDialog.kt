/*
 * A dialog that lets the user pick one of three withdrawal methods with a radio group and reports
 * the choice to onClick when the confirm button is pressed. A caller can set checkedType before
 * the view is built, and setType then ticks the matching button.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.widget.RadioButton
import android.widget.RadioGroup
import com.dalleza.haochang.R
import com.zalvolio.haochang.base.fragment.BaseDialogFragment
import com.zalvolio.haochang.base.wedgit.WTextView

class ChooseWithdrawDialog : BaseDialogFragment() {
    private var radio_wx: RadioButton? = null
    private var radio_ysf: RadioButton? = null
    private var radio_zfb: RadioButton? = null
    private var btn_ok: WTextView? = null
    private var radioGroup: RadioGroup? = null
    /**
     * Holds one of the TYPE_* constants. It starts as TYPE_ZFB, so the dialog pre-selects that
     * option unless the caller sets another value.
     */
    var checkedType = TYPE_ZFB

    override fun getIntentData() {
    }

    override fun dialogView(): Int {
        return com.zalvolio.haochang.R.layout.dialog_choose_withdraw
    }

    override fun initView() {
        btn_ok = view.findViewById<WTextView>(R.id.btn_ok)
        radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)
        radio_ysf= view.findViewById<RadioButton>(com.zalvolio.haochang.R.id.radio_ysf)
        radio_zfb = view.findViewById<RadioButton>(com.zalvolio.haochang.R.id.radio_zfb)
        radio_wx = view.findViewById<RadioButton>(com.zalvolio.haochang.R.id.radio_wx)
        setType()
    }

    override fun initListener() {
        // Keeps checkedType in step with the ticked button. An id outside the three buttons leaves
        // the previous value unchanged.
        radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                com.zalvolio.haochang.R.id.radio_ysf -> checkedType = TYPE_YSF
                com.zalvolio.haochang.R.id.radio_zfb -> checkedType = TYPE_ZFB
                com.zalvolio.haochang.R.id.radio_wx -> checkedType = TYPE_WX
            }
        }
        btn_ok?.setOnClickListener {
            //提交状态送出去
            onClick?.onRadioCheck(checkedType)
        }
    }

    override fun initData() {
    }

    private fun setType() {
        when (checkedType) {
            TYPE_YSF -> radio_ysf?.isChecked = true
            TYPE_ZFB -> radio_zfb?.isChecked = true
            TYPE_WX -> radio_wx?.isChecked = true
        }
    }

    var onClick: OnClick? = null


    interface OnClick {
        fun onRadioCheck(checkedType: Int)
    }

    companion object {
        const val TYPE_YSF = 0
        const val TYPE_ZFB = 1
        const val TYPE_WX = 2
    }

}
