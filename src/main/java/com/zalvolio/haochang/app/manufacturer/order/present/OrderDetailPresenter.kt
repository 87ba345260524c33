/*
 * Backs the order detail screen: each request method shows the view's loading state, calls
 * ApiModel with an anonymous BaseListener, and hides loading again on both success and error.
 * Errors are toasted on the view and logged. Successes either pass data to the view, show a toast,
 * post an event or close the screen. orderUpdateRemark is the exception: it never touches the view
 * and only logs. The two format methods turn a fetched OrderGetBean into a one-item list of
 * OrderConfirmFactory for display.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.general.event.CommonEvent
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.zalvolio.haochang.app.manufacturer.order.view.OrderDetailView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.LogUtil

import org.greenrobot.eventbus.EventBus

class OrderDetailPresenter(val view: OrderDetailView) {

    /**
     * Each presenter owns its own ApiModel, and all requests from this screen go through it.
     */
    private val model = ApiModel()

    fun orderGet(order_no: String) {
        view.showLoading()
        model.orderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                // When the response has no data, the view receives nothing, and only the loading
                // state is cleared.
                response.data?.let { view.orderGet(it) }
            }
        })
    }

    /**
     * This takes the same path as orderGet and feeds the same view.orderGet callback. Only the
     * ApiModel endpoint differs.
     */
    fun businessOrderGet(order_no: String) {
        view.showLoading()
        model.businessOrderGet(order_no, object : BaseListener<BaseBean<OrderGetBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<OrderGetBean>) {
                view.hideLoading()
                response.data?.let { view.orderGet(it) }
            }
        })
    }

    fun orderConfirm(order_no: String) {
        view.showLoading()
        model.orderConfirm(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("收货成功")
                // The toast comes before view.orderConfirm(), so the message is already shown when
                // the view reacts to the confirmed receipt.
                view.orderConfirm()
            }
        })
    }

    fun cartAdd(detail: String) {
        view.showLoading()
        model.cartAdd(detail, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("加入进货单成功")
            }
        })
    }

    fun orderAccept(order_no: String) {
        view.showLoading()
        model.orderAccept(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("接单成功")
                // The CommonEvent is posted before finishActivity, so EventBus subscribers are
                // notified of the acceptance while the screen is closing. The event text is the
                // same string as the toast.
                EventBus.getDefault().post(CommonEvent("接单成功"))
                view.finishActivity()
            }
        })
    }

    fun orderAlertDelivery(order_no: String) {
        view.showLoading()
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

    fun orderDelete(order_no: String) {
        view.showLoading()
        model.orderDelete(order_no, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // A successful delete closes the screen without a toast, unlike the other actions.
                view.finishActivity()
            }
        })
    }

    fun orderUpdateRemark(order_no: String, remark: String) {
        // This request shows no loading state and no toast, and failures are only logged. The user
        // gets no feedback either way, and the view is never called.
        model.orderUpdateRemark(order_no, remark, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e("更新订单备注 ${t.message}")
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                LogUtil.i("更新订单备注 : $remark")
            }
        })
    }

    /**
     * 格式化订单确认信息(定制)
     */
    fun formatOrderConfirmDz(bean: OrderGetBean?): List<OrderConfirmFactory> {
        // The result always holds exactly one item. When bean is null or has no goods, only type,
        // avatar_buy and nickname are set, and those may be null.
        val data = arrayListOf<OrderConfirmFactory>()
        val item = OrderConfirmFactory()
        item.type = 1
        item.avatar_buy = bean?.avatar
        item.nickname = bean?.nickname
        bean?.good?.let{
            if (it.isNotEmpty()){
                // Only the first good is read. Any further goods are ignored in this layout.
                val one = it.first()
                // avatar is the first image URL, or null when images is null or empty.
                item.avatar = one.images.let { list ->
                    if (list.isNotNullOrEmpty()){
                        list!![0]
                    }else{
                        null
                    }
                }
                // title and company_name fall back to "" rather than null, unlike the fields
                // below.
                item.title = one.title?:""
                item.company_name = bean.factory?.company_name?:""

                item.goods_id = one.goods_id
                item.jgfs = one.produce_type_text
                item.jglx = one.produce_kind_text
                item.djjg = one.sell_price
                item.jgsl = one.quantity?.toString()
                item.qwjq = one.lead_time

                item.produce_type = one.produce_type
                item.produce_kind = one.produce_kind
                item.produce_detail_id = one.produce_detail_id
            }
        }

        data.add(item)
        return data
    }

    /**
     * 格式化订单信息显示
     */
    fun formatOrderGetBean(b: OrderGetBean): List<OrderConfirmFactory> {
        // This also always yields a single item. Which fields are filled depends on order_type.
        val data = arrayListOf<OrderConfirmFactory>()
        data.add(OrderConfirmFactory().apply {
            company_name = b.factory?.company_name
            avatar_buy = b.avatar
            nickname = b.nickname
            order_status = b.order_status
            ddze = try {
                b.order_amount?.toDouble()
            } catch (e: Exception) {
                0.0
            }
            yf = try {
                b.freight_amount?.toDouble()
            } catch (e: Exception) {
                0.0
            }
            // order_type 1 selects the factory layout (type 0). Any other value, including null
            // (null?.toInt() is null, not 1), takes the else branch and gets type 1.
            if (b.order_type?.toInt() == 1) {
                // 工厂
                type = 0
                factory_id = b.factory_id
                ly = b.user_remark

                // The inner list of every good is flattened into one list, in order. For example,
                // two goods with 2 and 3 entries give goodsList2 five entries. Goods whose list is
                // null or empty add nothing.
                goodsList2 = arrayListOf<OrderGetGoodsListBean>()
                b.good?.forEach { item ->
                    item.list?.run {
                        if (this.isNotNullOrEmpty()){
                            goodsList2?.addAll(this)
                        }
                    }
                }

            } else {
                // Only the first good fills the single-good fields. avatar stays unset when it has
                // no images, and ly is set only when at least one good exists.
                type = 1
                b.good?.run {
                    if (this.isNotEmpty()) {
                        val good = this[0]
                        good.images.let {
                            if (it.isNotNullOrEmpty()) {
                                avatar = it!![0]
                            }
                        }
                        title = good.title
                        goods_id = good.goods_id

                        jgfs = good.produce_type_text
                        jglx = good.produce_kind_text
                        djjg = good.sell_price
                        jgsl = good.quantity?.toString()
                        qwjq = good.lead_time

                        ly = b.user_remark
                    }
                }
            }
        })
        return data
    }

}
