/*
 * Backs the order confirmation screen: placing an order for a produced item or for a set of goods,
 * getting freight, and loading the user's default address, all through ApiModel. Every request
 * method follows one shape. It shows loading and calls the model asynchronously. It hides loading
 * first in each callback, then either passes the data to the OrderConfirmView method of the same
 * name or toasts and logs the error message. getRequestGoodsStr is the only synchronous method.
 * Its String result can be passed as the goods argument of orderCreate or orderCalculateFreight.
 */
package com.zalvolio.haochang.app.manufacturer.order.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.zalvolio.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.zalvolio.haochang.app.manufacturer.order.view.OrderConfirmView
import com.zalvolio.haochang.app.user.address.bean.AddressListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.LogUtil

class OrderConfirmPresenter constructor(val view: OrderConfirmView) {

    private val model: ApiModel = ApiModel()


    /**
     * Orders a single produced item from explicit fields rather than a goods string; user_remark
     * defaults to null and is forwarded as is.
     */
    fun orderProduce(
            address_id: Int,
            goods_id: Int,
            produce_detail_id: Int,
            produce_type: Int,
            produce_kind: Int,
            lead_time: String,
            sell_price: Double,
            quantity: Int,
            user_remark: String? = null) {
        view.showLoading()
        model.orderProduce(
                address_id,
                goods_id,
                produce_detail_id,
                produce_type,
                produce_kind,
                lead_time,
                sell_price,
                quantity,
                user_remark,
                object : BaseListener<BaseBean<OrderCreateBean>> {
                    override fun onRequestSuccess(response: BaseBean<OrderCreateBean>) {
                        view.hideLoading()
                        // Null data on success skips view.orderProduce, so only the loading
                        // indicator is dismissed.
                        response.data?.let {
                            view.orderProduce(it)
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
     * goods is forwarded untouched as one string. is_from_cart is nullable with a default of 0, so
     * callers that omit it send 0, while an explicit null is forwarded as null.
     */
    fun orderCreate(
            address_id: Int,
            goods: String,
            is_from_cart: Int? = 0,
            user_remark: String? = null
    ) {
        view.showLoading()
        model.orderCreate(
                address_id,
                goods,
                is_from_cart,
                user_remark,
                object : BaseListener<BaseBean<OrderCreateBean>> {
                    override fun onRequestSuccess(response: BaseBean<OrderCreateBean>) {
                        view.hideLoading()
                        response.data?.let {
                            view.orderCreate(it)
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
     * Requests a freight list for a set of goods at an address, forwarding the goods string
     * unchanged.
     */
    fun orderCalculateFreight(address_id: Int, goods: String) {
        view.showLoading()
        model.orderCalculateFreight(
                address_id,
                goods,
                object : BaseListener<BaseBean<List<OrderCalculateFreightBean>>> {
                    override fun onRequestSuccess(response: BaseBean<List<OrderCalculateFreightBean>>) {
                        view.hideLoading()
                        response.data?.let {
                            // An empty list is reported only in the log, with no toast and no view
                            // call; null data is likewise dropped without any notice to the view.
                            if (it.isEmpty()) {
                                LogUtil.e("orderCalculateFreight error:没有现货运费列表")
                            } else {
                                view.orderCalculateFreight(it)
                            }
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
     * Requests a single base freight amount for one goods_id at an address; the Double reaches
     * view.orderBaseFreight only when non-null.
     */
    fun orderBaseFreight(address_id: Int, goods_id: Int) {
        view.showLoading()
        model.orderBaseFreight(
                address_id,
                goods_id,
                object : BaseListener<BaseBean<Double>> {
                    override fun onRequestSuccess(response: BaseBean<Double>) {
                        view.hideLoading()
                        response.data?.let {
                            view.orderBaseFreight(it)
                        }
                    }

                    override fun onRequestError(t: Throwable) {
                        view.hideLoading()
                        view.toastShortCenter(t.message)
                        LogUtil.e(t.message)
                    }
                })
    }

    fun userAddressDefault() {
        view.showLoading()
        // Unlike the other requests, this listener receives AddressListBean? directly rather than
        // a BaseBean wrapper.
        model.userAddressDefault(object : BaseListener<AddressListBean?> {
            override fun onRequestSuccess(response: AddressListBean?) {
                view.hideLoading()
                // A null address is forwarded as is, so the view must handle the case where no
                // default address comes back.
                view.userAddressDefault(response)
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    // Flattens the goods of all factories into a single JSON list; factories without goods are skipped
    fun getRequestGoodsStr(data: MutableList<OrderConfirmFactory>?): String {
        // For example, two factories holding two goods and one goods give three entries, in
        // factory order. A null data list adds nothing, so null input yields the JSON of an empty
        // list.
        val list = mutableListOf<GoodsRequest>()
        // map is used only for its side effects: the lists it returns are discarded, and each
        // GoodsRequest is appended to list instead.
        data?.map { factory ->
            factory.getGoodsList2()?.map { goods ->
                list.add(GoodsRequest(goods.goods_id, goods.goods_sku_id, goods.quantity))
            }
        }
        return JsonUtil.toJson(list)
    }

}
