/*
 * Serves OrderAfterSaleListView: fetches a page of orders by status and deletes after-sale
 * records. The list fetch shows no loading indicator and reports failures through
 * onRefreshOrLoadMoreErr so the view can roll back its paging. A delete shows a loading indicator
 * and calls refundDelete on the view when it succeeds.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBean
import com.zalvolio.haochang.app.manufacturer.order.view.OrderAfterSaleListView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class OrderAfterSaleListPresenter(val view: OrderAfterSaleListView) {
  private val model = ApiModel()

  fun orderList(status: Int, page: Int, size: Int) {
    model.orderList(status, page, size, object : BaseListener<BaseBean<List<OrderListBean>>> {
      override fun onRequestSuccess(response: BaseBean<List<OrderListBean>>) {
        // The whole response, data possibly null, goes to the view, which decides how to handle an
        // empty page.
        view.orderList(response)
      }

      override fun onRequestError(t: Throwable) {
        view.toastShortCenter(t.message)
        LogUtil.e(t.message)
        // Called after the toast so the view can undo the page step and stop its refresh or
        // load-more animation.
        view.onRefreshOrLoadMoreErr()
      }
    })
  }

  fun refundDelete(order_refund_id: Int) {
    view.showLoading()
    model.refundDelete(order_refund_id, object : BaseListener<BaseBean<Any>> {
      override fun onRequestSuccess(response: BaseBean<Any>) {
        view.hideLoading()
        view.refundDelete()
      }

      override fun onRequestError(t: Throwable) {
        view.hideLoading()
        view.toastShortCenter(t.message)
        LogUtil.e(t.message)
      }
    })
  }
}
