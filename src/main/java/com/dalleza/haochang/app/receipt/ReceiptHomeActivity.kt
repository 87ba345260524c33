/*
 * Hosts a ReceiptHomeFragment, built with 0 and "ReceiptHomeActivity", in R.id.fl with no toolbar.
 * It registers for EventBus by setting the flag before the base onCreate. On one specific message
 * it calls setBj0 and then initData on the held fragment, so the view is reset before its data is
 * reloaded.
 */
package com.dalleza.haochang.app.receipt

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar

import org.greenrobot.eventbus.Subscribe

class ReceiptHomeActivity : BaseAppActivity() {


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ReceiptHomeActivity::class.java))
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_receipt_home
    }


    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        val fragment = ReceiptHomeFragment(0, "ReceiptHomeActivity")
        // Stored so the event handler can reach the fragment. It is null before initView, and the
        // handler's safe calls cover that case.
        this.fragment = fragment
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl, fragment)
        transaction.commit()
    }

    private var fragment: ReceiptHomeFragment? = null
    override fun getIntentData() {



    }

    override fun initData() {

    }

    override fun initListener() {


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }


    //刷新购物车数据
    @Subscribe
    fun onCommonEvent(event: CommenEvent) {
        // Only the exact message text below triggers a refresh. Every other CommenEvent is ignored
        // here.
        when (event.msg) {
            "刷新购物车数据-合同单" -> {
                fragment?.setBj0()
                fragment?.initData()
            }
        }
    }


}
