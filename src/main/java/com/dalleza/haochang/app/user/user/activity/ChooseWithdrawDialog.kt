/*
 * Shows a dialog with three radio choices for withdrawal and passes the chosen one to a callback.
 * A caller may set checkedType before the view is built, and initView then checks the matching
 * radio button. After that, the group listener keeps checkedType in step with taps, and the OK
 * button passes its current value to onClick.
 */
package com.dalleza.haochang.app.user.user.activity

import android.widget.RadioButton
import android.widget.RadioGroup

import com.dalleza.haochang.R
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.wedgit.WTextView

class ChooseWithdrawDialog : BaseDialogFragment() {

    companion object {
        const val TYPE_YSF = 0
        const val TYPE_ZFB = 1
        const val TYPE_WX = 2
    }
    private var btn_ok: WTextView? = null
    private var radioGroup: RadioGroup? = null
    private var radio_ysf: RadioButton? = null
    private var radio_zfb: RadioButton? = null
    private var radio_wx: RadioButton? = null

    /**
     * Set by the host. While it is null, pressing OK has no effect.
     */
    var onClick: OnClick? = null
    var checkedType = TYPE_ZFB

    interface OnClick {
        fun onRadioCheck(checkedType: Int)
    }

    override fun getIntentData() {

    }

    override fun initData() {

    }

    override fun initView() {
        btn_ok = getContentView().findViewById(R.id.btn_ok)
        radioGroup = getContentView().findViewById(R.id.radioGroup)
        radio_ysf = getContentView().findViewById(R.id.radio_ysf)
        radio_zfb = getContentView().findViewById(R.id.radio_zfb)
        radio_wx = getContentView().findViewById(R.id.radio_wx)
        setType()
    }

    override fun initListener() {
        // Ids outside the three buttons leave checkedType unchanged, so clearing the group keeps
        // the last choice.
        radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio_ysf -> checkedType = TYPE_YSF
                R.id.radio_zfb -> checkedType = TYPE_ZFB
                R.id.radio_wx -> checkedType = TYPE_WX
                else -> {}
            }
        }

        btn_ok?.setOnClickListener {
            onClick?.onRadioCheck(checkedType)
        }
    }

    /**
     * Runs once from initView, so checkedType must be set before the view is built to change the
     * preselected button. A value outside the three constants leaves every button unchecked, but
     * OK still reports that value.
     */
    private fun setType() {
        when (checkedType) {
            TYPE_YSF -> radio_ysf?.isChecked = true
            TYPE_ZFB -> radio_zfb?.isChecked = true
            TYPE_WX -> radio_wx?.isChecked = true
        }
    }

    override fun dialogView(): Int = R.layout.dialog_choose_withdraw
}
