/*
 * Shows a paged list of return-and-refund orders and sends each row action to a detail, logistics,
 * chat, confirm or delete flow. The "userIdentity" argument, packed by createBundle and read in
 * getIntentData, chooses between the business and the regular refund-list requests and between the
 * two after-sale detail screens. initView wires the adapter callbacks and the XRecyclerView
 * refresh and load-more listeners, which set page and call initData. The presenter answers through
 * refundList or onRefreshOrLoadMoreErr. A successful confirm or delete sets page back to 1 and
 * reloads, so the list is rebuilt from the first page.
 */
package com.dalleza.haochang.app.manufacturer.order.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderAfterSaleDetial2Activity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderAfterSaleDetialActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderLogisticsActivity
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderRefundListAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundListBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderRefundListPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderRefundListView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.fragment_order_refund_list.*

/**
 * 退货退款列表
 */
class OrderRefundListFragment : BaseFragment(), OrderRefundListView {

    val presenter = OrderRefundListPresenter(this)

    private var adapter: OrderRefundListAdapter? = null

    private var userIdentity: String = ""

    override fun getIntentData() {
        // A missing bundle or key leaves the identity empty, so every identity check below takes
        // its non-"工厂" branch.
        userIdentity = arguments?.getString("userIdentity") ?: ""
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = OrderRefundListAdapter(getMyContext(), object : OrderRefundListAdapter.OnClick {
            override fun onItemClick(order_refund_id: Int) {
                // Identity "工厂" opens the second detail screen with only the refund id; any other
                // identity also passes userIdentity on.
                if (userIdentity == "工厂") {
                    OrderAfterSaleDetial2Activity.start(getMyContext(), order_refund_id)
                } else {
                    OrderAfterSaleDetialActivity.start(getMyContext(), order_refund_id, userIdentity)
                }
            }

            override fun orderDelete(order_no: String) {
                val dialog =
                    RemindDialog(getMyContext(), msg = "确定删除订单吗？", onClick = object :
                            RemindDialog.OnClick {
                        override fun onOkClick() {
                            // The delete request is sent only after the user confirms in the
                            // dialog.
                            presenter.orderDelete(order_no)
                        }
                    })
                dialog.create()
                dialog.show()
            }

            override fun orderAfterSaleDetial(order_refund_id: Int) {
                if (userIdentity == "工厂") {
                    OrderAfterSaleDetial2Activity.start(getMyContext(), order_refund_id)
                } else {
                    OrderAfterSaleDetialActivity.start(getMyContext(), order_refund_id, userIdentity)
                }
            }

            override fun orderLogistics(order_no: String) {
                OrderLogisticsActivity.start(getMyContext(), order_no, userIdentity)
            }

            override fun orderConfirm(order_no: String) {
                presenter.orderConfirm(order_no)
            }

            override fun chatOnline(factory_id: Int) {
                // 进入在线聊天
                ImChatActivity.start(getMyContext(), factory_id)
            }
        })
        // userIdentity is read here at setup time, so getIntentData must have filled it before
        // this point for the adapter to see it.
        adapter?.userIdentity = userIdentity
        recyclerView.layoutManager = LinearLayoutManager(getMyContext())
        // This keeps a second divider from being added when initView runs again on a RecyclerView
        // that already has one.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    getMyContext(),
                    LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA
                )
            )
        }
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // page is raised before the request. If the request fails, onRefreshOrLoadMoreErr
                // lowers it again, so the next scroll asks for the same page.
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }
        })
        recyclerView.adapter = adapter
    }

    // One-based page index shared by the listeners, initData and the response handlers. size is
    // the page length sent with each request.
    private var page = 1

    private var size = 10

    override fun initData() {
        if (userIdentity == "工厂") {
            presenter.businessRefundList(page, size)
        } else {
            presenter.refundList(page, size)
        }
    }

    override fun initListener() {
    }

    // Page 1 replaces the whole list or shows the empty placeholder. Later pages append their
    // rows, and an empty later page turns on the no-more state.
    override fun refundList(response: BaseBean<List<RefundListBean>>) {
        val data = response.data
        if (page == 1) {
            adapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                adapter?.notifyDataSetChanged()
                setNoDataUI(R.drawable.icon_nodata_zwdd, "暂无订单")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data!!)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else {
            if (data.isNotNullOrEmpty()) {
                adapter?.data?.addAll(data!!)
                // Example: with 10 rows held and 10 new rows added, size is 20, so the range
                // starts at 20 - 10 + 1 = 11 with a count of 10.
                adapter?.notifyItemRangeInserted(
                    (adapter?.data?.size ?: 0) - data!!.size + 1,
                    data!!.size
                )
            } else {
                recyclerView.setNoMore(true)
            }
            recyclerView.loadMoreComplete()
        }
    }

    override fun orderConfirm() {
        page = 1
        initData()
    }

    override fun orderDelete() {
        page = 1
        initData()
    }

    override fun onRefreshOrLoadMoreErr() {
        // This undoes the increment from onLoadMore so that a retry fetches the failed page. page
        // never drops below 1. Both indicators are stopped because the failed call may have come
        // from either refresh or load-more.
        if (page > 1) {
            page--
        }
        recyclerView.refreshComplete()
        recyclerView.loadMoreComplete()
    }

    override fun orderGet(type: String, bean: OrderGetBean) {
    }

    override fun setLayout(): Int {
        return R.layout.fragment_order_refund_list
    }

    companion object {
        @JvmStatic
        fun createBundle(userIdentity: String): Bundle {
            val bundle = Bundle()
            // The key must match the one read in getIntentData.
            bundle.putString("userIdentity", userIdentity)
            return bundle
        }
    }
}
