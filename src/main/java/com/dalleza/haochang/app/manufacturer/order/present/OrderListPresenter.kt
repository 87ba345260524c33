/*
 * Turns order-list screen actions into ApiModel requests and returns their results to
 * OrderListView. Each request method passes an anonymous BaseListener. On success, it hides the
 * loading indicator where one applies and forwards data or a toast to the view. On error, it
 * toasts and logs the throwable message. The two list requests also tell the view that its refresh
 * or load-more failed. formatOrderConfirmDz is a local conversion that makes no request.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.app.manufacturer.order.view.OrderListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class OrderListPresenter(val view: OrderListView) {
    private val model = ApiModel()

    /** 制造商订单列表 */
    fun orderList(status: Int, page: Int, size: Int) {
        // The manufacturer list and the business list share this success path, so the view cannot
        // tell which endpoint answered. The whole BaseBean is passed on without checking its data
        // for null.
        model.orderList(status, page, size, object : BaseListener<BaseBean<List<OrderListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<OrderListBean>>) {
                view.orderList(response)
            }

            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                // Only the list requests report failure this way, so the view can end a refresh or
                // load-more that is in progress.
                view.onRefreshOrLoadMoreErr()
            }
        })
    }

    /** 商户订单列表 */
    fun businessOrderList(status: Int, page: Int, size: Int) {
        model.businessOrderList(status, page, size, object : BaseListener<BaseBean<List<OrderListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<OrderListBean>>) {
                view.orderList(response)
            }

            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                view.onRefreshOrLoadMoreErr()
            }
        })
    }

    /**
     * This method hides the loading indicator but never shows it, so a caller that wants one must
     * show it before calling.
     */
    fun orderConfirm(order_no: String) {
        model.orderConfirm(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("收货成功")
                view.orderConfirm()
            }
        })
    }

    /**
     * On success this only shows a toast and makes no view callback.
     */
    fun orderAlertDelivery(order_no: String) {
        model.orderAlertDelivery(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("已发送提醒")
            }
        })
    }

    /**
     * type is not sent to the server. It is handed back unchanged with the result, so the view can
     * tell which action asked for the detail. If the response has no data, only the loading
     * indicator is hidden.
     */
    fun orderGet(type: String, order_no: String) {
        model.orderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                response.data?.apply {
                    view.orderGet(type, this)
                }
            }
        })
    }

    /** 商家-订单详情 */
    fun businessOrderGet(type: String, order_no: String) {
        // Unlike orderGet, this variant shows the loading indicator itself, and its result still
        // arrives through view.orderGet.
        view.showLoading()
        model.businessOrderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                response.data?.apply {
                    view.orderGet(type, this)
                }
            }
        })
    }

    fun cartAdd(detail: List<GoodsRequest>) {
        model.cartAdd(detail, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                // Errors here use toastShort rather than the centered toast used everywhere else.
                view.toastShort(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("加入进货单成功")
            }
        })

    }

    fun orderDelete(order_no: String) {
        model.orderDelete(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // A delete may answer with no data; success alone means the order is gone.
                view.orderDelete()
            }
        })
    }
      /**
       * Builds a one-item list from a single order without any request. A null bean still yields
       * one item: title and company_name become empty strings, and every other copied field is
       * null.
       */
      fun formatOrderConfirmDz(bean: OrderListBean?): List<OrderConfirmFactory> {
        val list = mutableListOf<OrderConfirmFactory>()

        var item = OrderConfirmFactory()

        with(item) {
            order_refund_id = bean?.order_refund_id
            type = 1
            // Takes the first goods image or null. For example, images ["a.jpg", "b.jpg"] gives
            // "a.jpg", while a null or empty list gives null instead of failing on get(0).
            avatar = bean?.goods?.images.let { if (it.isNullOrEmpty()) null else it?.get(0) }
            title = bean?.goods?.title ?: ""
            company_name = bean?.goods?.company_name ?: ""
            goods_id = bean?.goods?.goods_id
            jgfs = bean?.goods?.produce_type_text
            jglx = bean?.goods?.produce_kind_text
            djjg = bean?.goods?.sell_price
            // quantity is stored as text, so 20 becomes "20", and a missing quantity stays null.
            jgsl = bean?.goods?.quantity?.toString()
            qwjq = bean?.goods?.lead_time
            produce_type = bean?.goods?.produce_type
            produce_kind = bean?.goods?.produce_kind
            produce_detail_id = bean?.goods?.produce_detail_id
        }

        list.add(item)

        return list
    }
}
