/*
 * Drives a dashboard screen. initListener wires buttons that open order lists, goods and video
 * management, chat and settings. initView sets up a three-column grid. initData requests summary
 * data only when a non-blank token is stored under "token". The presenter delivers a
 * FactoryHomeBean to businessFactoryIndex, which refills the grid and writes today's, yesterday's
 * and total figures, per-status order counts and stock numbers into the text views. The order
 * buttons pass the codes 1, 2, 4 and 8, the same numbers that suffix the status1, status2, status4
 * and status8 counts shown in tv_dfk, tv_dfh, tv_dsh and tv_tksh.
 */
package com.zalvolio.haochang.app.user.user.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderListActivity
import com.zalvolio.haochang.app.user.setting.activity.SettingHomeActivity
import com.zalvolio.haochang.app.user.user.activity.GoodsManagerActivity
import com.zalvolio.haochang.app.user.user.activity.UserHomeActivity
import com.zalvolio.haochang.app.user.user.adapter.MineHomeFactoryAdapter
import com.zalvolio.haochang.app.user.user.bean.FactoryHomeBean
import com.zalvolio.haochang.app.user.user.present.MineHomeFactoryPresenter
import com.zalvolio.haochang.app.user.user.view.MineHomeFactoryView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import kotlinx.android.synthetic.main.user_fragment_data_center.*

class DataCenterFragment(val onClick: OnClick? = null) : BaseFragment(), MineHomeFactoryView {

    private var adapter:MineHomeFactoryAdapter?=null
    private val presenter = MineHomeFactoryPresenter(this)
    override fun initListener() {
        // Each order button passes the same first argument and differs only in the status code.
        btn_order_dfk.setOnClickListener {//点击待付款
            OrderListActivity.start(
                getMyContext(),
                "工厂",
                1
            )
        }
        btn_order_dfh.setOnClickListener {
            OrderListActivity.start(
                getMyContext(),
                "工厂",
                2
            )
        }
        btn_order_dsh.setOnClickListener {
            OrderListActivity.start(
                getMyContext(),
                "工厂",
                4
            )
        }
        btn_order_sh.setOnClickListener {
            OrderListActivity.start(
                getMyContext(),
                "工厂",
                8
            )
        }
        btn_shangpgl.setOnClickListener {//点击商品管理
            GoodsManagerActivity.start(getMyContext())
        }
        btn_shipgl.setOnClickListener {//点击视频管理
            // The user id is stored as a String and converted to Int for UserHomeActivity.
            val user_id = Hawk.get<String>("user_id")
            UserHomeActivity.start(getMyContext(), user_id.toInt())
        }
        btn_kfzx.setOnClickListener {//点击客服中心
            ImChatActivity.start(getMyContext(), 900)
        }
        btn_sz.setOnClickListener {//点击设置
            SettingHomeActivity.start(getMyContext())
        }
    }

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = MineHomeFactoryAdapter(getMyContext())

        // Three items per row; the divider below is still built with the vertical orientation
        // constant.
        recyclerView.layoutManager =
            GridLayoutManager(getMyContext(), 3)
        // Skipped when a decoration already exists, so repeated initView calls do not add more
        // dividers.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    getMyContext(),
                    LinearLayoutManager.VERTICAL,
                    10,
                    R.color.cffffff
                )
            )
        }
        recyclerView.adapter = adapter
    }

    override fun initData() {
        // A missing or blank token returns early, so no request is made and the grid and texts
        // keep their current contents.
        val token = Hawk.get<String>("token") ?: return
        if (token.isBlank()) {
            return
        }
        presenter.businessFactoryIndex()
    }

    override fun businessFactoryIndex(bean: FactoryHomeBean) {
        // Each response fully replaces the grid contents; a null list leaves it empty.
        adapter?.data?.clear()
        adapter?.data?.addAll(bean.list?: mutableListOf())
        adapter?.notifyDataSetChanged()

        tv_jrcje.setText(bean.today?.order_amount ?: "")
        // A null count and a null amount both fall back to an empty string.
        tv_jrdds.text = bean.today?.order_count?.toString() ?: ""
        tv_zcje.text = bean.total?.order_amount ?: ""
        tv_zrcje.text = bean.yestoday?.order_amount ?: ""
        // The four status counts come from the total block, not today's.
        tv_dfk.text = bean.total?.status1?.toString() ?: ""
        tv_dfh.text = bean.total?.status2?.toString() ?: ""
        tv_dsh.text = bean.total?.status4?.toString() ?: ""
        tv_tksh.text = bean.total?.status8?.toString() ?: ""
        // Missing stock fields show 0 rather than an empty string, unlike the amounts above; for
        // example, onsale 5 and onstock 120 put 5 and 120 into the sentence.
        tv_kc1.text = "当前 " + (bean.goods?.onsale ?: 0) + " 款商品有货，库存总量 " + (bean.goods?.onstock ?: 0)
        // onwarning likewise defaults to 0 when absent.
        tv_kc2.text = "其中 " + (bean.goods?.onwarning ?: 0) + " 款库存紧张（小于3）"
    }

    override fun setLayout(): Int {
        return R.layout.user_fragment_data_center
    }


    interface OnClick{
        fun replace()
    }

}
