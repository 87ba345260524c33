/*
 * Connects the purchase-list (cart) screen to ApiModel and reworks the cart data in memory.
 * Network methods send list, quantity, remove and move-to-collect requests and report back through
 * ReceiptHomeView. The other methods walk the three-level CartListBean tree (group, item, entry)
 * to reset or spread flags, total the checked entries, and build OrderConfirmFactory groups for
 * order confirmation. The isCheck flags set by setQx or by the view decide which entries
 * cartRemove, moveToCollect, formatXhList and calculate act on.
 */
package com.zalvolio.haochang.app.receipt.presenter

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.zalvolio.haochang.app.receipt.bean.CartListBean
import com.zalvolio.haochang.app.receipt.bean.CartListItemBean
import com.zalvolio.haochang.app.receipt.bean.CartListItemListBean
import com.zalvolio.haochang.app.receipt.view.ReceiptHomeView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.util.get2

/**
 * 进货单主页
 */
class ReceiptHomePresenter constructor(val view: ReceiptHomeView) {

    /**
     * A single ApiModel is created per presenter and shared by every request method below.
     */
    private val model: ApiModel = ApiModel()

    /**
     * 进货单商品列表
     */
    fun cartList() {
        model.cartList(object : BaseListener<BaseBean<List<CartListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<CartListBean>>) {
                view.hideLoading()
                // When data is null, loading is still hidden but the view receives no list.
                response.data?.run {
                    view.cartList(this)
                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                // Lets the view close any pending refresh or load-more state after a failed list
                // request.
                view.onRefreshOrLoadMoreErr()
            }
        })
    }

    /**
     * 进货单中更新商品数量
     * @param cart_id Int
     * @param quantity Int
     */
    fun cartUpdateQuantity(cart_id: Int, quantity: Int) {
        model.cartUpdateQuantity(cart_id, quantity, object : BaseListener<BaseBean<Any>> {
            // The result is not sent to the view on success or failure; a failure is only logged,
            // so the view gets no signal either way.
            override fun onRequestSuccess(response: BaseBean<Any>) {}
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
            }
        })
    }

    /**
     * 商品移出进货单
     * @param data List<CartListBean>
     */
    fun cartRemove(data: List<CartListBean>) {
        // Builds a comma-led id string from every checked entry across all groups; for checked
        // cart_ids 12 and 15 it becomes ",12,15", and substring(1) below turns it into "12,15".
        var ids = ""
        data.forEach {
            it.item?.forEach { its ->
                its.list?.forEach { it2 ->
                    if (it2.isCheck == true)
                        ids += "," + it2.cart_id
                }
            }
        }
        // Loading is shown before the request, and each callback below hides it.
        view.showLoading()
        model.cartRemove(ids.substring(1), object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.cartRemove()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    /**
     * 进货单商品移入关注
     * @param data List<CartListBean>
     */
    fun moveToCollect(data: List<CartListBean>) {
        var ids = ""
        data.forEach {
            it.item?.forEach { its ->
                its.list?.forEach { it2 ->
                    if (it2.isCheck == true)
                        ids += "," + it2.cart_id
                }
            }
        }
        // Same id collection and loading handling as cartRemove.
        view.showLoading()
        model.moveToCollect(ids.substring(1), object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // On success it calls the same view callback as cartRemove.
                view.cartRemove()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    /**
     * 格式化
     * @param xhList List<CartListBean>
     * @return List<OrderConfirmFactory>
     */
    fun formatXhList(xhList: List<CartListBean>): List<OrderConfirmFactory> {
        val list = arrayListOf<OrderConfirmFactory>()
        xhList.forEach { orderStoreBean ->
            val osb = OrderConfirmFactory()
            osb.goodsList2 = arrayListOf()
            orderStoreBean.item?.forEach { cartListBean ->
                cartListBean.list?.forEach { cartList ->
                    if (cartList.isCheck == true) {//选择了
                        val bean = OrderGetGoodsListBean()
                        // This is set again for each checked entry, so the group keeps the
                        // factory_id of the last one.
                        osb.factory_id = cartList.factory_id

                        bean.goods_id = cartList.goods_id

                        bean.goods_sku_id = cartList.goods_sku_id

                        bean.factory_id = cartList.factory_id

                        bean.images = cartListBean.goods_image

                        bean.title = cartListBean.goods_title

                        bean.sell_price = cartList.current_sell_price

                        bean.quantity = cartList.quantity

                        // Only the first two combo_text entries are used, and any further entries
                        // are ignored. Index 0 and index 1 of each entry go through get2 into the
                        // title and the text. With two entries, each field becomes "first,second".
                        if ((cartList.combo_text?.size ?: 0) >= 1) {
                            val t1 = cartList.combo_text?.get(0)
                            bean.goods_spec_title = get2(t1, 0)
                            bean.goods_spec_text = get2(t1, 1)
                        }
                        if ((cartList.combo_text?.size ?: 0) >= 2) {
                            val t2 = cartList.combo_text?.get(1)
                            bean.goods_spec_title += "," + "${get2(t2, 0)}"
                            bean.goods_spec_text += "," + "${get2(t2, 1)}"
                        }
                        // Each copied goods line starts with reduns_num 0 and unchecked.
                        bean.reduns_num = 0
                        bean.isCheck = false
                        osb.goodsList2?.add(bean)
                    }
                }

            }

            // Group totals are copied from the group's own price, gg and num fields: goods_num
            // takes gg and gg_num takes num. yf starts at 0.0 and ly starts empty.
            if ((osb.goodsList2?.size ?: 0) > 0) {//这个厂家里面有选择的
                osb.company_name = orderStoreBean.factory
                osb.ddze = orderStoreBean.price
                osb.goods_num = orderStoreBean.gg
                osb.gg_num = orderStoreBean.num
                osb.yf = 0.0
                osb.ly = ""
                list.add(osb)
            }

        }
        return list
    }

    /**
     * 初始化标识
     */
    fun initData(list: List<CartListBean>): List<CartListBean> {
        // Mutates the given beans in place and returns the same list. It zeroes the group totals
        // and clears the check and type_bj flags at all three levels. It also marks every item as
        // shown.
        list.forEach {
            it.isCheck = false
            it.price = 0.0
            it.gg = 0
            it.num = 0
            it.type_bj = 0

            it.item?.forEach { its ->
                its.isShow = true

                its.isCheck = false
                its.num = 0
                its.type_bj = 0
                its.list?.forEach { it2 ->
                    it2.isCheck = false
                    it2.type_bj = 0
                }
            }
        }
        return list
    }

    /**
     * Applies one check state to groups, items and entries alike, as a select-all or clear-all.
     */
    fun setQx(l: List<CartListBean>, isChecked: Boolean) {
        l.forEach {
            it.isCheck = isChecked

            it.item?.forEach { its ->
                its.isCheck = isChecked

                its.list?.forEach { it2 ->
                    it2.isCheck = isChecked
                }
            }
        }
    }

    /**
     * Sets the same type_bj value on groups, items and entries.
     */
    fun setType(l: List<CartListBean>, type: Int) {
        l.forEach {
            it.type_bj = type

            it.item?.forEach { its ->
                its.type_bj = type

                its.list?.forEach { it2 ->
                    it2.type_bj = type
                }
            }
        }
    }

    /**
     * 计算
     * @param l List<CartListBean>
     * @return MutableMap<String, Number>
     */
    fun calculate(l: List<CartListBean>): MutableMap<String, Number> {
        // Returns p1 as the summed price, num as the summed quantity and gg as the count of
        // checked entries. For checked entries of quantity 2 at 3.5 and quantity 1 at 10, the
        // result is p1 17.0, num 3 and gg 2.
        val map = mutableMapOf<String, Number>()
        var num =0
        var gg =0
        var p1 = 0.0
        l.forEach { body ->
            body.item?.forEach { cartListBean ->
                cartListBean.list?.forEach { cartList ->
                    if (cartList.isCheck == true) {//已选择
                        // A null quantity or price counts as 0, but that entry still increments
                        // gg.
                        p1 += (cartList.quantity ?: 0).toDouble() * (cartList.current_sell_price?.toDouble() ?: 0.0)
                        num +=cartList.quantity?:0
                        gg++
                    }
                }
            }
        }
        map["p1"] = p1
        map["num"] = num
        map["gg"] = gg

        return map
    }

}
