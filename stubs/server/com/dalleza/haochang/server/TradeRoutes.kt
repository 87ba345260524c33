/*
 * The backend stand-in's trade paths: cart and contract cart, coupons, freight, orders and their
 * states, contract vouchers, refunds with returns, appeals and history, and the seller's order,
 * refund and shop figures.
 *
 * Order states: 0 waiting for the factory to accept (custom and contract orders), 1 unpaid,
 * 2 paid / to ship, 4 shipped, 16 received (done), 32 closed. Payment through the app's payment
 * SDKs is a stand-in and leaves an order unpaid; the wallet balance pays for real, and Api.pay()
 * is the one transition from 1 to 2 (tests call it to set an order paid).
 * Refund states: 1 waiting for the factory, 2 return the goods, 4 goods sent back, 16 refunded,
 * 32 rejected, 0 withdrawn.
 */
package com.dalleza.haochang.server

val ORDER_TEXT = mapOf(0 to "待确认", 1 to "待付款", 2 to "待发货", 4 to "待收货", 16 to "交易完成", 32 to "交易关闭")
val REFUND_TEXT = mapOf(0 to "已撤销", 1 to "待处理", 2 to "待寄回商品", 4 to "待工厂收货", 16 to "退款成功", 32 to "已拒绝")
val PAY_TEXT = mapOf(1 to "微信支付", 2 to "支付宝", 3 to "云闪付", 4 to "对公转账", 5 to "钱包余额")

/** A list of strings sent as a JSON array or as comma-separated text. */
fun Req.list(name: String): List<String> = body?.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
    ?: str(name)?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

fun Api.sku(skuId: Int?): Pair<J, J>? = store.all("goods").firstNotNullOfOrNull { g -> g.objs("skus").firstOrNull { it.int("goods_sku_id") == skuId }?.let { g to it } }

fun Api.order(no: String?): J? = store.find("orders", "order_no", no)

/** The orders an order number names: one order, or every child of a parent order number. */
fun Api.orderGroup(no: String): List<J> = order(no)?.let { listOf(it) } ?: store.where("orders") { it.str("parent_order_no") == no }

fun Api.setState(o: J, state: Int, vararg more: Pair<String, Any?>) {
    o.put("order_status" to state, "update_time" to Store.epoch(), *more)
    chat.notify(o.int("user_id")!!, 998, "order", orderNotice(o))
    store.user(store.factory(o.int("factory_id"))?.int("user_id"))?.let { chat.notify(it.int("user_id")!!, 998, "order", orderNotice(o)) }
}

fun Api.orderNotice(o: J): J {
    val buyer = store.user(o.int("user_id"))
    val first = o.objs("skus").firstOrNull() ?: o.obj("produce")
    return obj("title" to "Order ${ORDER_TEXT[o.int("order_status")]}", "content" to "Order ${o.str("order_no")}: ${ORDER_TEXT[o.int("order_status")]}",
        "order" to obj("order_no" to o.str("order_no"), "user_id" to o.int("user_id").toString(), "factory_id" to o.int("factory_id").toString(),
            "nickname" to buyer?.str("nickname"), "avatar" to buyer?.str("avatar"), "order_status" to o.int("order_status")),
        "goods" to obj("title" to first?.str("title"), "image" to first?.str("thumb")), "image" to first?.str("thumb"))
}

/** The payment that moves an unpaid order (or every child of a parent order number) to "to ship". */
fun Api.pay(orderNo: String) = synchronized(store) {
    for (o in orderGroup(orderNo).ifEmpty { throw Refuse("订单不存在") }) {
        if (o.int("order_status") != 1) throw Refuse("订单不是待付款状态")
        setState(o, 2, "pay_status" to 1, "pay_time" to Store.epoch())
    }
}

fun Api.orderTotals(o: J) = o.dbl("order_amount") + o.dbl("freight_amount") - o.dbl("coupon_amount")

fun Api.orderGoods(o: J): List<J> = if (o.int("order_type") == 2) {
    val p = o.obj("produce")!!
    listOf(p.with("list" to emptyList<Any>(), "order_no" to o.str("order_no"), "factory_id" to o.int("factory_id"), "goods_image" to p.get("images"), "goods_title" to p.str("title")))
} else o.objs("skus").groupBy { it.int("goods_id") }.values.map { lines ->
    val f = lines.first()
    obj("goods_id" to f.int("goods_id"), "goods_title" to f.str("title"), "title" to f.str("title"), "sell_price" to f.str("sell_price"), "goods_image" to listOfNotNull(f.str("thumb")),
        "images" to listOfNotNull(f.str("thumb")), "thumb" to f.str("thumb"), "order_no" to o.str("order_no"), "factory_id" to o.int("factory_id"),
        "quantity" to lines.sumOf { it.int("quantity")!! }, "goods_spec_title" to f.str("goods_spec_title"), "goods_spec_text" to f.str("goods_spec_text"),
        "list" to lines.map { it.with("order_no" to o.str("order_no"), "factory_id" to o.int("factory_id"), "images" to it.str("thumb"), "goods_title" to it.str("title"),
            "order_refund_id" to lineRefund(o, it.int("order_goods_sku_id"))) })
}

/** The after-sale that holds an order line (withdrawn ones let it go), else 0. */
fun Api.lineRefund(o: J, line: Int?): Int = store.where("refunds") { rf -> rf.str("order_no") == o.str("order_no") && rf.int("status") != 0 &&
    rf.objs("items").any { it.int("id") == line } }.lastOrNull()?.int("order_refund_id") ?: 0

