/*
 * Deprecated confirmation screen that sets its toolbar title and offers one button leading to the
 * order list. It reads no intent extras and loads no data. The only action is in initListener.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar

@Deprecated("已弃用")
class OrderDzCreateResultActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                    Intent(
                            context,
                            OrderDzCreateResultActivity::class.java
                    )
            )

        }
    }

    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("确认订单")
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<TextView>(R.id.btn_order).setOnClickListener {
            // Type 0 matches none of the cases in OrderListActivity.initView, so the else branch
            // opens the list on its first tab, "全部".
            OrderListActivity.start(myContext,0)
        }
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_dz_create_result
    }
}
