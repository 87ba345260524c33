/*
 * Loads one after-sale record into OrderAfterSaleDetialView and cancels it, wrapping each request
 * in a loading indicator. Errors are shown as a toast and logged. formatList works without the
 * network: it turns order goods into list rows for display.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBeanGoodsInfo
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundGetBean
import com.zalvolio.haochang.app.manufacturer.order.view.OrderAfterSaleDetialView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class OrderAfterSaleDetialPresenter(val view: OrderAfterSaleDetialView) {
  private val model = ApiModel()

  fun refundGet(order_refund_id: Int) {
    view.showLoading()
    model.refundGet(order_refund_id, object : BaseListener<BaseBean<RefundGetBean>> {
      override fun onRequestSuccess(response: BaseBean<RefundGetBean>) {
        view.hideLoading()
        // A response with null data hides the loading indicator without updating the view.
        response.data?.let {
          view.refundGet(it)
        }
      }

      override fun onRequestError(t: Throwable) {
        view.hideLoading()
        view.toastShortCenter(t.message)
        LogUtil.e(t.message)
      }
    })
  }

  /**
   * 撤销售后
   */
  fun refundCancel(order_refund_id: Int, status: Int) {
    view.showLoading()
    model.refundCancel(order_refund_id, status, object : BaseListener<BaseBean<Any>> {
      override fun onRequestSuccess(response: BaseBean<Any>) {
        view.hideLoading()
        view.toastShortCenter("撤销成功")
        // Closing the screen on success means the view is not refreshed after a cancel.
        view.finishActivity()
      }

      override fun onRequestError(t: Throwable) {
        view.hideLoading()
        view.toastShortCenter(t.message)
        LogUtil.e(t.message)
      }
    })
  }

  /**
   * Makes one row for each good, using its first image, its title, and the sum of the quantities
   * in its list. Example: quantities 2, null and 3 give 5. Empty goods give an empty list.
   */
  fun formatList(goods: List<OrderGetGoodBean>): List<OrderListBeanGoodsInfo> {
    val list = mutableListOf<OrderListBeanGoodsInfo>()
    goods.forEach {
      val goodsInfo = OrderListBeanGoodsInfo()
      // A null or empty image list leaves images at the row's default value.
      if (it.goods_image?.isNotEmpty() == true) {
        goodsInfo.images = it.goods_image!![0]
      }
      goodsInfo.title = it.goods_title
      var num = 0
      it.list.forEach { bean ->
        num += bean.quantity ?: 0
      }
      goodsInfo.quantity = num
      list.add(goodsInfo)
    }
    return list
  }
}
