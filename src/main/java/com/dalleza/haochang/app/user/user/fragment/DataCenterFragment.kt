/*
 * Shows a factory owner's data-center screen: a three-column grid of list items, sales figures for
 * today, yesterday and overall, order counts per status, and stock counts. initView builds the
 * adapter and grid. initData asks MineHomeFactoryPresenter for the summary only when a login token
 * is stored. The presenter answers through businessFactoryIndex, which refills the adapter and
 * writes every text field. Because that callback writes into the adapter created in initView, a
 * result arriving before initView would leave the list untouched while the text fields are still
 * set. initListener wires the order, goods, shop, support and settings buttons to their screens.
 */
package com.dalleza.haochang.app.user.user.fragment

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderListActivity
import com.dalleza.haochang.app.user.setting.activity.SettingHomeActivity
import com.dalleza.haochang.app.user.user.activity.GoodsManagerActivity
import com.dalleza.haochang.app.user.user.activity.UserHomeActivity
import com.dalleza.haochang.app.user.user.adapter.MineHomeFactoryAdapter
import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.app.user.user.present.MineHomeFactoryPresenter
import com.dalleza.haochang.app.user.user.view.MineHomeFactoryView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import com.orhanobut.hawk.Hawk

/**
 * 功能模块：个人 - 数据中心
 */
class DataCenterFragment(val onClick: OnClick? = null) : BaseFragment(), MineHomeFactoryView {
    /**
     * view callback
     */
    interface OnClick {
        //替换fragment
        fun replace()
    }

    override fun getIntentData() {

    }

    override fun initView() {
        // This screen draws no toolbar of its own.
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        //list
        adapter = MineHomeFactoryAdapter(getMyContext())
        val rv = requireView().findViewById<XRecyclerView>(R.id.recyclerView)
        rv.layoutManager = GridLayoutManager(getMyContext(), 3)
        // The divider is added only when the list has none yet, so running initView again on the
        // same view does not stack dividers.
        if (requireView().findViewById<XRecyclerView>(R.id.recyclerView).itemDecorationCount == 0) {
            rv.addItemDecoration(RecycleViewDivider(getMyContext(), 1, 10, R.color.cffffff))
        }
        rv.adapter = adapter
    }

    override fun initData() {
        // 如果已登录
        val token = Hawk.get<String>("token")
        // Null, empty or whitespace-only tokens skip the request, so a logged-out user keeps the
        // layout's default texts.
        if (token.isNullOrBlank().not()) {
            presenter.businessFactoryIndex()
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_fragment_data_center
    }

    override fun initListener() {
        //查看订单-待付款
        requireView().findViewById<LinearLayout>(R.id.btn_order_dfk).setOnClickListener {
            // Order status codes 1, 2, 4 and 8 match the total.status1, status2, status4 and
            // status8 counts shown on these same buttons.
            OrderListActivity.start(getMyContext(), "工厂", 1)
            UMEventUtil.onEvent(getMyContext(), "user_b_DC_pendingPayment", "待付款")
        }

        //查看订单-待发货
        requireView().findViewById<LinearLayout>(R.id.btn_order_dfh).setOnClickListener {
            OrderListActivity.start(getMyContext(), "工厂", 2)
            UMEventUtil.onEvent(getMyContext(), "user_b_DC_pendingShipped", "待发货")
        }

        //查看订单-待收货
        requireView().findViewById<LinearLayout>(R.id.btn_order_dsh).setOnClickListener {
            OrderListActivity.start(getMyContext(), "工厂", 4)
            UMEventUtil.onEvent(getMyContext(), "user_b_DC_pendingReceive", "待收货")
        }

        //查看订单-售后
        requireView().findViewById<LinearLayout>(R.id.btn_order_sh).setOnClickListener {
            OrderListActivity.start(getMyContext(), "工厂", 8)
            UMEventUtil.onEvent(getMyContext(), "user_b_DC_refund", "退款售后")
        }

        //商品管理
        requireView().findViewById<TextView>(R.id.btn_shangpgl).setOnClickListener {
            GoodsManagerActivity.start(getMyContext())
        }

        //店铺管理
        requireView().findViewById<TextView>(R.id.btn_shipgl).setOnClickListener {
            // The user id is read from Hawk on each click, not when the fragment is created.
            UserHomeActivity.start(getMyContext(), Hawk.get<Int>("user_id"))
        }

        //客服中心
        requireView().findViewById<TextView>(R.id.btn_kfzx).setOnClickListener {
            ImChatActivity.start(getMyContext(), 900)
        }

        //设置
        requireView().findViewById<TextView>(R.id.btn_sz).setOnClickListener {
            SettingHomeActivity.start(getMyContext())
        }
    }

    /**
     * Null until initView runs, so the safe calls in businessFactoryIndex do nothing before then.
     */
    private var adapter: MineHomeFactoryAdapter? = null

    /**
     * Built with the fragment, which it calls back through MineHomeFactoryView.
     */
    private val presenter = MineHomeFactoryPresenter(this)

    /**
     * Clearing and then adding replaces the whole list, and a null list leaves it empty. Missing
     * today, total or yesterday sections show as empty text, while missing goods counts show as 0.
     */
    override fun businessFactoryIndex(bean: FactoryHomeBean) {
        // list
        this.adapter?.data?.clear()
        this.adapter?.data?.addAll(bean.list ?: arrayListOf())
        this.adapter?.notifyDataSetChanged()

        // today
        requireView().findViewById<TextView>(R.id.tv_jrcje).text = bean.today?.order_amount ?: ""
        requireView().findViewById<TextView>(R.id.tv_jrdds).text = bean.today?.order_count?.toString() ?: ""

        // total
        requireView().findViewById<TextView>(R.id.tv_zcje).text = bean.total?.order_amount ?: ""
        requireView().findViewById<TextView>(R.id.tv_dfk).text = bean.total?.status1?.toString() ?: ""
        requireView().findViewById<TextView>(R.id.tv_dfh).text = bean.total?.status2?.toString() ?: ""
        requireView().findViewById<TextView>(R.id.tv_dsh).text = bean.total?.status4?.toString() ?: ""
        requireView().findViewById<TextView>(R.id.tv_tksh).text = bean.total?.status8?.toString() ?: ""

        // yesterday
        requireView().findViewById<TextView>(R.id.tv_zrcje).text = bean.yestoday?.order_amount ?: ""

        // goods
        requireView().findViewById<TextView>(R.id.tv_kc1).text = "当前 ${bean.goods?.onsale ?: 0} 款商品有货，库存总量 ${bean.goods?.onstock ?: 0}"
        requireView().findViewById<TextView>(R.id.tv_kc2).text = "其中 ${bean.goods?.onwarning ?: 0} 款库存紧张（小于3）"
    }
}