fun Api.orderView(o: J, seller: Boolean): J {
    val f = store.factory(o.int("factory_id"))
    val who = if (seller) store.user(o.int("user_id")) else store.user(f?.int("user_id"))
    val a = o.obj("address") ?: obj()
    val d = o.obj("delivery")
    return o.with("order_status_text" to ORDER_TEXT[o.int("order_status")], "pay_status_text" to if (o.int("pay_status") == 1) "已支付" else "未支付",
        "pay_type_text" to PAY_TEXT[o.int("pay_type")], "avatar" to who?.str("avatar"), "nickname" to who?.str("nickname"),
        "create_time_text" to Store.text(o.get("create_time")?.asLong), "update_time_text" to Store.text(o.get("update_time")?.asLong),
        "pay_time_text" to Store.text(o.get("pay_time")?.asLong), "delivery_time_text" to Store.text(o.get("delivery_time")?.asLong),
        "receive_time_text" to Store.text(o.get("receive_time")?.asLong), "good" to orderGoods(o),
        "factory" to f?.with("founded" to f.str("founded_text"), "company_summary" to f.str("company_about"), "main_image" to f.strs("main_image").firstOrNull(),
            "main_product" to null, "tag_ids" to null, "main_goods_category" to null),
        "delivery" to obj("order_no" to o.str("order_no"), "factory_id" to o.int("factory_id"), "user_id" to o.int("user_id"),
            "freight_company" to d?.str("freight_company"), "freight_code" to d?.str("freight_code"), "delivery_number" to d?.str("delivery_number"),
            "trace" to d?.obj("trace"), "trace_state" to d?.int("trace_state"), "trace_state_text" to d?.str("trace_state_text"),
            "receiver" to a.str("name"), "mobile" to a.str("mobile"), "province" to a.str("province"), "city" to a.str("city"),
            "district" to a.str("district"), "address" to a.str("address")))
}

fun Api.orderListView(o: J, seller: Boolean): J {
    val v = orderView(o, seller)
    val goods = v.objs("good")
    val company = store.factory(o.int("factory_id"))?.str("company_name")
    val summary = if (o.int("order_type") == 2) goods.first().with("company_name" to company, "kind" to 1)
    else obj("company_name" to company, "kind" to o.objs("skus").size, "goods_id" to goods.firstOrNull()?.int("goods_id"), "goods_title" to goods.firstOrNull()?.str("title"),
        "thumb" to goods.firstOrNull()?.str("thumb"), "sell_price" to o.objs("skus").firstOrNull()?.str("sell_price"), "quantity" to o.objs("skus").sumOf { it.int("quantity")!! },
        "order_no" to o.str("order_no"), "factory_id" to o.int("factory_id"), "title" to goods.firstOrNull()?.str("title"),
        "images" to goods.firstOrNull()?.get("images"), "info" to o.objs("skus").map { obj("title" to it.str("title") + " " + it.str("goods_spec_text")?.replace(",", " "), "images" to it.str("thumb"), "quantity" to it.int("quantity")) })
    return v.put("goods" to summary, "order_goods" to goods.map { it.with("company_name" to company) },
        "refund" to store.find("refunds", "order_refund_id", o.int("order_refund_id"))?.let { refundView(it, seller) })
}

fun Api.refundView(rf: J, seller: Boolean): J {
    val o = order(rf.str("order_no"))!!
    val f = store.factory(rf.int("factory_id"))
    val buyer = store.user(rf.int("user_id"))
    val items = rf.objs("items")
    val lines = if (o.int("order_type") == 2) listOf(o.obj("produce")!!.with("quantity" to items.firstOrNull()?.int("num"), "order_refund_id" to rf.int("order_refund_id")))
    else o.objs("skus").mapNotNull { line -> items.firstOrNull { it.int("id") == line.int("order_goods_sku_id") }?.let { line.with("reduns_num" to it.int("num"), "order_refund_id" to rf.int("order_refund_id"), "goods_title" to line.str("title"),
        "order_no" to o.str("order_no"), "factory_id" to o.int("factory_id"), "images" to line.str("thumb")) } }
    val d = rf.obj("delivery")
    return rf.with("refund_type_text" to if (rf.int("refund_type") == 1) "退货退款" else "仅退款", "refund_status_text" to REFUND_TEXT[rf.int("status")],
        "refund_pay_amount" to rf.str("refund_amount"), "refund_pay_type_text" to PAY_TEXT[o.int("pay_type")],
        "update_time_text" to rf.str("update_time"), "order_info" to orderView(o, seller), "goods" to lines,
        "order_type" to o.int("order_type"), "company_name" to f?.str("company_name"), "company_logo" to f?.str("company_logo"),
        "nickname" to buyer?.str("nickname"), "avatar" to buyer?.str("avatar"),
        "freight_company" to d?.str("freight_company"), "freight_code" to d?.str("freight_code"), "delivery_number" to d?.str("delivery_number"),
        "trace" to d?.obj("trace"), "trace_state" to d?.int("trace_state"), "trace_state_text" to d?.str("trace_state_text"))
}

fun Api.refundListView(rf: J, seller: Boolean): J {
    val v = refundView(rf, seller)
    val o = order(rf.str("order_no"))!!
    return v.put("refund_amount" to rf.dbl("refund_amount"), "refund_num" to rf.objs("items").sumOf { it.int("num")!! },
        "goods" to orderGoods(o).map { g -> g.with("list" to v.objs("goods").filter { it.int("goods_id") == g.int("goods_id") || o.int("order_type") == 2 }) })
}

fun Api.refundLog(rf: J, text: String) {
    rf.put("update_time" to Store.now())
    rf.getAsJsonArray("log").add(obj("status_code" to rf.int("status"), "description" to text, "create_time" to Store.now()))
    chat.notify(rf.int("user_id")!!, 998, "order", obj("title" to "After-sale ${REFUND_TEXT[rf.int("status")]}", "content" to text,
        "order" to obj("order_no" to rf.str("order_no"), "order_status" to order(rf.str("order_no"))?.int("order_status"))))
}

