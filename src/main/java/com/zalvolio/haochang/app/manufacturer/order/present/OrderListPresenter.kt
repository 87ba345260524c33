/*
 * Sends order requests through one ApiModel and passes each result to the OrderListView given at
 * construction. Each request method supplies an anonymous BaseListener. On success it forwards the
 * response, or its non-null data, to a view callback; on error it toasts and logs the throwable
 * message. Loading state is shared with the view: businessOrderGet is the only method here that
 * calls showLoading, the detail and action requests call hideLoading on either outcome, and the
 * two list requests never touch it. formatOrderConfirmDz is a local mapping that makes no request.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBean
import com.zalvolio.haochang.app.manufacturer.order.view.OrderListView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

/**
 * 订单列表
 *
 */
class OrderListPresenter constructor(val view: OrderListView) {

    /**
     * There is one model per presenter, and every request below goes through it; results come back
     * only through the listener objects.
     */
    private val model = ApiModel()

    /**
     * Loads one page of orders filtered by status. Page and size go to the model unchanged, and
     * the whole BaseBean, not just its data, reaches view.orderList.
     */
    fun orderList(status: Int, page: Int, size: Int) {
        model.orderList(status, page, size, object : BaseListener<BaseBean<List<OrderListBean>>> {
            override fun onProgress(progress: Long, total: Long) {
                super.onProgress(progress, total)
            }

            override fun onRequestSuccess(response: BaseBean<List<OrderListBean>>) {
                view.orderList(response)
            }

            // A failure toasts and logs the message, then calls onRefreshOrLoadMoreErr so the view
            // can end its refresh or load-more state.
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                view.onRefreshOrLoadMoreErr()
            }

        })

    }


    /**
     * 商家订单列表
     */
    fun businessOrderList(status: Int, page: Int, size: Int) {
        // Same flow as orderList but through the business endpoint, and both feed view.orderList
        // with identical callbacks.
        model.businessOrderList(status, page, size, object : BaseListener<BaseBean<List<OrderListBean>>> {
            override fun onProgress(progress: Long, total: Long) {
                super.onProgress(progress, total)
            }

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
     * 确认收货
     */
    fun orderConfirm(order_no: String) {
        // Confirms receipt of one order; this method does not call showLoading, but both outcomes
        // call hideLoading.
        model.orderConfirm(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onProgress(progress: Long, total: Long) {
                super.onProgress(progress, total)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("收货成功")
                // view.orderConfirm runs only after the success toast; on error only the loading
                // state and a toast change.
                view.orderConfirm()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

        })
    }

    /**
     * 提醒发货
     */
    fun orderAlertDelivery(order_no: String) {
        // Sends a delivery reminder; success only toasts, with no further view callback.
        model.orderAlertDelivery(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onProgress(progress: Long, total: Long) {
                super.onProgress(progress, total)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("已发送提醒")
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

        })
    }

    /**
     * 订单详情
     */
    fun orderGet(type: String, order_no: String) {

        // type is not sent to the server; it is carried in the closure and handed back to
        // view.orderGet unchanged.
        model.orderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onProgress(progress: Long, total: Long) {
                super.onProgress(progress, total)
            }

            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                // When the response has null data, loading is hidden, but view.orderGet is never
                // called and no toast is shown.
                response.data?.let {
                    view.orderGet(type, it)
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
     * 商家订单详情
     */
    fun businessOrderGet(type: String, order_no: String) {
        // Shows loading before the request, so the hideLoading in each callback below pairs with
        // it.
        view.showLoading()
        model.businessOrderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onProgress(progress: Long, total: Long) {
                super.onProgress(progress, total)
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                response.data?.let {
                    view.orderGet(type, it)
                }
            }
        })
    }

    /**
     * 加入进货单
     */
    fun cartAdd(detail: String) {
        model.cartAdd(detail, object : BaseListener<BaseBean<Any>> {
            override fun onProgress(progress: Long, total: Long) {
                super.onProgress(progress, total)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // Uses toastShort rather than toastShortCenter, in both callbacks.
                view.toastShort("加入进货单成功")
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShort(t.message)
                LogUtil.e(t.message)
            }

        })
    }

    /**
     * 删除订单
     */
    fun orderDelete(order_no: String) {
        model.orderDelete(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onProgress(progress: Long, total: Long) {
                super.onProgress(progress, total)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // view.orderDelete fires only when data is non-null; a success with null data just
                // hides loading.
                response.data?.let {
                    view.orderDelete()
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
     * 格式化订单确认-定制数据
     */
    fun formatOrderConfirmDz(bean: OrderListBean?): List<OrderConfirmFactory> {
       // Builds a one-row list: factory is never null, so the let block always runs and exactly
       // one OrderConfirmFactory is added even when bean is null.
       val list = mutableListOf<OrderConfirmFactory>()
        val factory = OrderConfirmFactory()

        factory?.let {
            factory.order_refund_id = bean?.order_refund_id
            // type is fixed at 1 for every row built here.
            factory.type = 1
            // avatar takes the first image, or null when images is null or empty; for example,
            // images ["a","b"] gives "a".
            factory.avatar = if (bean?.goods?.images.isNullOrEmpty()) {
                null
            } else {
                bean?.goods?.images?.get(0)
            }
            // title and company_name fall back to an empty string, while the other fields stay
            // null when bean or goods is null.
            factory.title = bean?.goods?.title ?: ""
            factory.company_name = bean?.goods?.company_name ?: ""
            factory.goods_id = bean?.goods?.goods_id
            factory.jgfs = bean?.goods?.produce_type_text
            factory.jglx = bean?.goods?.produce_kind_text
            factory.djjg = bean?.goods?.sell_price
            // quantity becomes text, so 12 becomes "12", and a missing quantity stays null rather
            // than the text "null".
            factory.jgsl = bean?.goods?.quantity?.toString()
            factory.qwjq = bean?.goods?.lead_time
            factory.produce_type = bean?.goods?.produce_type
            factory.produce_kind = bean?.goods?.produce_kind
            factory.produce_detail_id = bean?.goods?.produce_detail_id

            list.add(it)
        }


        return list

    }
}
