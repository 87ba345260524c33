/*
 * Shows whether the account meets the conditions for cancellation, and lets the user close the
 * shop or cancel the account. initData requests a factory summary, and the callback labels each
 * condition, records the outcome in is_ok and labels the single button. Clicks dispatch on that
 * label. A shop close reloads through initData.
 */
package com.dalleza.haochang.app.user.setting.activity

import android.content.Context
import android.content.Intent
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.user.setting.bean.FactorySimpleInfoBean
import com.dalleza.haochang.app.user.setting.present.LockPresenter
import com.dalleza.haochang.app.user.setting.view.LockView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.activity_lock.*

class LockActivity : BaseAppActivity(), LockView {
    override fun getIntentData() {
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LockActivity::class.java))
        }
    }

    val presenter = LockPresenter(this)
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)

        setTitle("注销账号")
    }

    private var is_ok: Int = 1
    override fun initData() {
        // The flag must be reset before every reload, because the callback only ever lowers it.
        is_ok = 1
        presenter.businessFactorySimpleInfo()
    }

    override fun businessFactorySimpleInfo(bean: FactorySimpleInfoBean) {
        // A null value counts as 0.0 and passes. For example, order_num 2.0 fails the check and
        // greys out cancellation.
        if ((bean.order_num ?: 0.0) > 0.0) {
            tv_ddzt.text = "不满足条件"
            tv_ddzt.setTextColor2(R.color.ceb5127)
            is_ok = 0
        } else {
            tv_ddzt.text = "满足条件"
            tv_ddzt.setTextColor2(R.color.c41a716)
        }
        if ((bean.balance_num ?: 0.0) > 0.0 || (bean.withdraw_amount ?: 0.0) > 0.0) {
            tv_txzt.text = "不满足条件"
            tv_txzt.setTextColor2(R.color.ceb5127)
            is_ok = 0
        } else {
            tv_txzt.text = "满足条件"
            tv_txzt.setTextColor2(R.color.c41a716)
        }

        // A status of 1 offers closing the shop whatever is_ok holds. Any other value, null
        // included, offers cancellation.
        if (bean.status != null && bean.status == 1) {
            btn_close.text = "关闭店铺"
        } else {
            btn_close.text = "注销账号"
            btn_close.setWBackground(if (is_ok == 1) R.color.ceb5127 else R.color.ca0a2ad)
        }
    }

    override fun initListener() {
        btn_close.setOnClickListener {
            val text = btn_close.text.toString()
            if (text == "关闭店铺") {

                presenter.businessFactoryClose()
            } else if (text == "注销账号" && is_ok == 1) {


                // Cancellation needs is_ok at 1 and confirmation in this dialog. When is_ok is 0,
                // the tap does nothing.
                val dialog = RemindDialog(myContext, msg = "是否注销当前使用的账号？注销账号后将删除产品相关数据", onClick = object : RemindDialog.OnClick {
                    override fun onOkClick() {

                        presenter.lock()

                    }
                })
                dialog.create()
                dialog.show()
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_lock
    }

    override fun businessFactoryClose() {
        initData()
    }
}
