/*
 * Tabbed order list that several user identities share. Five tabs are used: all, awaiting payment,
 * awaiting shipment, awaiting receipt and refund/after-sales. Each tab is backed by a fragment in
 * a ViewPager. From the intent, type picks the starting page, and userIdentity picks the title and
 * goes into every fragment's arguments. The tabs and the pager are linked both ways. The activity
 * also listens on EventBus and returns to the first tab after an order is accepted.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter
import com.zalvolio.haochang.app.general.event.CommonEvent
import com.zalvolio.haochang.app.manufacturer.order.fragment.OrderListFragment
import com.zalvolio.haochang.app.manufacturer.order.fragment.OrderRefundListFragment
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar

import org.greenrobot.eventbus.Subscribe

class OrderListActivity : BaseActivity() {
    private var type: Int = -1
    private val fragments: MutableList<Fragment> = mutableListOf()
    private var userIdentity: String = ""//各个身份共用这个界面 某些接口需要区分身份

    override fun onCreate(savedInstanceState: Bundle?) {
        // The EventBus flag is set before super.onCreate, so it is already in place when the base
        // onCreate runs.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, OrderListActivity::class.java).apply {
                putExtra("type", type)
            })
        }

        @JvmStatic
        fun start(context: Context, userIdentity: String, type: Int) {
            context.startActivity(Intent(context, OrderListActivity::class.java).apply {
                putExtra("userIdentity", userIdentity)
                putExtra("type", type)
            })
        }
    }

    override fun getIntentData() {
        userIdentity = intent?.getStringExtra("userIdentity") ?: ""
        // A missing type becomes -1, which the when in initView sends to page 0.
        type = intent?.getIntExtra("type", -1) ?: -1
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        // Only the exact string "工厂" gives the management title; any other identity, including an
        // empty one, gets the personal title.
        if (userIdentity == "工厂") {
            setTitle("订单管理")
        } else {
            setTitle("我的订单")
        }

        // The tabs are added in the same order as the fragments below, because tab position and
        // pager page are used as the same index.
        findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("全部"))
        findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("待付款"))
        findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("待发货"))
        findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("待收货"))
        findViewById<XTabLayout>(R.id.tab_layout).addTab(findViewById<XTabLayout>(R.id.tab_layout).newTab().setText("退款/售后"))

        val order_list_all_fragment = OrderListFragment()
        val order_list_wait_pay_fragment = OrderListFragment()
        val order_list_wait_send_fragment = OrderListFragment()
        val order_list_wait_receive_fragment = OrderListFragment()
        val order_list_wait_refund_fragment = OrderRefundListFragment()

        // The status values -1, 1, 2 and 4 are passed to the four list fragments. Awaiting receipt
        // uses 4 even though it is the fourth page, index 3.
        order_list_all_fragment.arguments = OrderListFragment.createBundle(-1,userIdentity)
        order_list_wait_pay_fragment.arguments = OrderListFragment.createBundle(1,userIdentity)
        order_list_wait_send_fragment.arguments = OrderListFragment.createBundle(2,userIdentity)
        order_list_wait_receive_fragment.arguments = OrderListFragment.createBundle(4,userIdentity)
        // The refund tab uses a different fragment that receives only the identity and no status
        // value.
        order_list_wait_refund_fragment.arguments = OrderRefundListFragment.createBundle(userIdentity)

        fragments.add(order_list_all_fragment)
        fragments.add(order_list_wait_pay_fragment)
        fragments.add(order_list_wait_send_fragment)
        fragments.add(order_list_wait_receive_fragment)
        fragments.add(order_list_wait_refund_fragment)

        findViewById<ViewPager>(R.id.viewPager).adapter =
            ViewPageAdapter(supportFragmentManager, fragments)
        // Swiping the pager moves the tab indicator through this listener.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
            XTabLayout.TabLayoutOnPageChangeListener(
                findViewById<XTabLayout>(
                    R.id.tab_layout
                )
            )
        )
        // In the other direction, selecting a tab sets the pager page to the tab's position.
        findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object :
            XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab) {

            }

            override fun onTabSelected(tab: XTabLayout.Tab) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

        })

        // The incoming type is turned into a page index. For example, 1 opens page 1 and 2 opens
        // page 2, while 4 opens page 3, awaiting receipt. Any other value, such as 0, 3 or -1,
        // opens page 0.
        when (type) {
            1 -> {
                findViewById<ViewPager>(R.id.viewPager).currentItem = 1
            }
            2 -> {
                findViewById<ViewPager>(R.id.viewPager).currentItem = 2
            }
            4 -> {
                findViewById<ViewPager>(R.id.viewPager).currentItem = 3
            }
            else -> {
                findViewById<ViewPager>(R.id.viewPager).currentItem = 0
            }
        }
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    /**
     * Events reach this method only while the activity is registered, which depends on the flag
     * set in onCreate.
     */
    @Subscribe
    fun onCommonEvent(commonEvent: CommonEvent) {
        // Only the exact "接单成功" message reacts by switching to the "全部" page; all other messages
        // are ignored.
        when (commonEvent.msg) {
            "接单成功" -> {
                findViewById<ViewPager>(R.id.viewPager).currentItem = 0
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_order_list
    }
}
