/*
 * Connects the refund-list screen to ApiModel. Each public method starts one request and sends the
 * callback result back to the OrderRefundListView passed in at construction. The two list calls
 * hand the whole response wrapper to view.refundList and show no loading dialog. On error they
 * call onRefreshOrLoadMoreErr so the view can stop its refresh or load-more state. The
 * single-order calls wrap the request in showLoading and hideLoading, hiding on both success and
 * error, and report errors as a toast plus a log line.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundListBean
import com.zalvolio.haochang.app.manufacturer.order.view.OrderRefundListView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class OrderRefundListPresenter(val view: OrderRefundListView) {
    private val model = ApiModel()

    /**
     * Used for paging. size defaults to 10 and may also be passed as null, which goes on to
     * ApiModel unchanged.
     */
    fun refundList(page: Int, size: Int? = 10) {
        model.refundList(page,size,object : BaseListener<BaseBean<List<RefundListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<RefundListBean>>) {
                view.refundList(response)
            }
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                //刷新失败
                view.onRefreshOrLoadMoreErr()
            }
        })
    }

    /**
     * Same flow as refundList but against ApiModel.businessRefundList, feeding the same
     * view.refundList callback, so the view gets no sign of which list a page came from.
     */
    fun businessRefundList(page: Int, size: Int? = 10) {
        model.businessRefundList(page,size,object : BaseListener<BaseBean<List<RefundListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<RefundListBean>>) {
                view.refundList(response)
            }
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                //刷新失败
                view.onRefreshOrLoadMoreErr()
            }
        })
    }

    /**
     * type is never sent to the server. It is only carried through to view.orderGet so the view
     * can tell which action asked for the order.
     */
    fun orderGet(type:String,order_no: String) {
        view.showLoading()
        model.orderGet(order_no,object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                // A success with null data hides the loader but calls nothing else on the view.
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

    fun orderConfirm(order_no: String) {
        view.showLoading()
        model.orderConfirm(order_no,object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("收货成功")
                view.orderConfirm()
            }
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    fun orderDelete(order_no: String) {
        view.showLoading()
        model.orderDelete(order_no,object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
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

}