/** A 7-value trace for a waybill: the stand-in has no courier to ask, so it records the hand-over. */
fun trace(company: String, code: String, no: String) = obj("State" to "2", "Success" to true, "EBusinessID" to "standin", "ShipperCode" to code,
    "LogisticCode" to no, "list" to listOf(obj("time" to Store.now(), "status" to "$company $no: parcel handed over")))

fun Api.homeFigures(orders: List<J>, f: J): J {
    val today = Store.now().take(10)
    val yesterday = Store.text(Store.epoch() - 86400).take(10)
    fun day(o: J) = Store.text(o.get("create_time")?.asLong).take(10)
    fun paid(list: List<J>) = list.filter { it.int("pay_status") == 1 }
    fun sum(list: List<J>) = money(paid(list).sumOf { orderTotals(it) })
    fun qty(list: List<J>) = list.sumOf { o -> o.objs("skus").sumOf { it.int("quantity")!! } + (o.obj("produce")?.int("quantity") ?: 0) }
    fun count(st: Int) = orders.count { it.int("order_status") == st }
    val refunds = store.where("refunds") { it.int("factory_id") == f.int("factory_id") && it.int("status") in listOf(1, 2, 4) }.size
    val fans = store.where("factory_follows") { it.int("factory_id") == f.int("factory_id") }.size
    val t = orders.filter { day(it) == today }
    val y = orders.filter { day(it) == yesterday }
    val goods = store.where("goods") { it.int("factory_id") == f.int("factory_id") }
    return obj("total" to obj("order_count" to orders.size, "order_amount" to sum(orders), "view" to (f.int("visit_num") ?: 0), "uv" to (f.int("visit_num") ?: 0),
            "buyer" to orders.map { it.int("user_id") }.distinct().size, "follows" to fans, "fans" to fans,
            "status1" to count(1), "status2" to count(2), "status4" to count(4), "status8" to refunds),
        "today" to obj("order_count" to t.size, "order_goods_count" to qty(t), "order_amount" to sum(t)),
        "yestoday" to obj("order_count" to y.size, "order_goods_count" to qty(y), "order_amount" to sum(y), "view" to 0, "uv" to 0,
            "buyer" to y.map { it.int("user_id") }.distinct().size, "follow" to fans, "status1" to 0, "status2" to 0, "status4" to 0, "status8" to 0),
        "list" to (6 downTo 0).map { Store.text(Store.epoch() - it * 86400L).take(10) }.map { d -> val o = orders.filter { day(it) == d }; listOf(d, o.size.toString(), sum(o)) },
        "goods" to obj("onsale" to goods.count { it.int("status") == 1 }, "onstock" to goods.filter { it.int("status") == 1 }.sumOf { g -> g.objs("skus").sumOf { it.int("stock_num") ?: 0 } },
            "onwarning" to goods.count { g -> g.objs("skus").any { (it.int("stock_num") ?: 0) <= (g.int("stock_warning") ?: 0) } }))
}

