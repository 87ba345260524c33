/*
 * Asks the API to pay an order by order number and payment type, then gives the returned PayBean
 * to CheckstandView. A loading indicator is shown for as long as the request runs.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.bean.PayBean
import com.zalvolio.haochang.app.manufacturer.order.view.CheckstandView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class CheckstandPresenter(val view: CheckstandView) {
  private val model = ApiModel()

  fun orderPay(order_no: String, pay_type: Int) {
    view.showLoading()
    model.orderPay(order_no, pay_type,object : BaseListener<BaseBean<PayBean>>{
      override fun onProgress(current: Long, total: Long) {
        // Only calls the default implementation; progress is not shown.
        super.onProgress(current, total)
      }

      override fun onRequestError(t: Throwable) {
        view.hideLoading()
        view.toastShortCenter(t.message)
        LogUtil.e(t.message)
      }

      override fun onRequestSuccess(response: BaseBean<PayBean>) {
        view.hideLoading()
        // If data is null, loading is hidden but the view gets no payment result and no message.
        response.data?.let {
          view.orderPay(it)
        }
      }

    })
  }
}
