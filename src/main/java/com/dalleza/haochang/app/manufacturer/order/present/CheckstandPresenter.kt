/*
 * Requests payment data for an order and turns its pay_data fields into a JSON string. orderPay
 * shows the view's loading indicator around the ApiModel call and hands the result to the view, or
 * shows a toast and logs the error message. toJson makes no request and works on an OrderPayBean
 * such as the one orderPay delivers.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.OrderPayBean
import com.dalleza.haochang.app.manufacturer.order.view.CheckstandView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

import org.json.JSONObject

class CheckstandPresenter(val view: CheckstandView) {

    private val model = ApiModel()

    fun orderPay(order_no: String, pay_type: Int) {
        view.showLoading()
        model.orderPay(order_no, pay_type, object : BaseListener<BaseBean<OrderPayBean>> {
            override fun onRequestSuccess(response: BaseBean<OrderPayBean>) {
                view.hideLoading()
                // A success with null data only hides the loader, and the view gets no orderPay
                // call.
                response.data?.let { view.orderPay(it) }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    fun toJson(bean: OrderPayBean): String {
        // Each of the ten keys is always written. A null pay_data or a null field becomes an empty
        // string, so the output never lacks a key.
        val json = JSONObject()
        json.put("BusiType", bean.pay_data?.BusiType ?: "")
        json.put("MerBgUrl", bean.pay_data?.MerBgUrl ?: "")
        json.put("MerId", bean.pay_data?.MerId ?: "")
        json.put("MerOrderNo", bean.pay_data?.MerOrderNo ?: "")
        json.put("OrderAmt", bean.pay_data?.OrderAmt ?: "")
        json.put("RemoteAddr", bean.pay_data?.RemoteAddr ?: "")
        json.put("Signature", bean.pay_data?.Signature ?: "")
        json.put("TranDate", bean.pay_data?.TranDate ?: "")
        json.put("TranTime", bean.pay_data?.TranTime ?: "")
        json.put("Version", bean.pay_data?.Version ?: "")
        return json.toString()
    }
}