fun Api.tradeRoutes() {
    val s = store
    // ---- cart ----
    fun cartAdd(r: Req, contract: Int) {
        val lines = r.array("detail")
        if (lines.isEmpty()) throw Refuse("请选择商品")
        for (l in lines) {
            val (g, k) = sku(l.int("goods_sku_id")) ?: throw Refuse("规格不存在")
            if (g.int("status") != 1) throw Refuse("商品已下架")
            if (contract == 1 && g.int("contract_available") != 1) throw Refuse("该商品不支持合同采购")
            val qty = l.int("quantity")?.takeIf { it > 0 } ?: throw Refuse("数量无效")
            val have = s.where("carts") { it.int("user_id") == r.uid && it.int("goods_sku_id") == k.int("goods_sku_id") && it.int("contract") == contract }.firstOrNull()
            val total = qty + (have?.int("quantity") ?: 0)
            if (total > k.int("stock_num")!!) throw Refuse("库存不足")
            have?.put("quantity" to total) ?: s.create("carts", "cart_id", obj("user_id" to r.uid, "goods_id" to g.int("goods_id"), "goods_sku_id" to k.int("goods_sku_id"),
                "factory_id" to g.int("factory_id"), "quantity" to total, "contract" to contract))
        }
    }
    fun cartList(r: Req, contract: Int) = s.where("carts") { it.int("user_id") == r.uid && it.int("contract") == contract }.groupBy { it.int("factory_id") }.map { (fid, byFactory) ->
        obj("factory" to s.factory(fid)?.str("company_name"), "factory_id" to fid, "item" to byFactory.groupBy { it.int("goods_id") }.map { (gid, lines) ->
            val g = s.goods(gid)!!
            val v = goodsView(g, r.user)
            obj("goods_title" to g.str("title"), "goods_image" to g.strs("images").firstOrNull(), "goods_status" to g.int("status"), "event" to v.get("event"),
                "list" to lines.map { c -> val k = sku(c.int("goods_sku_id"))!!.second
                    c.with("current_sell_price" to k.str("sell_price"), "stock_num" to k.int("stock_num"), "moq" to k.int("moq"), "loq" to k.int("loq"),
                        "combo_text" to g.strs("spec_keys").zip(k.strs("spec")).map { listOf(it.first, it.second) }, "coupon" to v.get("coupon"), "event" to v.get("event")) })
        })
    }
    fun myCart(r: Req, contract: Int, ids: List<Int>) = s.where("carts") { it.int("user_id") == r.uid && it.int("contract") == contract && it.int("cart_id") in ids }
    fun cartQuantity(r: Req, contract: Int) {
        val c = myCart(r, contract, listOf(r.needInt("cart_id"))).firstOrNull() ?: throw Refuse("进货单记录不存在")
        val q = r.needInt("quantity")
        if (q <= 0) throw Refuse("数量无效")
        if (q > sku(c.int("goods_sku_id"))!!.second.int("stock_num")!!) throw Refuse("库存不足")
        c.put("quantity" to q)
    }
    fun moveToCollect(r: Req, contract: Int) = myCart(r, contract, r.ids("cart_ids")).forEach { c ->
        if (!s.has("goods_collects", obj("user_id" to r.uid, "goods_id" to c.int("goods_id")))) s.col("goods_collects").add(obj("user_id" to r.uid, "goods_id" to c.int("goods_id"), "tag" to ""))
        s.col("carts").remove(c)
    }
    for ((prefix, contract) in listOf("cart/cart/" to 0, "cart/contract/" to 1)) {
        post(prefix + "add") { r -> cartAdd(r, contract); null }
        get(prefix + "list") { r -> cartList(r, contract) }
        post(prefix + "updateQuantity") { r -> cartQuantity(r, contract); null }
        post(prefix + "remove") { r -> myCart(r, contract, r.ids("cart_ids")).forEach { s.col("carts").remove(it) }; null }
        post(prefix + "moveToCollect") { r -> moveToCollect(r, contract); null }
    }

    // ---- coupons ----
    fun myCoupons(r: Req) = s.where("user_coupons") { it.int("user_id") == r.uid }.mapNotNull { userCoupon(it) }
    // My usable coupons as the coupon page's tabs ask for them: 0 all, 1 money off (any goods), 2 for given goods or factories.
    get("discount/coupon/users") { r ->
        myCoupons(r).filter { c -> c.int("used") == 0 && !expired(c) &&
            r.needInt("type").let { t -> t == 0 || (t == 2) == ((c.int("goods_id") ?: 0) != 0 || (c.int("factory_id") ?: 0) != 0) } }
    }
    get("discount/coupon/validCoupon") { r -> myCoupons(r).filter { it.int("used") == 0 && !expired(it) } }
    fun fits(c: J, sum: Double, goodsIds: List<Int>) = c.dbl("condition_price") <= sum &&
        ((c.int("factory_id") ?: 0) == 0 || goodsIds.any { s.goods(it)?.int("factory_id") == c.int("factory_id") }) &&
        ((c.int("goods_id") ?: 0) == 0 || c.int("goods_id") in goodsIds)
    post("discount/coupon/available") { r ->
        val ids = r.body?.get("goods_id_list")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty()
        val usable = myCoupons(r).filter { it.int("used") == 0 && !expired(it) }
        val (ok, no) = usable.partition { fits(it, r.dbl("sum") ?: 0.0, ids) }
        obj("available" to ok, "unavailable" to no)
    }
    post("discount/coupon/draw") { r ->
        val c = s.need("coupons", "coupon_id", r.needInt("id"), "优惠券")
        if (expired(c)) throw Refuse("优惠券已过期")
        if (s.has("user_coupons", obj("user_id" to r.uid, "coupon_id" to c.int("coupon_id")))) throw Refuse("已领取过该优惠券")
        s.create("user_coupons", "id", obj("coupon_id" to c.int("coupon_id"), "user_id" to r.uid, "used" to 0))
        chat.notify(r.uid, 997, "coupon", obj("title" to "Coupon received", "content" to c.str("title"))); null
    }

    // ---- freight ----
    fun myAddress(r: Req) = s.find("addresses", "user_address_id", r.needInt("address_id"))?.takeIf { it.int("user_id") == r.uid } ?: throw Refuse("请选择收货地址")
    get("order/order/baseFreight") { r -> myAddress(r); (s.goods(r.needInt("goods_id")) ?: throw Refuse("商品不存在")).dbl("freight_price") }
    get("order/order/calculateFreight") { r ->
        myAddress(r)
        r.array("goods").mapNotNull { sku(it.int("goods_sku_id"))?.first ?: s.goods(it.int("goods_id")) }.groupBy { it.int("factory_id") }
            .map { (fid, gs) -> obj("factory_id" to fid, "price" to gs.maxOf { it.dbl("freight_price") }) }
    }

    // ---- orders ----
    fun newOrder(r: Req, fid: Int, type: Int, address: J, amount: Double): J {
        val no = "HC" + Store.epoch() + s.nextId()
        return obj("order_id" to s.nextId(), "order_no" to no, "user_id" to r.uid, "factory_id" to fid, "order_type" to type, "order_status" to 1, "pay_status" to 0, "pay_type" to 0,
            "user_delete" to 0, "source" to 2, "admin_id" to 0, "order_amount" to money(amount), "freight_amount" to money(s.factory(fid)!!.dbl("freight_price")),
            "coupon_amount" to "0.00", "remain_amount" to "0.00", "refund_amount" to "0.00", "factory_discount_amount" to "0.00",
            "create_time" to Store.epoch(), "update_time" to Store.epoch(), "address" to address, "user_remark" to "")
    }
    /** Wallet balance first (when asked), the rest is to pay; a fully covered order is paid. */
    fun settle(r: Req, orders: List<J>, useRemain: Boolean): Double {
        var total = 0.0
        for (o in orders) {
            val due = orderTotals(o)
            val remain = if (useRemain) minOf(r.me.wallet("remain"), due) else 0.0
            if (remain > 0) {
                remainLog(r.me, o.str("order_no"), 1, -remain)
            }
            o.put("remain_amount" to money(remain), "pay_amount" to money(due - remain))
            s.col("orders").add(o)
            chat.notify(r.uid, 998, "order", orderNotice(o))
            if (o.int("order_status") == 1 && due - remain <= 0.0) { o.put("pay_type" to 5); pay(o.str("order_no")!!) }
            total += due - remain
        }
        s.create("broadcasts", "id", obj("service" to 2, "content" to "${r.me.str("nickname")} placed an order", "user_id" to r.uid, "create_time" to Store.now()))
        return total
    }
    fun produce(r: Req, address: J, contract: Boolean): J {
        val g = s.goods(r.needInt("goods_id")) ?: throw Refuse("商品不存在")
        val pd = g.objs("produce_detail").firstOrNull { it.int("produce_detail_id") == r.needInt("produce_detail_id") } ?: throw Refuse("定制方案不存在")
        val price = r.dbl("sell_price") ?: throw Refuse("缺少参数 sell_price")
        val qty = r.needInt("quantity")
        if (price < pd.dbl("price_min")) throw Refuse("出价不能低于 ${pd.str("price_min")}")
        if (qty < (pd.int("moq") ?: 1)) throw Refuse("采购数量不能少于 ${pd.int("moq")}")
        val p = g.obj("produce")
        val o = newOrder(r, g.int("factory_id")!!, 2, address, price * qty).put("order_status" to 0, "pay_type" to if (contract) 4 else 0,
            "user_remark" to (r.str("user_remark") ?: ""), "produce" to obj("order_goods_produce_id" to s.nextId(), "goods_id" to g.int("goods_id"),
                "produce_detail_id" to pd.int("produce_detail_id"), "produce_type" to r.needInt("produce_type"),
                "produce_type_text" to p?.strs("produce_type")?.getOrNull(r.needInt("produce_type") - 1), "produce_kind" to r.needInt("produce_kind"),
                "produce_kind_text" to p?.strs("produce_kind")?.getOrNull(r.needInt("produce_kind") - 1), "lead_time" to r.need("lead_time"),
                "quantity" to qty, "sell_price" to money(price), "title" to g.str("title"), "thumb" to g.strs("images").firstOrNull(), "images" to g.get("images")))
        settle(r, listOf(o), false)
        return obj("total" to money(0.0), "order_no" to o.str("order_no"), "child_order_no_list" to listOf(o.str("order_no")))
    }
    post("order/order/produce") { r -> produce(r, myAddress(r).deepCopy(), false) }
    post("order/order/create") { r ->
        val address = myAddress(r).deepCopy()
        val contract = r.int("is_contract_order") == 1
        val lines = r.array("goods")
        if (lines.isEmpty()) return@post produce(r, address, contract)
        val picked = lines.map { l -> (sku(l.int("goods_sku_id")) ?: throw Refuse("规格不存在")) to (l.int("quantity")?.takeIf { it > 0 } ?: throw Refuse("数量无效")) }
        for ((gk, q) in picked) {
            if (gk.first.int("status") != 1) throw Refuse("${gk.first.str("title")} 已下架")
            if (q > gk.second.int("stock_num")!!) throw Refuse("${gk.first.str("title")} 库存不足")
            if (q < (gk.second.int("moq") ?: 1)) throw Refuse("${gk.first.str("title")} 起订量为 ${gk.second.int("moq")}")
        }
        val remarks = r.array("user_remark")
        val orders = picked.groupBy { it.first.first.int("factory_id")!! }.map { (fid, items) ->
            val o = newOrder(r, fid, 1, address, items.sumOf { it.first.second.dbl("sell_price") * it.second })
            o.put("user_remark" to (remarks.firstOrNull { it.int("factory_id") == fid }?.str("remark") ?: ""),
                "skus" to items.map { (gk, q) -> val (g, k) = gk
                    k.put("stock_num" to k.int("stock_num")!! - q, "sale_num" to (k.int("sale_num") ?: 0) + q)
                    g.put("sale_num" to (g.int("sale_num") ?: 0) + q)
                    obj("order_goods_sku_id" to s.nextId(), "goods_id" to g.int("goods_id"), "goods_sku_id" to k.int("goods_sku_id"), "quantity" to q,
                        "sell_price" to k.str("sell_price"), "original_sell_price" to k.str("market_price"), "title" to g.str("title"), "thumb" to g.strs("images").firstOrNull(),
                        "goods_spec_key_value" to k.strs("spec").joinToString("_"), "goods_spec_title" to g.strs("spec_keys").joinToString(","),
                        "goods_spec_text" to k.strs("spec").joinToString(","), "produce_type_text" to "现货")
                })
            if (contract) o.put("order_status" to 0, "pay_type" to 4)
            o
        }
        r.int("coupon_ids")?.takeIf { it > 0 }?.let { id ->
            val uc = s.find("user_coupons", "id", id)?.takeIf { it.int("user_id") == r.uid && it.int("used") == 0 } ?: throw Refuse("优惠券不可用")
            val c = userCoupon(uc)!!
            val target = orders.firstOrNull { o -> fits(c, o.dbl("order_amount"), o.objs("skus").map { it.int("goods_id")!! }) } ?: throw Refuse("优惠券不满足使用条件")
            target.put("coupon_amount" to money(minOf(c.dbl("discount_price"), target.dbl("order_amount"))), "coupon_id" to id)
            uc.put("used" to 1)
        }
        if (r.int("is_from_cart") == 1) s.delete("carts") { c -> c.int("user_id") == r.uid && picked.any { it.first.second.int("goods_sku_id") == c.int("goods_sku_id") } }
        val parent = if (orders.size > 1) "HP" + Store.epoch() + s.nextId() else null
        orders.forEach { it.put("parent_order_no" to parent) }
        val total = settle(r, orders, !contract && r.int("use_remain") != 0)
        obj("total" to money(total), "parent_order_no" to parent, "order_no" to orders.first().str("order_no"), "child_order_no_list" to orders.map { it.str("order_no") })
    }
    fun buyerOrder(r: Req) = order(r.need("order_no"))?.takeIf { it.int("user_id") == r.uid && it.int("user_delete") != 1 } ?: throw Refuse("订单不存在")
    fun sellerOrder(r: Req) = order(r.need("order_no"))?.takeIf { it.int("factory_id") == factoryOf(r).int("factory_id") } ?: throw Refuse("订单不存在")
    fun anyOrder(r: Req) = order(r.need("order_no"))?.takeIf { it.int("user_id") == r.uid || it.int("factory_id") == r.me.int("factory_id") } ?: throw Refuse("订单不存在")
    fun need(o: J, vararg states: Int) { if ((o.int("order_status") ?: -1) !in states) throw Refuse("订单状态为${ORDER_TEXT[o.int("order_status")]}，不能进行此操作") }
    fun byState(list: List<J>, st: Int) = list.filter { o -> st <= 0 || o.int("order_status") == st ||
        st == 8 && s.find("refunds", "order_refund_id", o.int("order_refund_id"))?.int("status") in listOf(1, 2, 4) }.sortedByDescending { it.get("create_time").asLong }
    get("order/order/list") { r -> r.page(byState(s.where("orders") { it.int("user_id") == r.uid && it.int("user_delete") != 1 }, r.needInt("status"))).map { orderListView(it, false) } }
    get("business/order/list") { r -> val fid = factoryOf(r).int("factory_id"); r.page(byState(s.where("orders") { it.int("factory_id") == fid }, r.needInt("status"))).map { orderListView(it, true) } }
    get("order/order/get") { r -> orderView(anyOrder(r), false) }
    get("business/order/get") { r -> orderView(sellerOrder(r), true) }
    get("order/order/twoSidesOrderList") { r ->
        val fid = r.needInt("factory_id")
        val since = Store.epoch() - (r.int("day") ?: 30) * 86400L
        s.where("orders") { (it.int("user_id") == r.uid && it.int("factory_id") == fid || fid == r.me.int("factory_id") && it.int("factory_id") == fid) && it.get("create_time").asLong >= since }
            .map { orderListView(it, fid == r.me.int("factory_id")) }
    }
    // Payment goes through the app's payment SDKs (stand-ins): the answer carries their parameters and the order stays unpaid.
    post("order/order/pay") { r ->
        val group = orderGroup(r.need("order_no")).filter { it.int("user_id") == r.uid }.ifEmpty { throw Refuse("订单不存在") }
        group.forEach { need(it, 1); if (it.int("pay_type") == 4) throw Refuse("请上传付款凭证") }
        val type = r.needInt("pay_type")
        group.forEach { it.put("pay_type" to type) }
        val params = payParams(r.need("order_no"), group.sumOf { it.dbl("pay_amount") })
        obj("alipay_data" to if (type == 2) params.str("data") else null, "pay_data" to if (type != 2) params else null, "rebate_amount" to 0.0)
    }
    post("business/order/accept") { r -> val o = sellerOrder(r); need(o, 0); setState(o, 1); null }
    post("order/order/close") { r ->
        val o = anyOrder(r); need(o, 0, 1)
        o.objs("skus").forEach { l -> sku(l.int("goods_sku_id"))?.second?.let { it.put("stock_num" to it.int("stock_num")!! + l.int("quantity")!!) } }
        remainLog(s.user(o.int("user_id"))!!, o.str("order_no"), 5, o.dbl("remain_amount"))
        o.int("coupon_id")?.let { s.find("user_coupons", "id", it)?.put("used" to 0) }
        setState(o, 32, "cancel" to obj("cancel_code" to r.needInt("cancel_code"), "cancel_desc" to r.need("cancel_desc"), "cancel_comment" to r.str("cancel_comment"))); null
    }
    post("business/order/send") { r ->
        val o = sellerOrder(r); need(o, 2)
        if (o.int("pay_type") == 4) throw Refuse("合同订单无需在线发货")
        val company = r.need("freight_company"); val code = r.need("freight_code"); val no = r.need("delivery_number")
        setState(o, 4, "delivery_time" to Store.epoch(), "delivery" to obj("freight_company" to company, "freight_code" to code, "delivery_number" to no,
            "trace" to trace(company, code, no), "trace_state" to 2, "trace_state_text" to "运输中")); null
    }
    post("order/order/alertDelivery") { r ->
        val o = buyerOrder(r); need(o, 2)
        chat.notify(s.factory(o.int("factory_id"))!!.int("user_id")!!, 998, "delivery", orderNotice(o).put("title" to "Buyer asks to ship")); null
    }
    post("order/order/confirm") { r ->
        val o = buyerOrder(r); need(o, 4)
        s.user(s.factory(o.int("factory_id"))!!.int("user_id"))?.let { owner ->
            val got = orderTotals(o) - o.dbl("refund_amount")
            owner.addWallet("income", got); owner.addWallet("withdrawable", got)
        }
        setState(o, 16, "receive_time" to Store.epoch(), "expire_refund_time" to Store.epoch() + 7 * 86400); null
    }
    post("order/order/delete") { r -> val o = buyerOrder(r); need(o, 16, 32); o.put("user_delete" to 1); null }
    post("order/order/updateRemark") { r -> val o = buyerOrder(r); need(o, 0, 1, 2); o.put("user_remark" to r.need("remark")); null }
    get("order/order/reorder") { r ->
        val hidden = s.where("reorder_hidden") { it.int("user_id") == r.uid }.map { it.int("goods_sku_id") }
        val lines = s.where("orders") { it.int("user_id") == r.uid && it.int("order_type") == 1 && it.int("pay_status") == 1 }
            .flatMap { o -> o.objs("skus").map { it.with("order_no" to o.str("order_no"), "factory_id" to o.int("factory_id")) } }
            .filter { it.int("goods_sku_id") !in hidden && sku(it.int("goods_sku_id")) != null }
        r.page(lines.groupBy { it.int("goods_sku_id") }.values.map { same ->
            val k = sku(same.last().int("goods_sku_id"))!!
            obj("order_num" to same.size, "sku" to same.last().with("sell_price" to k.second.str("sell_price"), "stock_num" to k.second.int("stock_num"), "images" to k.first.get("images")))
        })
    }
    post("order/order/deleteReorder") { r -> s.col("reorder_hidden").add(obj("user_id" to r.uid, "goods_id" to r.needInt("goods_id"), "goods_sku_id" to r.needInt("goods_sku_id"))); null }
    get("order/contract/get") { r -> anyOrder(r); s.where("contracts") { it.str("order_no") == r.need("order_no") } }
    // A payment voucher is kept for the platform to review; it doesn't pay the order.
    post("order/contract/pay") { r ->
        val o = buyerOrder(r); need(o, 1)
        if (o.int("pay_type") != 4) throw Refuse("不是合同订单")
        val attach = r.list("attach").ifEmpty { throw Refuse("请上传图片") }
        s.create("contracts", "id", obj("order_no" to o.str("order_no"), "action" to 0, "attach" to attach, "remark" to (r.str("remark") ?: "待审核"))); null
    }
    get("freight/company/list", false) { s.all("freight_companies").sortedByDescending { it.int("weight") } }

    // ---- refunds ----
    fun buyerRefund(r: Req) = s.find("refunds", "order_refund_id", r.needInt("order_refund_id"))?.takeIf { it.int("user_id") == r.uid } ?: throw Refuse("售后单不存在")
    fun sellerRefund(r: Req) = s.find("refunds", "order_refund_id", r.needInt("order_refund_id"))?.takeIf { it.int("factory_id") == factoryOf(r).int("factory_id") } ?: throw Refuse("售后单不存在")
    fun anyRefund(r: Req) = s.find("refunds", "order_refund_id", r.needInt("order_refund_id"))?.takeIf { it.int("user_id") == r.uid || it.int("factory_id") == r.me.int("factory_id") } ?: throw Refuse("售后单不存在")
    fun needRf(rf: J, vararg states: Int) { if ((rf.int("status") ?: -1) !in states) throw Refuse("售后单状态为${REFUND_TEXT[rf.int("status")]}，不能进行此操作") }
    fun refundFields(r: Req, rf: J, max: Double) {
        val type = r.needInt("refund_type")
        if (type !in listOf(1, 2)) throw Refuse("refund_type 无效")
        val amount = r.dbl("refund_amount") ?: max
        if (amount <= 0 || amount > max + 0.001) throw Refuse("退款金额不能超过 ${money(max)}")
        rf.put("refund_type" to type, "has_receive" to r.needInt("has_receive"), "refund_code" to r.needInt("refund_code"), "refund_desc" to r.need("refund_desc"),
            "user_desc" to (r.str("user_desc") ?: ""), "images" to r.list("images"), "refund_amount" to money(amount), "max_amount" to money(max), "status" to 1)
    }
    get("order/refund/reason", false) { s.db.obj("refund_reasons") }
    post("order/refund/create") { r ->
        val o = buyerOrder(r); need(o, 2, 4, 16)
        if (s.find("refunds", "order_refund_id", o.int("order_refund_id"))?.int("status") in listOf(1, 2, 4)) throw Refuse("该订单已有进行中的售后")
        val ids = r.ids("order_goods_id"); val nums = r.ids("refund_num")
        val items = ids.zip(nums).filter { it.second > 0 }.map { (id, n) ->
            val line = if (o.int("order_type") == 2) o.obj("produce")!!.takeIf { it.int("order_goods_produce_id") == id } else o.objs("skus").firstOrNull { it.int("order_goods_sku_id") == id }
            if (line == null || n > line.int("quantity")!!) throw Refuse("退货商品或数量无效")
            obj("id" to id, "num" to n, "amount" to line.dbl("sell_price") * n)
        }.ifEmpty { throw Refuse("请选择退货商品") }
        val all = items.sumOf { it.int("num")!! } == (o.objs("skus").sumOf { it.int("quantity")!! } + (o.obj("produce")?.int("quantity") ?: 0))
        val max = items.sumOf { it.dbl("amount") } - (if (all) o.dbl("coupon_amount") - o.dbl("freight_amount") else 0.0)
        val rf = obj("order_no" to o.str("order_no"), "factory_id" to o.int("factory_id"), "user_id" to r.uid, "items" to items, "has_appeal" to 0,
            "create_time" to Store.now(), "log" to emptyList<Any>())
        refundFields(r, rf, max)
        s.create("refunds", "order_refund_id", rf)
        o.put("order_refund_id" to rf.int("order_refund_id"))
        refundLog(rf, "Buyer applied for ${if (rf.int("refund_type") == 1) "a return and refund" else "a refund"} of ${rf.str("refund_amount")}: ${rf.str("refund_desc")}")
        refundView(rf, false)
    }
    post("order/refund/update") { r -> val rf = buyerRefund(r); needRf(rf, 1, 32); refundFields(r, rf, rf.dbl("max_amount")); refundLog(rf, "Buyer changed the request: ${rf.str("refund_amount")}"); null }
    get("order/refund/list") { r -> r.page(s.where("refunds") { it.int("user_id") == r.uid }.reversed()).map { refundListView(it, false) } }
    get("business/refund/list") { r -> val fid = factoryOf(r).int("factory_id"); r.page(s.where("refunds") { it.int("factory_id") == fid }.reversed()).map { refundListView(it, true) } }
    get("order/refund/get") { r -> val rf = anyRefund(r); refundView(rf, rf.int("user_id") != r.uid) }
    post("order/refund/cancel") { r -> val rf = buyerRefund(r); needRf(rf, 1, 2, 32); rf.put("status" to 0); refundLog(rf, "Buyer withdrew the request"); null }
    post("order/refund/send") { r ->
        val rf = buyerRefund(r); needRf(rf, 2)
        val company = r.need("freight_company"); val code = r.need("freight_code"); val no = r.need("delivery_number")
        rf.put("status" to 4, "delivery" to obj("freight_company" to company, "freight_code" to code, "delivery_number" to no, "trace" to trace(company, code, no),
            "trace_state" to 2, "trace_state_text" to "运输中"))
        refundLog(rf, "Buyer sent the goods back: $company $no"); null
    }
    post("order/refund/delete") { r -> val rf = buyerRefund(r); needRf(rf, 0, 16, 32); s.col("refunds").remove(rf); null }
    get("order/refund/history") { r -> val rf = anyRefund(r); obj("refund" to refundView(rf, rf.int("user_id") != r.uid), "log" to rf.objs("log").reversed()) }
    post("order/refund/appeal") { r ->
        val rf = buyerRefund(r); needRf(rf, 1, 2, 4, 32)
        if (rf.int("has_appeal") == 1) throw Refuse("已提交过申诉")
        val text = r.str("description") ?: r.need("desc")
        s.create("appeals", "id", obj("order_refund_id" to rf.int("order_refund_id"), "description" to text, "images" to r.list("images").joinToString(","),
            "status" to 0, "result_desc" to "", "create_time" to Store.now(), "update_time" to Store.now(), "finish_time" to ""))
        rf.put("has_appeal" to 1); refundLog(rf, "Buyer appealed to the platform: $text"); null
    }
    // No appeal is refused: the screens take a failed answer as "no appeal".
    get("order/refund/appealDetail") { r -> s.find("appeals", "order_refund_id", buyerRefund(r).int("order_refund_id")) ?: throw Refuse("暂无申诉") }
    get("business/refund/appealDetail") { r -> s.find("appeals", "order_refund_id", sellerRefund(r).int("order_refund_id")) ?: throw Refuse("暂无申诉") }
    post("business/refund/refund") { r ->
        val rf = sellerRefund(r); needRf(rf, 1, 4)
        if (rf.int("status") == 1 && rf.int("refund_type") == 1) {
            val a = s.find("business_addresses", "id", r.needInt("address_id"))?.takeIf { it.int("factory_id") == rf.int("factory_id") } ?: throw Refuse("请选择退货地址")
            rf.put("status" to 2, "factory_address" to "${a.str("area")} ${a.str("road")}", "factory_receiver" to a.str("contact_name"), "factory_mobile" to a.str("mobile"))
            refundLog(rf, "Factory agreed; return the goods to ${rf.str("factory_address")}")
        } else {
            val o = order(rf.str("order_no"))!!
            rf.put("status" to 16, "refund_time" to Store.now())
            o.put("refund_amount" to money(o.dbl("refund_amount") + rf.dbl("refund_amount")))
            remainLog(s.user(rf.int("user_id"))!!, o.str("order_no"), 3, minOf(o.dbl("remain_amount"), rf.dbl("refund_amount")))
            refundLog(rf, "Factory refunded ${rf.str("refund_amount")}")
            if (o.dbl("refund_amount") >= orderTotals(o) - 0.001 && o.int("order_status") != 16) setState(o, 32, "cancel" to obj("cancel_desc" to "全额退款", "cancel_comment" to ""))
        }; null
    }
    post("business/refund/reject") { r ->
        val rf = sellerRefund(r); needRf(rf, 1, 4)
        rf.put("status" to 32, "reject_desc" to r.need("reject_desc")); refundLog(rf, "Factory rejected: ${rf.str("reject_desc")}"); null
    }
    post("business/refund/delayDeliverTime") { r ->
        val rf = sellerRefund(r); needRf(rf, 2, 4)
        if (!rf.str("delivery_delay_time").isNullOrEmpty()) throw Refuse("只能延长一次")
        rf.put("delivery_delay_time" to Store.text(Store.epoch() + 3 * 86400)); refundLog(rf, "Factory extended the return time to ${rf.str("delivery_delay_time")}"); null
    }

    // ---- seller's shop ----
    get("business/factory/index") { r -> val f = factoryOf(r); homeFigures(s.where("orders") { it.int("factory_id") == f.int("factory_id") }, f) }
    get("business/goods/statistic") { r ->
        val f = factoryOf(r); val id = r.needInt("goods_id")
        homeFigures(s.where("orders") { o -> o.int("factory_id") == f.int("factory_id") && (o.objs("skus").any { it.int("goods_id") == id } || o.obj("produce")?.int("goods_id") == id) }, f)
    }
    get("business/factory/simpleInfo") { r ->
        val f = factoryOf(r)
        val open = s.where("orders") { it.int("factory_id") == f.int("factory_id") && it.int("order_status") in listOf(0, 1, 2, 4) }
        obj("status" to f.int("status"), "order_num" to open.size.toDouble(), "balance_num" to r.me.wallet("lock_withdrawable"), "withdraw_amount" to r.me.wallet("withdrawable"))
    }
    post("business/factory/close") { r ->
        val f = factoryOf(r)
        if (s.where("orders") { it.int("factory_id") == f.int("factory_id") && it.int("order_status") in listOf(0, 1, 2, 4) }.isNotEmpty()) throw Refuse("还有未完成的订单")
        f.put("status" to 0); null
    }
}
