/*
 * Acts as the presenter for a cart screen: it fetches cart and contract-cart lists, coupons and
 * design data through ApiModel and passes results or error messages to ReceiptHomeView. The cart
 * is a three-level tree: each CartListBean holds item entries, and each entry holds a list of leaf
 * lines. Most local methods walk that tree to reset, check, price or collect the leaf lines.
 * Selection lives in the isCheck flags on the beans themselves, so setQx, clearCheck and initData
 * change the caller's objects in place, and calculate, paySell, getFitCoupon, formatXhList and the
 * remove and move methods read those flags afterwards. Network results arrive later through
 * BaseListener callbacks.
 */
package com.dalleza.haochang.app.receipt.presenter

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.dalleza.haochang.app.receipt.bean.CartListBean
import com.dalleza.haochang.app.receipt.view.ReceiptHomeView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.get2

/**
 * Holds no selection state of its own; every method works on the bean lists passed in or on the
 * view, so the caller must pass the same list instances it displays.
 */
class ReceiptHomePresenter(val view: ReceiptHomeView) {
    /**
     * One ApiModel per presenter; each request method below passes it an anonymous BaseListener
     * whose callbacks report back to view.
     */
    private val model = ApiModel()
    fun cartList() {
        model.cartList(object : BaseListener<BaseBean<List<CartListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<CartListBean>>) {
                view.hideLoading()
                // A success with null data still hides the loading indicator but leaves the view's
                // current list untouched.
                response.data?.let { view.cartList(it) }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                // Lets the view end any pending refresh or load-more state after a failure.
                view.onRefreshOrLoadMoreErr()
            }
        })
    }
    /**
     * Resets every level of the tree in place and returns the same list instance, not a copy, so
     * the result can be handed straight to the view.
     */
    fun initData(list: List<CartListBean>):List<CartListBean>{

        for (it in list) {
            it.isCheck = false
            it.price = 0.0
            it.gg = 0
            it.num = 0
            it.type_bj = 0
            it.item?.forEach { item ->
                item.isShow = true
                item.isCheck = false
                item.num = 0
                item.type_bj = 0
                item.list?.forEach { list ->
                    list.isCheck = false
                    list.type_bj = 0

                }
            }

        }
        return list
    }
    /**
     * Checks or unchecks the whole cart. With status 1 every leaf line follows isChecked.
     * Otherwise a line only changes when stock_num is at least quantity and moq (null read as 1)
     * is at most quantity. For example, stock 10, quantity 3 and moq 5 leaves that line as it was.
     */
    fun setQx(status:Int,l: List<CartListBean>, isChecked: Boolean) {
        l.forEach { itemFa ->
            itemFa.isCheck = isChecked
            itemFa.item?.forEach { imem ->

                imem.isCheck = isChecked
                imem.list?.forEach {
                    if(status==1) {
                        it.isCheck = isChecked
                    }else{
                        val stock_num = it.stock_num ?: 0
                        val quantity = it.quantity ?: 0
                        if(stock_num>=quantity) {
                            val moq=it.moq ?: 1
                            val quantity1=it.quantity ?: 0
                            if(moq<=quantity1) {
                                it.isCheck = isChecked
                            }
                        }
                    }
                }
                // After the pass, any leaf line that still differs from isChecked flips this entry
                // to the opposite flag, so a parent stays checked only when all its lines are.
                imem.list?.firstOrNull { it.isCheck != isChecked }
                    ?.let {
                        imem.isCheck = !isChecked
                    }
            }
            // The same rule one level up: a bean keeps isChecked only if none of its entries was
            // flipped above.
            itemFa.item?.firstOrNull { it.isCheck != isChecked }
                ?.let {
                    itemFa.isCheck = !isChecked
                }

        }

    }
    /**
     * Unchecks every level without touching prices, counts or type_bj, unlike initData.
     */
    fun  clearCheck(l: List<CartListBean>){
        l.forEach {
            it.isCheck=false
            it.item?.forEach { item ->
                item.isCheck = false
                item.list?.forEach { list ->
                    list.isCheck = false
                }
            }
        }
    }
    /**
     * Writes the same type_bj value into all three levels so each row renders with the same mode.
     */
    fun setType(l: List<CartListBean>,type:Int){
        l.forEach {
            it.type_bj=type
            it.item?.forEach { item ->
                item.type_bj = type
                item.list?.forEach { list ->
                    list.type_bj = type
                }
            }
        }
    }
    /**
     * The request is fire-and-forget: success does nothing and failure is only logged, so the
     * local quantity is not rolled back if the server rejects it.
     */
    fun cartUpdateQuantity(cart_id: Int, quantity: Int) {
        model.cartUpdateQuantity(cart_id, quantity, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {

            }

            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
            }
        })
    }
    /**
     * Sums over checked leaf lines only. p1 adds quantity times current_sell_price, num adds
     * quantity and gg counts lines. For example, checked lines (qty 2, price 5.0) and (qty 1,
     * price 3.5) give p1 13.5, num 3 and gg 2; nulls count as zero.
     */
    fun calculate(l: List<CartListBean>):Map<String,Number>{
         val map= mutableMapOf<String, Number>()
        var p1 = 0.00
        var num =0
        var gg=0
        l.forEach { itemFa ->
            itemFa.item?.forEach { item ->
                item.list?.forEach { items ->
                    if (items.isCheck == true) {
                        p1 += (items.quantity ?:0).toDouble() * (items.current_sell_price?.toDouble() ?:0.00)
                        num +=(items.quantity ?:0)
                        gg++

                    }
                }
            }
        }
        map["p1"]=p1
        map["num"]=num
        map["gg"]=gg
        return map

    }
    /**
     * Returns the payable amount as a string, never below zero. Type 1 ignores the coupon. A
     * coupon with scope 4 applies only to a checked line with the same goods_id. Any other coupon,
     * or none, subtracts discount_price from the total.
     */
    fun paySell(l: List<CartListBean>,coupon: CouponBean?, type: Int):String{
        var map=calculate(l)
        var sell=0.00
        val p2=map["p1"]?.toDouble() ?: 0.00
        if(type==1){
            // The 2 passed to formatDecimal is applied to every return path in this method.
            return  formatDecimal(if(p2 <0){0.00}else{p2},2)
        }
        // A null coupon makes type4 false and discount_price 0, so the final branch returns the
        // plain total.
        val type4 = coupon?.scope == 4
        if (type4) {
            var goods_id=coupon?.goods_id
            /***
             * 同款优惠：
             * 1.找到优惠子项
             * 2.重新计算总价
             */
            l.forEach { itemFa ->
                itemFa.item?.forEach { item ->
                    item.list?.forEach { items ->

                        if(items.goods_id==goods_id && items.isCheck==true){
                            // Uses this line's unit price, not price times quantity, as the share
                            // being discounted.
                            var p1=items.current_sell_price?.toDouble() ?:0.00
                            var p3=coupon?.discount_price?.toDouble() ?: 0.00
                            var allLess=p1-p3
                            if(allLess<0){
                                allLess=0.00
                            }

                            // Example: total 13.5, matched unit price 5.0 and discount 2.0 give
                            // allLess 3.0 and sell 13.5 - 5.0 + 3.0 = 11.5.
                            sell= p2-p1+allLess

                            // Returns at the first checked match, so a second line with the same
                            // goods_id is not discounted again.
                            return  formatDecimal(if(sell <0){0.00}else{sell},2)
                        }
                    }
                }
            }

            // A scope 4 coupon with no checked matching line leaves the total unchanged.
            return  formatDecimal(if(p2 <0){0.00}else{p2},2)
        }
        // 普通优惠券
        val p3 = coupon?.discount_price?.toDouble() ?: 0.00
        // Example: total 13.5 with discount 20 gives -6.5, which the check below turns into 0.00.
        sell =p2 - p3
        return  formatDecimal(if(sell <0){0.00}else{sell},2)
    }
    /**
     * Same flow as cartList but for the contract cart; both hand their result to view.cartList.
     */
    fun cartListContract() {
        model.cartListContract(object : BaseListener<BaseBean<List<CartListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<CartListBean>>) {
                view.hideLoading()
                response.data?.let { view.cartList(it) }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                view.onRefreshOrLoadMoreErr()
            }
        })
    }

    /**
     * Contract-cart counterpart of cartUpdateQuantity, with the same fire-and-forget handling.
     */
    fun cartUpdateQuantityContract(cart_id: Int, quantity: Int) {
        model.cartUpdateQuantityContract(cart_id, quantity, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {

            }

            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
            }
        })
    }

    /**
     * Passes data to the view even when it is null; the view must handle that case.
     */
    fun validCoupon() {
        model.validCoupon(object : BaseListener<BaseBean<List<CouponBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<CouponBean>>) {
                view.validCoupon(response.data)
            }

            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }
        })
    }
    /**
     * Sorts the caller's list in place by condition_price, so callers see the new order. It then
     * keeps coupons whose condition_price is above sum and whose scope is not 4, and hands index 0
     * of that filtered list to get2.
     */
    fun getFitCoupon2(sum:Double,list: MutableList<CouponBean>):CouponBean?{
        if (list.size > 1) {
            list.sortBy { temp ->
                temp.condition_price?.toDouble()
            }
        }
        // Shadows the list parameter, so the code below sees only the filtered copy.
        val list=list.filter {
            sum < (it.condition_price?.toDouble() ?: 0.00) && it.scope!=4
        }.toMutableList()
        return  list.get2(0)
    }
    /**
     * Picks the coupon with the largest discount_price among those whose condition_price is at
     * most sum. Scope 4 coupons must also match the goods_id of a checked line.
     */
    fun getFitCoupon(sum:Double,goods:List<CartListBean>,list: List<CouponBean>):CouponBean?{

        var goodsId= mutableListOf<Int?>()
        goods.forEach {
            it.item?.forEach {
                it.list?.forEach {
                    if(it.isCheck==true){
                        // A checked line with a null goods_id is stored as 0, so it can only match
                        // a coupon whose goods_id is 0.
                        goodsId.add(it.goods_id ?:0)
                    }
                }
            }
        }
        // Example: with sum 100 and coupons (condition 50, discount 5), (80, 10) and (150, 20),
        // the first two pass and the fold below picks the one with discount 10.
        val list2 = list.filter {
            sum >= (it.condition_price?.toDouble() ?: 0.00)
        }.filter {
            if(it.scope==4){
               goodsId.contains(it.goods_id)
            }else{
                true
            }
        }
        //优惠金额最大
        return  (list2.firstOrNull ()
            ?.let { maxC -> list2.fold(maxC) { max, current -> (
                if ((current.discount_price?.toDouble() ?:0.00) > (max.discount_price?.toDouble() ?: 0.0)) current else max
                )
            }
            }  )
    }

    /**
     * The type is forwarded unchanged to ApiModel; a null data field means the view is not called.
     */
    fun couponUsers(type: Int) {
        model.couponUsers(type, object : BaseListener<BaseBean<List<CouponBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<CouponBean>>) {

                response.data?.let {

                    view.couponUsers(it)
                }

            }

            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    /**
     * The list is not sent to the server; it is handed back to the view unchanged once the draw
     * succeeds.
     */
    fun couponDraw(id: Int, list: List<OrderConfirmFactory>) {
        model.couponDraw(id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {

                view.couponDraw(list)
            }

            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }
        })
    }

    /**
     * Builds the ids of checked lines as ",7,9" and strips the leading comma to "7,9".
     */
    fun cartRemove(data: List<CartListBean>) {
        var  cart_ids = ""
        data.forEach {
            it.item?.forEach { item ->
                item.list?.forEach { list ->
                    if (list.isCheck == true) {
                        cart_ids += "," + list.cart_id
                    }
                }
            }
        }
        // A single id such as ",7" already has length 2, so only a cart with no checked line gets
        // the prompt toast.
        if (cart_ids.length > 1) {
            cart_ids = cart_ids.substring(1)
            view.showLoading()
            model.cartRemove(cart_ids, object : BaseListener<BaseBean<Any>> {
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
        } else {
            view.toastShortCenter("请选择")
        }
    }

    /**
     * Same id collection and prompt as cartRemove, sent to the contract-cart endpoint.
     */
    fun cartRemoveContract(data: List<CartListBean>) {
        var  cart_ids = ""
        data.forEach {
            it.item?.forEach { item ->
                item.list?.forEach { list ->
                    if (list.isCheck == true) {
                        cart_ids += "," + list.cart_id
                    }
                }
            }
        }
        if (cart_ids.length > 1) {
            cart_ids = cart_ids.substring(1)
            view.showLoading()
            // On success the view gets the same cartRemove callback as for the normal cart.
            model.cartRemoveContract(cart_ids, object : BaseListener<BaseBean<Any>> {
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
        } else {
            view.toastShortCenter("请选择")
        }
    }

    /**
     * 移入关注
     */
    fun moveToCollect(data: List<CartListBean>) {
        // Collects checked ids exactly as cartRemove does.
        var  cart_ids = ""
        data.forEach {
            it.item?.forEach { item ->
                item.list?.forEach { list ->
                    if (list.isCheck == true) {
                        cart_ids += "," + list.cart_id
                    }
                }
            }
        }
        if (cart_ids.length > 1) {
            cart_ids = cart_ids.substring(1)
            view.showLoading()
            model.moveToCollect(cart_ids, object : BaseListener<BaseBean<Any>> {
                override fun onRequestSuccess(response: BaseBean<Any>) {
                    view.hideLoading()
                    // Reuses view.cartRemove, since the moved lines leave the cart list as removed
                    // ones do.
                    view.cartRemove()
                }

                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    view.toastShortCenter(t.message)
                    LogUtil.e(t.message)
                }
            })
        } else {
            view.toastShortCenter("请选择")
        }
    }

    /**
     * 移入关注
     */
    fun moveToCollectcontract(data: List<CartListBean>) {
        // Contract-cart counterpart of moveToCollect with identical id handling.
        var  cart_ids = ""
        data.forEach {
            it.item?.forEach { item ->
                item.list?.forEach { list ->
                    if (list.isCheck == true) {
                        cart_ids += "," + list.cart_id
                    }
                }
            }
        }
        if (cart_ids.length > 1) {
            cart_ids = cart_ids.substring(1)
            view.showLoading()
            model.moveToCollectcontract(cart_ids, object : BaseListener<BaseBean<Any>> {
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
        } else {
            view.toastShortCenter("请选择")
        }
    }

    /**
     * Looks only at leaf lines, not at parent isCheck flags. Because forEach is inline, the return
     * inside it exits hasChecked at the first checked line.
     */
    fun hasChecked(list: List<CartListBean>): Boolean {
        list.forEach {
            it.item?.forEach { item ->
                item.list?.firstOrNull { it.isCheck == true }?.let {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Failures are only printed; the view gets no callback, so it keeps whatever it showed before.
     */
    fun getDesign() {
        model.getDesign(object : BaseListener<BaseBean<DesignBean>> {
            override fun onRequestSuccess(response: BaseBean<DesignBean>) {
                view.getDesign(response.data)
            }

            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
            }

        })

    }

    /**
     * Builds one OrderConfirmFactory per top-level bean, filled with an OrderGetGoodsListBean for
     * each checked leaf line. Beans with no checked line are left out of the result.
     */
    fun formatXhList(xhList:  List<CartListBean>,type:Int?=0):List<OrderConfirmFactory> {
        val xhSellFactoryList  = ArrayList<OrderConfirmFactory>()
        xhList.forEach {
            var fac=OrderConfirmFactory()
            fac.contract_available=type
            fac.goodsList2 = ArrayList()
            it.item?.forEach { item ->

                item.list?.forEach {
                    if(it.isCheck==true){
                        val sell = OrderGetGoodsListBean()
                        // Written again for each checked line, so the factory keeps the factory_id
                        // of the last one.
                        fac.factory_id=  it.factory_id
                        sell.goods_id= it.goods_id
                        sell.goods_sku_id=it.goods_sku_id
                        sell.factory_id=it.factory_id
                        sell.images= item.goods_image
                        sell.title= item.goods_title
                        sell.sell_price= it.current_sell_price
                        // Both prices start from current_sell_price, so the order screen starts
                        // with no markdown.
                        sell.original_sell_price= it.current_sell_price
                        sell.quantity= it.quantity //当前数量
                        val titels = it.combo_text
                        // Fills the spec title and text from the first combo_text entry, reading
                        // index 0 and index 1 of it through get2.
                        if ((titels?.size ?: 0) >= 1) {

                            sell.goods_spec_title = titels?.get(0).get2(0)
                            sell.goods_spec_text = titels?.get(0).get2(1)
                        }
                        if ((titels?.size ?: 0) >= 2) {

                            // A second combo_text entry is joined after a comma; any further
                            // entries are ignored.
                            sell.goods_spec_title +=
                                "," + titels?.get(1).get2(0)
                            sell.goods_spec_text += "," + titels?.get(1).get2(1)
                        }
                        sell.reduns_num=0   //剩余数量
                        sell.isCheck=false
                        fac.goodsList2?.add(sell)

                    }
                }
            }
            if( (fac.goodsList2?.size ?:0)>0){
                fac.company_name=it.factory   //得店面名称
                // Copies price, gg and num from the bean as they are, not from calculate, so they
                // reflect whatever was last written to these fields.
                fac.ddze=it.price//订单总额
                fac.goods_num=it.gg     //商品种类
                fac.gg_num=it.num  //商品数量
                fac.yf=0.00//运费
                fac.ly=""
                xhSellFactoryList.add(fac)
            }

        }

        return  xhSellFactoryList
    }
}
