/*
 * Lists the user's coupons of one type in a plain RecyclerView; the type comes from the "type"
 * argument set by creatBundle. initData asks CouponsPresenter for couponUsers(type), and the
 * presenter answers through the couponUsers callback. That callback swaps in the whole list at
 * once, with no paging.
 */
package com.dalleza.haochang.app.user.user.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.adapter.CouponsAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.app.manufacturer.order.present.CouponsPresenter
import com.dalleza.haochang.app.manufacturer.order.view.CouponsView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider

class CouponsFragment : BaseFragment(), CouponsView {
    companion object {
        const val TYPE_ALL = 0
        const val TYPE_MJ = 1
        const val TYPE_ZDSP = 2

        /**
         * Stores the type under the "type" key, which getIntentData reads back.
         */
        fun creatBundle(type: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("type", type)
            return bundle
        }
    }

    private var adapter: CouponsAdapter? = null
    private val presenter = CouponsPresenter(this)
    private var type = TYPE_ALL

    /**
     * Bundle.getInt without a default returns 0 for a missing key, and 0 is also TYPE_ALL.
     */
    override fun getIntentData() {
        // Without arguments the type is TYPE_ALL.
        type = arguments?.getInt("type") ?: TYPE_ALL
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        adapter = CouponsAdapter(myContext).apply {
            style = "从个人主页进优惠券页面"
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext)
            // Keeps a second divider from stacking if the view is set up again.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
            }
            adapter = this@CouponsFragment.adapter
        }
    }

    override fun initData() {
        // One request loads every coupon of the chosen type, so there is no page counter or
        // load-more here.
        presenter.couponUsers(type)
    }

    /**
     * A non-empty list replaces every row and hides the placeholder. An empty list only shows the
     * no-data placeholder.
     */
    override fun couponUsers(list: List<CouponBean>) {
        if (isNotNullOrEmpty(list)) {
            adapter?.data?.clear()
            adapter?.data?.addAll(list)
            adapter?.notifyDataSetChanged()
            setNoDataUIVisibility(View.GONE)

        } else {
            setNoDataUI(R.drawable.icon_nodata_zwsj, "暂无数据")
        }
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.fragment_coupons
    }

}
