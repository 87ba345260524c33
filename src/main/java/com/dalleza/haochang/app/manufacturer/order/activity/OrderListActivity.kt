/*
 * Hosts the order screen as five tabs: all, awaiting payment, awaiting shipment, awaiting receipt,
 * and refund/after-sale. Each tab is backed by its own fragment in a ViewPager. The launch type
 * picks the opening tab, and userIdentity chooses the title and is passed to every fragment. Tab
 * and pager stay in sync in both directions, and an event bus message can send the pager back to
 * the first tab.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.manufacturer.order.fragment.OrderListFragment
import com.dalleza.haochang.app.manufacturer.order.fragment.OrderRefundListFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.androidkun.xtablayout.XTabLayout

import kotlinx.android.synthetic.main.order_activity_order_list.*

import org.greenrobot.eventbus.Subscribe

class OrderListActivity : BaseAppActivity() {
  private val fragments = mutableListOf<Fragment>()
  /**
   * Order status code from the intent. It is -1 when absent, which opens the first tab.
   */
  private var type: Int = -1
  private var userIdentity: String = ""

  companion object {
    @JvmStatic
    fun start(context: Context, type: Int) {
      val intent = Intent(context, OrderListActivity::class.java)
      intent.putExtra("type", type)
      context.startActivity(intent)
    }

    @JvmStatic
    fun start(context: Context, userIdentity: String, type: Int) {
      val intent = Intent(context, OrderListActivity::class.java)
      intent.putExtra("userIdentity", userIdentity)
      intent.putExtra("type", type)
      context.startActivity(intent)
    }
  }

  override fun getIntentData() {
    userIdentity = intent?.getStringExtra("userIdentity") ?: ""
    type = intent?.getIntExtra("type", -1) ?: -1
  }

  override fun setLayout(): Int {
    return R.layout.order_activity_order_list
  }

  override fun initView() {
    setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
    // The title is 订单管理 only when the identity is exactly 工厂; any other value, including the empty
    // default, gives 我的订单.
    if ((userIdentity == "工厂")) {
      setTitle("订单管理")
    } else {
      setTitle("我的订单")
    }

    tab_layout.addTab(tab_layout.newTab().setText("全部"))
    tab_layout.addTab(tab_layout.newTab().setText("待付款"))
    tab_layout.addTab(tab_layout.newTab().setText("待发货"))
    tab_layout.addTab(tab_layout.newTab().setText("待收货"))
    tab_layout.addTab(tab_layout.newTab().setText("退款/售后"))
    val allFrag = OrderListFragment()
    val paymentFrag = OrderListFragment()
    val deliveryFrag = OrderListFragment()
    val receiveFrag = OrderListFragment()
    val refundFrag = OrderRefundListFragment()
    // The order fragments get status codes -1, 1, 2 and 4. Fragments are added in the same order
    // as the tabs, so a tab's position equals its page index.
    allFrag.arguments = OrderListFragment.createBundle(-1, userIdentity)
    paymentFrag.arguments = OrderListFragment.createBundle(1, userIdentity)
    deliveryFrag.arguments = OrderListFragment.createBundle(2, userIdentity)
    receiveFrag.arguments = OrderListFragment.createBundle(4, userIdentity)
    refundFrag.arguments = OrderRefundListFragment.createBundle(userIdentity)
    fragments.add(allFrag)
    fragments.add(paymentFrag)
    fragments.add(deliveryFrag)
    fragments.add(receiveFrag)
    fragments.add(refundFrag)
    viewPager.adapter = ViewPageAdapter(supportFragmentManager,fragments)
    // Swiping the pager updates the selected tab here, while the listener below moves the pager
    // when a tab is tapped.
    viewPager.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))
    tab_layout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: XTabLayout.Tab) {
        viewPager.currentItem = tab.position
      }

      override fun onTabUnselected(tab: XTabLayout.Tab) {

      }

      override fun onTabReselected(tab: XTabLayout.Tab) {

      }
    })

      // Maps the status code to a tab index: 1 and 2 keep their value, 4 becomes 3, and 8 opens
      // the refund tab at 4. Anything else, such as the -1 default, opens the first tab.
      viewPager.currentItem = when (type){
          1 -> {
              1
          }
          2 -> {
              2
          }
          4 -> {
              3
          }
          8 -> {
              4
          }
          else ->{
              0
          }
      }
  }

  override fun initListener() {

  }

  override fun initData() {

  }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onCommonEvent(event: CommenEvent){
        event.msg.let {
            when(it){
                "接单成功" -> {
                    // When an order is accepted the pager returns to the first tab; other messages
                    // are ignored.
                    viewPager.currentItem = 0
                }
            }
        }
    }
}
