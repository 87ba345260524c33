/*
 * Shows a paged list of after-sale records for the current user and routes each row action to a
 * detail screen, a chat, or a presenter request. The "userIdentity" argument picks which list
 * endpoint initData calls, so getIntentData must run before initView and initData read it. The
 * presenter reports back through refundList, orderGet, orderConfirm, orderDelete and
 * onRefreshOrLoadMoreErr. All of these share the page counter, which decides whether a result
 * replaces the list or is appended to it.
 */
package com.zalvolio.haochang.app.manufacturer.order.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.wedgit.RemindDialog
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderAfterSaleDetialActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderLogisticsActivity
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderRefundListAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundListBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderRefundListPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderRefundListView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.fragment_order_refund_list.*

/**
 * 订单-售后列表
 */
class OrderRefundListFragment : BaseFragment(), OrderRefundListView {
  companion object {
    @JvmStatic
    fun createBundle(userIdentity: String): Bundle {
      val bundle = Bundle()
      bundle.putString("userIdentity", userIdentity)
      return bundle
    }
  }

  private var userIdentity = "" // 用户类型，卖家为“工厂”
  override fun getIntentData() {
    // Missing arguments give an empty string, which takes the non-factory branch in initData.
    userIdentity = arguments?.getString("userIdentity") ?: ""
  }

  private val presenter = OrderRefundListPresenter(this)

  private var adapter: OrderRefundListAdapter? = null

  // One-based page number: reset to 1 on refresh, confirm and delete, raised on load more, and
  // lowered again when a request fails.
  private var page = 1
  private var size = 10

  override fun initView() {
    setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

    adapter = OrderRefundListAdapter(getMyContext(), object : OrderRefundListAdapter.OnClick {
      override fun onItemClick(order_refund_id: Int) {
        OrderAfterSaleDetialActivity.start(getMyContext(), order_refund_id,userIdentity)
      }

      override fun orderLogistics(order_no: String) {
        // The type tag comes back unchanged in orderGet, where it is matched to open the logistics
        // screen.
        presenter.orderGet("查看物流", order_no)
      }

      override fun orderConfirm(order_no: String) {
        presenter.orderConfirm(order_no)
      }

      override fun orderDelete(order_no: String) {
        // The delete request is sent only from the dialog's OK callback, so dismissing the dialog
        // does nothing.
        val dialog = RemindDialog(getMyContext(), "确定删除订单吗？", object : RemindDialog.OnClick {
          override fun onOkClick() {
            presenter.orderDelete(order_no)
          }

        })
        dialog.create()
        dialog.show()
      }

      override fun orderAfterSaleDetial(order_refund_id: Int) {
        OrderAfterSaleDetialActivity.start(getMyContext(), order_refund_id,userIdentity)
      }

      override fun chatOnline(factory_id: Int) {
        ImChatActivity.start(getMyContext(),factory_id)
      }
    })
    // Passes the identity read in getIntentData on to the adapter.
    adapter?.setUserIdentity(userIdentity)

    recyclerView.layoutManager = LinearLayoutManager(getMyContext())
    // The check stops a second divider being stacked if initView runs again on the same
    // RecyclerView.
    if (recyclerView.itemDecorationCount == 0) {
      recyclerView.addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
    }
    recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
      override fun onRefresh() {
        page = 1
        initData()
      }

      override fun onLoadMore() {
        // The page is raised before the request is sent; onRefreshOrLoadMoreErr rolls it back if
        // the request fails.
        page++
        initData()
      }
    })
    recyclerView.adapter = adapter
  }

  override fun initListener() {

  }

  /**
   * 执行初始化方法
   */
  override fun initData() {
    // The factory identity uses the business refund endpoint; every other value, including an
    // empty one, uses the regular one.
    if (userIdentity == "工厂") {
      presenter.businessRefundList(page,size)
    } else {
      presenter.refundList(page, size)
    }
  }

  override fun setLayout(): Int {
    return R.layout.fragment_order_refund_list
  }


  // Page 1 replaces the whole list and ends the refresh; any later page appends its rows and ends
  // the load-more.
  override fun refundList(response: BaseBean<List<RefundListBean>>) {
    val data = response.data
    if (page == 1) {
      adapter?.data?.clear()
      // A null or empty first page clears the rows and shows the empty-state image and text.
      if (data.isNullOrEmpty()) {
        adapter?.notifyDataSetChanged()
        setNoDataUI(R.drawable.icon_nodata_zwdd, "暂无订单")
      } else {
        setNoDataUIVisibility(View.GONE)
        adapter?.data?.addAll(data)
        adapter?.notifyDataSetChanged()
      }
      recyclerView.refreshComplete()
    } else {
      if (isNotNullOrEmpty(data)) {
        adapter?.data?.addAll(data)
        // +1 为列表头部占位
        adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - data.size + 1, data.size)
      } else {
        // An empty later page means the server has no more rows, so further load-more is turned
        // off.
        recyclerView.setNoMore(true)
      }
      recyclerView.loadMoreComplete()
    }
  }

  override fun orderGet(type: String, bean: OrderGetBean) {
    when (type) {
      "查看物流" -> {
        OrderLogisticsActivity.start(getMyContext(),  bean.order_status ?: 0,
                bean.pay_time_text ?: "",
                bean.delivery_time_text ?: "",
                bean.delivery)
      }
    }
  }

  override fun orderConfirm() {
    // After a confirm succeeds, the list reloads from page 1 so it shows the server's new state;
    // refundList ends the refresh.
    page = 1
    initData()
  }

  override fun orderDelete() {
    page = 1
    initData()
  }

  override fun onRefreshOrLoadMoreErr() {
    // Only a failed load-more moves the page back, so a failure at page 1 keeps it at 1. Example:
    // a failed load of page 3 returns the counter to 2.
    if (page > 1) {
      page--
    }
    // Both end calls are made because the failure may come from either a refresh or a load-more.
    recyclerView.refreshComplete()
    recyclerView.loadMoreComplete()
  }


}
