/*
 * Backs the order confirmation screen. Each network method shows the view's loading state, calls
 * ApiModel and hides loading in both callbacks. It then either toasts and logs the error or passes
 * non-null data to the matching view method. The local helpers work on the screen's
 * OrderConfirmFactory groups: they build request goods, count goods and pieces, sum per-factory
 * freight and compute the amount payable. calculateYf also writes each matched freight into its
 * factory's yf field.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.bean.AvailableCouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.request.CouponAvailableRequest
import com.dalleza.haochang.app.manufacturer.order.bean.request.OrderCreateRequest
import com.dalleza.haochang.app.manufacturer.order.view.OrderConfirmView
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.LogUtil

class OrderConfirmPresenter(val view: OrderConfirmView) {
    private val model = ApiModel()


    open fun orderProduce(
        address_id: Int,
        goods_id: Int,
        produce_detail_id: Int,
        produce_type: Int,
        produce_kind: Int,
        lead_time: String,
        sell_price: Double,
        quantity: Int,
        user_remark: String? = null
    ) {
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
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    view.toastShortCenter(t.message)
                    LogUtil.e(t.message)
                }

                override fun onRequestSuccess(response: BaseBean<OrderCreateBean>) {
                    view.hideLoading()
                    response.data?.let {
                        view.orderProduce(it)
                    }
                }
            })
    }


    fun orderCreate(request: OrderCreateRequest) {
        view.showLoading()
        model.orderCreate(request, object : BaseListener<BaseBean<OrderCreateBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<OrderCreateBean>) {
                view.hideLoading()
                response.data?.let {
                    // A contract order, with is_contract_order equal to 1, goes to the view's
                    // orderProduce callback, the same one orderProduce uses; any other value goes
                    // to orderCreate.
                    if (request.is_contract_order != 1) {
                        view.orderCreate(it)
                    } else {
                        view.orderProduce(it)
                    }
                }
            }
        })
    }

    open fun walletUser() {
        view.showLoading()
        model.walletUser(object : BaseListener<BaseBean<Wallet>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Wallet>) {
                view.hideLoading()
                response.data?.let {
                    view.walletUser(it)
                }
            }
        })
    }

    fun orderCalculateFreight(address_id: Int, goods: String) {
        view.showLoading()
        model.orderCalculateFreight(address_id, goods, object :
            BaseListener<BaseBean<List<OrderCalculateFreightBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<OrderCalculateFreightBean>>) {
                view.hideLoading()
                response.data?.let {
                    // An empty freight list is only logged. Loading is already hidden and the view
                    // is not called.
                    if (it.isEmpty()) {
                        LogUtil.e("orderCalculateFreight error:没有现货运费列表")
                    } else {
                        view.orderCalculateFreight(it)
                    }
                }

            }
        })
    }

    fun orderBaseFreight(address_id: Int, goods_id: Int) {
        view.showLoading()
        model.orderBaseFreight(address_id, goods_id, object : BaseListener<BaseBean<Double>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Double>) {
                view.hideLoading()
                response.data?.let {
                    view.orderBaseFreight(it)
                }
            }
        })
    }


    fun userAddressDefault() {
        view.showLoading()
        model.userAddressDefault(object : BaseListener<AddressListBean> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: AddressListBean) {
                view.hideLoading()
                // Unlike the other calls, the whole AddressListBean reaches the view without a
                // null-data check, because the listener is typed on it rather than on a BaseBean
                // wrapper.
                view.userAddressDefault(response)

            }
        })
    }

    fun couponAvailable(
        req: CouponAvailableRequest
    ){
        view.showLoading()
        model.couponAvailable(req, object : BaseListener<BaseBean<AvailableCouponBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
            override fun onRequestSuccess(response: BaseBean<AvailableCouponBean>) {
                view.hideLoading()
                response.data?.let { view.couponAvailable(it) }
            }
        })
    }

    //提取商品货号
    //获取所有商品货号
    fun getRequestGoodsStr(data: List<OrderConfirmFactory>?): MutableList<GoodsRequest> {
        // Flattens every factory's goodsList2 into one GoodsRequest per item, keeping list order.
        // A null list, or a factory with a null goodsList2, adds nothing, so null input yields an
        // empty list.
        val mutableList = mutableListOf<GoodsRequest>()
        data?.forEach{
            it.goodsList2?.forEach {
                mutableList.add(GoodsRequest(it.goods_id,it.goods_sku_id,it.quantity))
            }
        }
        return mutableList
    }

    //处理有多少个商品   商品数量

    fun calculate1(factories:List<OrderConfirmFactory>):Map<String, Number>{
        // zhong counts goods entries and jian sums their quantities, with a null quantity counting
        // as 0. For two factories, one holding quantities 2 and 3 and the other holding 1, zhong
        // is 3 and jian is 6. The linked map keeps the keys in this order.
        var zhong =0
        var jian = 0
        factories.forEach{
            it.goodsList2?.forEach {
                jian += it.quantity ?: 0
            }
            zhong += it.goodsList2?.size ?: 0
        }
        return linkedMapOf<String, Number>("zhong" to zhong,"jian" to jian)
    }


    //处理运费


    fun calculateYf(factories:List<OrderConfirmFactory>?,list: List<OrderCalculateFreightBean>?):Double{
        var yf = 0.0

        // Each factory takes the first freight bean with the same factory_id, stores its price in
        // yf and adds it to the total. Factories with no match keep their old yf and add nothing.
        // With factories A and B and only A priced at 10.0, the result is 10.0. A null price sets
        // yf to null and adds 0.
        factories?.forEach { factory ->
            list?.find { bean -> bean.factory_id == factory.factory_id }?.let {
                factory.yf = it.price
                yf += factory.yf ?: 0.0
            }
        }
        return yf
    }

    //实付金额

    fun paySell(factories:List<OrderConfirmFactory>?,couponBean:CouponBean?,je:Double,yf:Double):String{
        // Scope 4 applies the coupon to one goods item only. Every other scope subtracts
        // discount_price from the whole amount je plus freight yf.
        if (couponBean?.scope == 4) {//找出对应商品 的价格
            factories?.forEach {
                it.goodsList2?.forEach {
                    if (it.goods_id == couponBean?.goods_id) {
                        // s is that item's subtotal, sell_price times quantity, less the discount,
                        // with any negative result floored to 0. With je 100, yf 10, price 20,
                        // quantity 2 and discount 15, s is 25 and the total is 100 - 40 + 25 + 10
                        // = 95. With discount 50, s becomes 0 and the total is 70.
                        var s = ((it.sell_price?.toDouble() ?: 0.0).times(it.quantity ?: 0)).minus(couponBean?.discount_price?.toDouble() ?:0.0)
                        //减去价格
                        val total = (je - ((it.sell_price?.toDouble() ?: 0.0).times(it.quantity ?: 0)) + (if (s < 0.0) 0.0 else s)) + yf
                        // This return exits paySell itself from inside the inline forEach, so only
                        // the first matching item is discounted.
                        return formatDecimal(
                            if (total < 0.0) 0.0 else total, 2
                        )
                    }
                }
            }
            // No item matches the coupon's goods_id, so no discount is applied.
            return formatDecimal(je + yf, 2)
        } else {
            // With je 100, yf 10 and discount 15 the total is 95. A null coupon or discount
            // subtracts 0, and a negative total is clamped to 0 before formatDecimal is given 2.
            val total = (je+yf) - (couponBean?.discount_price?.toDouble() ?:0.0)
            return formatDecimal(if (total < 0.0) 0.0 else total, 2)
        }

    }


}
