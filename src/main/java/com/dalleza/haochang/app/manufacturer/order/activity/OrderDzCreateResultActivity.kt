/*
 * Deprecated screen titled 确认订单. It reads no intent data and loads nothing, and its only
 * interaction is a button that opens OrderListActivity with argument 0.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar

import kotlin.jvm.JvmStatic

@Deprecated("已弃用")
class OrderDzCreateResultActivity : BaseAppActivity() {
    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("确认订单")
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_order).setOnClickListener {
            // This screen does not finish itself here, so it stays on the back stack below the
            // list.
            OrderListActivity.start(myContext, 0)
        }
    }

    override fun initData() {
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_dz_create_result
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Launches with no extras, which matches the empty getIntentData.
            context.startActivity(Intent(context, OrderDzCreateResultActivity::class.java))
        }
    }
}
