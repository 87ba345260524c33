/*
 * Drives an order detail screen by pairing each request method with one ApiModel endpoint and a
 * BaseListener callback. Every method except the remark update shows the view's loading state
 * first and hides it in both callbacks before reporting back to OrderDetailView. Read calls pass
 * non-null response data to the view, while action calls toast and may trigger a follow-up such as
 * refreshing or finishing the screen. The remark update runs silently and only logs. The two
 * format methods are pure helpers that turn an OrderGetBean into the single-row lists the confirm
 * and detail adapters consume.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderDetailFactory
import com.dalleza.haochang.app.manufacturer.order.bean.ContractGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.request.BusinessOrderSendRequest
import com.dalleza.haochang.app.manufacturer.order.view.OrderDetailView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.LogUtil

import org.greenrobot.eventbus.EventBus

class OrderDetailPresenter(val view: OrderDetailView) {
    private val model = ApiModel()

    /**
     * Hands non-null data to view.orderGet; a success with null data only hides loading and leaves
     * the screen unchanged, with no toast.
     */
    fun orderGet(order_no: String) {
        view.showLoading()
        model.orderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                val data = response.data
                if (data != null) {
                    view.orderGet(data)
                }
            }

            // Every error callback here except the remark update follows this shape: hide loading,
            // toast the throwable's message (which may be null), then log it.
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    /**
     * Same flow as orderGet against the business-order endpoint; both deliver to the same
     * view.orderGet, so the view cannot tell which endpoint answered.
     */
    fun businessOrderGet(order_no: String) {
        view.showLoading()
        model.businessOrderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                val data = response.data
                if (data != null) {
                    view.orderGet(data)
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
     * An empty contract list is still passed to the view; only a null payload is dropped.
     */
    fun orderContractGet(order_no: String) {
        view.showLoading()
        model.orderContractGet(order_no, object : BaseListener<BaseBean<MutableList<ContractGetBean>>> {
            override fun onRequestSuccess(response: BaseBean<MutableList<ContractGetBean>>) {
                view.hideLoading()
                val data = response.data
                if (data != null) {
                    view.orderContractGet(data)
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
     * The response body is ignored; success toasts and then calls view.orderConfirm so the screen
     * can react.
     */
    fun orderConfirm(order_no: String) {
        view.showLoading()
        model.orderConfirm(order_no, object : BaseListener<BaseBean<Any>> {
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

    /**
     * Success only toasts; there is no view callback, so the screen itself does not change.
     */
    fun cartAdd(detail: MutableList<GoodsRequest>) {
        view.showLoading()
        model.cartAdd(detail, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("加入进货单成功")
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    fun orderAccept(order_no: String) {
        view.showLoading()
        model.orderAccept(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("接单成功")
                // The event is posted before finishActivity, so EventBus subscribers hear of the
                // accepted order even though this screen closes right after.
                EventBus.getDefault().post(CommenEvent("接单成功"))
                view.finishActivity()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    fun businessOrderSend(order_no: String, freight_company: String, freight_code: String, delivery_number: String) {
        view.showLoading()
        // The four arguments are copied into the request as given, with no check for blank values.
        val request = BusinessOrderSendRequest()
        request.order_no = order_no
        request.freight_code = freight_code
        request.freight_company = freight_company
        request.delivery_number = delivery_number
        model.businessOrderSend(request, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("发货成功")
                view.businessOrderSend()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    /**
     * Sends a delivery reminder; success only toasts and changes nothing on screen.
     */
    fun orderAlertDelivery(order_no: String) {
        view.showLoading()
        model.orderAlertDelivery(order_no, object : BaseListener<BaseBean<Any>> {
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

    fun orderDelete(order_no: String) {
        view.showLoading()
        model.orderDelete(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // Deletion closes the screen on success without a toast; a failure keeps it open
                // and shows the error.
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
     * No loading indicator and no toast, so a failed remark update is visible only in the log.
     */
    fun orderUpdateRemark(order_no: String, remark: String) {
        model.orderUpdateRemark(order_no, remark, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                LogUtil.i("更新订单备注 : $remark")
            }

            override fun onRequestError(t: Throwable) {
                LogUtil.e("更新订单备注 ${t.message}")
            }
        })
    }

    /**
     * Always returns a one-element list whose element has type 1. A null bean or empty good list
     * still yields that element, carrying only the buyer avatar and nickname (both null for a null
     * bean). Only the first good is read; any further goods are ignored.
     */
    fun formatOrderConfirmDz(bean: OrderGetBean?): MutableList<OrderConfirmFactory> {
        val list = mutableListOf<OrderConfirmFactory>()
        val data = OrderConfirmFactory()
        data.type = 1
        data.avatar_buy = bean?.avatar
        data.nickname = bean?.nickname
        // takeIf turns an empty list into null so one null check covers both missing and empty
        // goods.
        val good = bean?.good?.takeIf { it.isNotEmpty() }
        if (good != null) {
            val firstGood = good.first()
            // firstOrNull leaves avatar null instead of throwing when the good has no images.
            data.avatar = firstGood.images?.firstOrNull()
            data.title = firstGood.title ?: ""
            data.company_name = bean?.factory?.company_name ?: ""
            data.goods_id = firstGood.goods_id
            data.jgfs = firstGood.produce_type_text
            data.jglx = firstGood.produce_kind_text
            data.djjg = firstGood.sell_price
            data.jgsl = firstGood.quantity?.toString()
            data.qwjq = firstGood.lead_time

            data.produce_type = firstGood.produce_type
            data.produce_kind = firstGood.produce_kind
            data.produce_detail_id = firstGood.produce_detail_id
        }
        list.add(data)
        return list
    }

    /**
     * Builds a one-element list for the detail adapter; which goods fields get filled depends on
     * order_type, checked further down.
     */
    fun formatOrderGetBean(b: OrderGetBean): MutableList<OrderDetailFactory> {
        val list = mutableListOf<OrderDetailFactory>()
        val data = OrderDetailFactory()
        data.company_name = b.factory?.company_name
        data.avatar_buy = b.avatar
        data.nickname = b.nickname
        data.order_status = b.order_status
        // pay_type 4 drives two fields: contract_available becomes 1 and the discount comes from
        // factory_discount_amount instead of coupon_amount. For example, pay_type 4 with
        // factory_discount_amount 5 gives contract_available 1 and coupon_amount 5.0, whatever
        // coupon_amount holds.
        data.contract_available = if (b.pay_type == 4) 1 else 0
        data.remain_amount = b.remain_amount
        data.receive_time = b.receive_time
        // A null source amount falls back to 0.0 here, unlike the amounts below.
        data.coupon_amount = if (b.pay_type != 4) {
            b.coupon_amount?.toDouble() ?: "0.00".toDouble()
        } else {
            b.factory_discount_amount?.toDouble() ?: "0.00".toDouble()
        }
        // Each conversion is wrapped so an unparsable value becomes 0.0 instead of aborting the
        // whole mapping; a null amount, though, leaves the field null.
        try {
            data.ddze = b.order_amount?.toDouble()
        } catch (e: Exception) {
            data.ddze = 0.0
        }
        try {
            data.pay_amount = b.pay_amount?.toDouble()
        } catch (e: Exception) {
            data.pay_amount = 0.0
        }

        try {
            data.yf = b.freight_amount?.toDouble()
        } catch (e: Exception) {
            data.yf = 0.0
        }

        // Any order_type other than 1, null included, takes the single-good layout (type 1); only
        // order_type 1 takes the multi-item layout (type 0).
        if (b.order_type == null || b.order_type != 1) {
            data.type = 1
            if (!b.good.isNullOrEmpty()) {
                // Only the first good is shown, and the user remark is copied only when at least
                // one good exists.
                val good = b.good!![0]
                val images = good.images
                if (!images.isNullOrEmpty()) {
                    data.avatar = images[0]
                }
                data.title = good.title
                data.goods_id = good.goods_id
                data.jgfs = good.produce_type_text
                data.jglx = good.produce_kind_text
                data.djjg = good.sell_price
                data.jgsl = good.quantity?.toString()
                data.qwjq = good.lead_time
                data.ly = b.user_remark
            }
        } else {
            data.type = 0
            //多张
            data.factory_id = b.factory_id
            data.ly = b.user_remark
            // goodsList2 starts as a fresh list, then each good's non-empty inner list is appended
            // in order, e.g. goods holding 2 and 3 items give 5 entries; goods with null or empty
            // lists add nothing.
            data.goodsList2 = mutableListOf()
            b.good?.map {
                if (it.list.isNotNullOrEmpty()) {
                    data.goodsList2?.addAll(it.list!!)
                }
            }
        }
        list.add(data)
        return list
    }
}
