/*
 * Lets the user choose whether to pay from the wallet balance and returns that choice. The caller
 * passes the amounts zj and remain together with the current use_remain flag, and the matching
 * radio button is pre-checked. The radio listener keeps isremain at 1 for radio_2 and 0 for
 * radio_1, and the confirm button returns that value as "use_remain" with RESULT_OK.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView

/**
 * 我的钱包
 */
class MyWalletActivity : BaseAppActivity() {

    private var zj = 0.0
    private var remain = 0.0
    /**
     * A value of 1 pre-checks radio_2 and any other value pre-checks radio_1; it defaults to 1
     * when the extra is missing.
     */
    private var use_remain = 1
    /**
     * Starts as the caller's choice and follows the radio listener; this value is what goes back
     * as the "use_remain" extra.
     */
    private var isremain = 1

    companion object {
        @JvmStatic
        fun startForResult(context: Context, zj: Double, remain: Double, use_remain: Int, requestCode: Int) {
            val intent = Intent(context, MyWalletActivity::class.java)
            intent.putExtra("zj", zj)
            intent.putExtra("remain", remain)
            intent.putExtra("use_remain", use_remain)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }


    override fun getIntentData() {
        zj = intent?.getDoubleExtra("zj", 0.0) ?: 0.0
        remain = intent?.getDoubleExtra("remain", 0.0) ?: 0.0
        use_remain = intent?.getIntExtra("use_remain", 1) ?: 1
        // Copied so that confirming without touching the radios returns the caller's own flag
        // unchanged.
        isremain = use_remain
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("我的钱包")

        if (use_remain == 1) {
            findViewById<RadioButton>(R.id.radio_2).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.radio_1).isChecked = true
        }

        findViewById<TextView>(R.id.tv_ye).text = "余额：${remain}元"

        // The label offers the smaller of remain and zj. With remain 50.0 and zj 80.0 it shows
        // 50.0; with remain 100.0 it shows 80.0; when the two are equal it shows zj.
        findViewById<RadioButton>(R.id.radio_2).text = if (remain < zj) {
            "使用￥${remain}余额支付"
        } else {
            "使用￥${zj}余额支付"
        }
    }

    override fun initListener() {

        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio_2 -> {
                    isremain = 1
                }
                R.id.radio_1 -> {
                    isremain = 0
                }
            }
        }
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            var intent = Intent()
            intent.putExtra("use_remain", isremain)
            setResult(RESULT_OK, intent)
            finishActivity()
        }

    }

    override fun initData() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_my_wallet
    }


}
