/*
 * The backend stand-in's catalogue paths: goods (lists, detail, favourites, footprints, seller's
 * goods), factories (filters, detail, follows), categories, brands, trades, search, events,
 * broadcasts, demands (enquiries) and info posts (pets).
 */
package com.dalleza.haochang.server

import java.util.Calendar

fun Api.skuText(g: J, sku: J) = g.strs("spec_keys").zip(sku.strs("spec")).joinToString(";") { "${it.first}:${it.second}" }

fun Api.skuData(g: J, sku: J) = obj("goods_id" to g.int("goods_id"), "goods_sku_id" to sku.int("goods_sku_id"),
    "goods_spec_key_value" to sku.strs("spec").joinToString("_"), "goods_spec_title" to g.strs("spec_keys").joinToString(","),
    "goods_spec_text" to sku.strs("spec").joinToString(","), "sku_thumb" to g.strs("images").firstOrNull(),
    "sell_price" to sku.str("sell_price"), "stock_num" to sku.int("stock_num"), "sale_num" to (sku.int("sale_num") ?: 0),
    "moq" to sku.int("moq"), "loq" to sku.int("loq"), "loq_of_user" to sku.int("loq"), "market_price" to sku.str("market_price"),
    "custom_number" to sku.str("custom_number"), "quantity" to 0)

/** The spec table the spec dialog reads: header_key names, header values of the first key, one body entry per value. */
fun Api.skuTable(g: J): J {
    val skus = g.objs("skus")
    val keys = g.strs("spec_keys")
    val firsts = skus.map { it.strs("spec").firstOrNull() ?: "" }.distinct()
    return obj("header_key" to keys, "header" to firsts, "min_price" to skus.minOfOrNull { it.dbl("sell_price") }?.let(::money),
        "body" to firsts.map { h ->
            obj("header" to h, "list" to skus.filter { it.strs("spec").firstOrNull() == h }.map {
                obj("spec_text" to (if (keys.size > 1) it.strs("spec").drop(1).joinToString(" ") else h), "data" to skuData(g, it))
            })
        })
}

fun Api.couponView(c: J, userId: Int?) = c.with("has_draw" to if (store.has("user_coupons", obj("user_id" to userId, "coupon_id" to c.int("coupon_id")))) 1 else 0)

fun Api.goodsView(g: J, user: J?): J {
    val s = store
    val f = s.factory(g.int("factory_id"))
    val owner = s.user(f?.int("user_id"))
    val prices = g.objs("skus").map { it.dbl("sell_price") }
    val produce = g.objs("produce_detail")
    val uid = user?.int("user_id")
    val coupons = s.where("coupons") { (it.int("factory_id") ?: 0) in listOf(0, g.int("factory_id")) && !expired(it) }
    val held = s.where("user_coupons") { it.int("user_id") == uid && it.int("used") == 0 }.mapNotNull { userCoupon(it) }
        .filter { c -> coupons.any { it.int("coupon_id") == c.int("coupon_id") } }
    return g.with("company_name" to f?.str("company_name"), "nickname" to owner?.str("nickname"), "avatar" to owner?.str("avatar"),
        "image_str" to g.strs("images").firstOrNull(), "has_collect" to if (s.has("goods_collects", obj("user_id" to uid, "goods_id" to g.int("goods_id")))) 1 else 0,
        "sku" to skuTable(g), "instock_min_price" to prices.minOrNull()?.let(::money), "instock_max_price" to prices.maxOrNull()?.let(::money),
        "produce_min_price" to produce.minOfOrNull { it.dbl("price_min") }?.let(::money), "produce_max_price" to produce.maxOfOrNull { it.dbl("price_max") }?.let(::money),
        "min_price" to prices.minOrNull()?.let(::money), "max_price" to prices.maxOrNull()?.let(::money),
        "total_stock" to g.objs("skus").sumOf { it.int("stock_num") ?: 0 }, "share_path" to s.base + "files/goods.html?goods_id=" + g.int("goods_id"),
        "freight" to obj("freight_template_id" to g.int("factory_id"), "factory_id" to g.int("factory_id"), "title" to "Standard",
            "send_from" to f?.str("area_text"), "type" to 1, "status" to 1),
        "event" to s.where("events") { e -> e.objs("goods").any { it.int("goods_id") == g.int("goods_id") } }.map {
            obj("event_code" to it.str("event_code"), "title" to it.str("event_title"), "detail_path" to it.str("path"),
                "event_start_time" to it.get("event_start_time"), "event_end_time" to it.get("event_end_time"), "item_mark" to it.str("item_mark"))
        },
        "coupon" to coupons.map { couponView(it, uid) },
        "coupon_available" to held,
        // The best coupon for this goods: one the user holds (its id), else one to draw (id 0).
        "coupon_of_goods" to (held.maxByOrNull { it.dbl("discount_price") }
            ?: coupons.filter { c -> held.none { it.int("coupon_id") == c.int("coupon_id") } }.maxByOrNull { it.dbl("discount_price") }?.with("id" to 0, "has_draw" to 0)))
}

fun expired(c: J) = (c.str("end_time_str") ?: "9999") < Store.now().take(10)

/** A user's coupon joined with its template. */
fun Api.userCoupon(uc: J): J? = store.find("coupons", "coupon_id", uc.int("coupon_id"))?.with("id" to uc.int("id"), "user_id" to uc.int("user_id"), "used" to uc.int("used"), "has_draw" to 1)

fun Api.factoryView(f: J, user: J?): J {
    val uid = user?.int("user_id")
    val follow = store.where("factory_follows") { it.int("user_id") == uid && it.int("factory_id") == f.int("factory_id") }
    return f.with("follow_tag_text" to follow.mapNotNull { it.str("tag")?.takeIf { t -> t.isNotEmpty() } }, "has_follow" to if (follow.isEmpty()) 0 else 1,
        "goods" to store.where("goods") { it.int("factory_id") == f.int("factory_id") && it.int("status") == 1 }.take(3).map { goodsView(it, user) })
}

fun Api.areaName(id: Int?): String? {
    fun walk(list: List<J>): String? = list.firstNotNullOfOrNull { if (it.int("area_id") == id) it.str("name") else walk(it.objs("child")) }
    return walk(store.all("areas"))
}

fun Api.enquiryView(e: J, user: J?): J {
    val owner = store.user(e.int("user_id"))
    val connects = store.where("enquiry_connects") { it.int("enquiry_id") == e.int("enquiry_id") }
    return e.with("category_title" to store.find("categories", "category_id", e.int("category_id"))?.str("title"),
        "address" to listOf("province_id", "city_id", "district_id").mapNotNull { areaName(e.int(it)) }.distinct().joinToString(" "),
        "address_city" to areaName(e.int("city_id")), "nickname" to owner?.str("nickname"), "avatar" to owner?.str("avatar"),
        "issuers" to obj("nickname" to owner?.str("nickname"), "avatar" to owner?.str("avatar"), "total" to connects.size),
        "detail" to (e.str("detail") ?: ""), "has_connect" to if (connects.any { it.int("ask_id") == user?.int("user_id") }) 1 else 0)
}

fun Api.petView(p: J): J {
    val u = store.user(p.int("user_id"))
    return p.with("avatar" to u?.str("avatar"), "nickname" to u?.str("nickname"),
        "pet_category_text" to store.find("pet_categories", "id", p.int("pet_category_id"))?.str("title"))
}

/** Notes a search keyword in the signed-in user's history. */
fun Api.remember(r: Req, keyword: String?) {
    if (r.user == null || keyword.isNullOrBlank()) return
    store.delete("search_history") { it.int("user_id") == r.uid && it.str("keyword") == keyword }
    store.col("search_history").add(obj("user_id" to r.uid, "keyword" to keyword))
}

fun Api.catalogRoutes() {
    val s = store
    fun onSale() = s.where("goods") { it.int("status") == 1 }
    fun inCategory(g: J, id: Int) = g.int("category_id") == id || s.find("categories", "category_id", g.int("category_id"))?.int("pid") == id
    fun matches(text: String?, kw: String) = text?.contains(kw, ignoreCase = true) == true
    fun goodsList(r: Req): List<J> {
        val kw = r.str("keyword")?.trim().orEmpty()
        remember(r, kw)
        var list = onSale().filter { g ->
            (kw.isEmpty() || matches(g.str("title"), kw) || matches(g.str("summary"), kw)) &&
                (r.int("factory_id")?.let { g.int("factory_id") == it } ?: true) &&
                (r.int("category_id")?.takeIf { it > 0 }?.let { inCategory(g, it) } ?: true)
        }
        // The search tabs: 1 综合 and 2 销量 by sales, 3 by price, direction 1 low to high and 2 high to low.
        list = if (r.int("order") == 3) list.sortedBy { g -> g.objs("skus").minOfOrNull { it.dbl("sell_price") } }.let { if (r.int("direction") == 2) it.reversed() else it }
        else list.sortedByDescending { it.int("sale_num") }
        return list
    }

    // ---- goods ----
    get("goods/goods/list", false) { r -> r.page(goodsList(r)).map { goodsView(it, r.user) } }
    get("goods/goods/random", false) { r -> onSale().shuffled().take(10).map { goodsView(it, r.user) } }
    fun detail(r: Req, id: Int): J {
        val g = s.goods(id) ?: throw Refuse("商品不存在")
        g.put("show_num" to (g.int("show_num") ?: 0) + 1)
        if (r.user != null) {
            s.delete("goods_traces") { it.int("user_id") == r.uid && it.int("goods_id") == id }
            s.create("goods_traces", "goods_trace_id", obj("user_id" to r.uid, "goods_id" to id, "ctime" to Store.now()))
        }
        return goodsView(g, r.user)
    }
    get("goods/goods/get", false) { r -> detail(r, r.needInt("goods_id")) }
    get("event/piece/get", false) { r -> detail(r, r.needInt("id")) }
    get("goods/goods/userGoodsList", false) { r ->
        val f = s.user(r.needInt("user_id"))?.int("factory_id")
        r.page(onSale().filter { it.int("factory_id") == f }).map { goodsView(it, r.user) }
    }
    post("goods/goods/collect") { r ->
        val id = r.needInt("goods_id"); s.goods(id) ?: throw Refuse("商品不存在")
        if (s.has("goods_collects", obj("user_id" to r.uid, "goods_id" to id))) { s.delete("goods_collects") { it.int("user_id") == r.uid && it.int("goods_id") == id }; 0 }
        else { s.col("goods_collects").add(obj("user_id" to r.uid, "goods_id" to id, "tag" to (r.str("tag") ?: ""))); 1 }
    }
    post("goods/goods/removeCollect") { r -> val ids = r.ids("goods_ids"); s.delete("goods_collects") { it.int("user_id") == r.uid && it.int("goods_id") in ids } }
    get("goods/goods/collectList") { r ->
        var list = s.where("goods_collects") { it.int("user_id") == r.uid }.reversed().mapNotNull { c -> s.goods(c.int("goods_id"))?.let { goodsView(it, r.user).put("user_tag" to listOfNotNull(c.str("tag")?.takeIf { t -> t.isNotEmpty() })) } }
        if (r.int("direction") == 3) list = list.sortedBy { g -> g.objs("skus").minOfOrNull { it.int("moq") ?: 1 } }
        r.page(list)
    }
    get("goods/goods/collectTagList") { r -> s.where("goods_collects") { it.int("user_id") == r.uid }.mapNotNull { it.str("tag")?.takeIf { t -> t.isNotEmpty() } }.distinct().mapIndexed { i, t -> obj("title" to t, "goods_collect_tag_id" to i + 1) } }
    get("user/goodsTrace/list") { r ->
        r.page(s.where("goods_traces") { it.int("user_id") == r.uid }.reversed()).mapNotNull { t ->
            s.goods(t.int("goods_id"))?.let { g -> val v = goodsView(g, r.user)
                t.with("title" to g.str("title"), "company_name" to v.str("company_name"), "images" to g.get("images"), "sale_num" to g.int("sale_num"),
                    "instock_min_price" to v.str("instock_min_price"), "instock_max_price" to v.str("instock_max_price")) }
        }
    }
    post("user/goodsTrace/delete") { r -> val ids = r.ids("goods_trace_id"); s.delete("goods_traces") { it.int("user_id") == r.uid && it.int("goods_trace_id") in ids } }
    get("business/goods/list") { r ->
        val fid = factoryOf(r).int("factory_id")
        r.page(s.where("goods") { it.int("factory_id") == fid && it.int("status") == r.needInt("status") }).map { goodsView(it, r.user) }
    }
    post("business/goods/action") { r ->
        val g = s.goods(r.needInt("goods_id"))?.takeIf { it.int("factory_id") == factoryOf(r).int("factory_id") } ?: throw Refuse("商品不存在")
        when (r.needInt("status")) {
            1 -> if (g.int("status") == 2) throw Refuse("商品审核中") else g.put("status" to 1)
            0, 2 -> g.put("status" to 0)
            3 -> s.col("goods").remove(g)
            else -> throw Refuse("status 无效")
        }; null
    }

    // ---- categories, brands, trades ----
    fun children(pid: Int) = s.where("categories") { it.int("pid") == pid }
    get("goods/category/list", false) {
        children(0).map { c -> c.with("id" to c.int("category_id"), "name" to c.str("title"),
            "child" to children(c.int("category_id")!!).map { it.with("id" to it.int("category_id"), "name" to it.str("title")) }) }
    }
    get("goods/category/parents", false) { children(0) }
    get("goods/category/byFactory", false) { r ->
        val ids = s.where("goods") { it.int("factory_id") == r.needInt("factory_id") && it.int("status") == 1 }.map { it.int("category_id") }.toSet()
        s.where("categories") { it.int("category_id") in ids }
    }
    get("goods/brand/list", false) { r ->
        val id = r.needInt("category_id")
        val parent = s.find("categories", "category_id", id)?.int("pid")
        s.where("brands") { id == 0 || it.int("category_id") == id || it.int("category_id") == parent }
    }
    // The factory filter's main categories, one flat list: each trade under the names the app reads (category_id, title).
    get("factory/trade/list", false) { s.all("trades").flatMap { listOf(it) + it.objs("child") }.map { it.with("category_id" to it.int("trade_id"), "title" to it.str("name")) } }

    // ---- factories ----
    /** The sift popup's ranges: "low,high", or "low" for the open top option. */
    fun within(v: Int?, range: String) = range.split(",").mapNotNull { it.trim().toIntOrNull() }.let { b ->
        v != null && v >= (b.getOrNull(0) ?: 0) && (b.size < 2 || v <= b[1])
    }
    fun factoryList(r: Req): List<J> {
        val kw = r.str("keyword")?.trim().orEmpty()
        remember(r, kw)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val list = s.where("factories") { f ->
            f.int("status") == 1 && (kw.isEmpty() || listOf("company_name", "main_goods_category_text", "trade_text", "area_text").any { matches(f.str(it), kw) }) &&
                (r.int("trade_id")?.let { t -> f.int("trade_id") == t || s.all("trades").any { it.int("trade_id") == t && it.objs("child").any { c -> c.int("trade_id") == f.int("trade_id") } } } ?: true) &&
                (r.int("area_id")?.let { a -> f.int("area_id") == a || f.int("area_id")!! / 10000 == a / 10000 && a % 10000 == 0 } ?: true) &&
                // The sift popup sends each of its exclusive options as 1 and the other as 0 (no requirement).
                listOf("custom_production", "foreign_order", "fast_answer").all { k -> r.int(k) != 1 || f.int(k) == 1 } &&
                (r.int("founded_10_year") != 1 || f.int("founded_year")!! <= year - 10) &&
                (r.int("processing_method")?.let { f.arr("processing_method_ids").any { e -> e.asInt == it } } ?: true) &&
                (r.int("foundry_model")?.let { f.arr("foundry_model_ids").any { e -> e.asInt == it } } ?: true) &&
                (r.str("area")?.let { within(f.int("area"), it) } ?: true) &&
                (r.str("employee")?.let { within(f.int("employee"), it) } ?: true) &&
                (r.str("moq")?.let { within(f.int("custom_product_moq"), it) } ?: true)
        }
        // The sort popup: 2 returning buyers first; else (综合, and 1 "nearest", which has no location to go by) by consultations.
        return if (r.int("order") == 2) list.sortedByDescending { it.dbl("second_order_ratio") } else list.sortedByDescending { it.int("consult_num") }
    }
    get("factory/factory/list", false) { r -> r.page(factoryList(r)).map { factoryView(it, r.user) } }
    get("factory/factory/recommend", false) { r -> r.page(s.where("factories") { it.int("status") == 1 }.sortedByDescending { it.dbl("consult_ratio") }).map { factoryView(it, r.user) } }
    get("factory/factory/get", false) { r ->
        val f = s.factory(r.needInt("factory_id")) ?: throw Refuse("工厂不存在")
        f.put("visit_num" to (f.int("visit_num") ?: 0) + 1)
        val v = factoryView(f, r.user)
        obj("factory" to obj("factory_id" to f.int("factory_id"), "user_id" to f.int("user_id")),
            "base" to f.with("main_image" to f.get("main_image")), "ability" to f.obj("ability"), "productivity" to f.obj("productivity"),
            "cooperation" to f, "equipment" to f.get("equipment"),
            "property" to obj("has_information" to 1, "order_user_num" to s.where("orders") { it.int("factory_id") == f.int("factory_id") }.map { it.int("user_id") }.distinct().size,
                "second_order_user_num" to 0, "consult_num" to f.int("consult_num"), "consult_answer_num" to f.int("consult_num"),
                "consult_ratio" to f.dbl("consult_ratio"), "second_order_ratio" to f.dbl("second_order_ratio")),
            "has_follow" to v.int("has_follow"),
            "goods" to s.where("goods") { it.int("factory_id") == f.int("factory_id") && it.int("status") == 1 }.map { goodsView(it, r.user) },
            "recommend_factory" to s.where("factories") { it.int("factory_id") != f.int("factory_id") && it.int("status") == 1 }.take(4).map { factoryView(it, r.user) })
    }
    post("factory/factory/follow") { r ->
        val id = r.needInt("factory_id"); s.factory(id) ?: throw Refuse("工厂不存在")
        if (s.has("factory_follows", obj("user_id" to r.uid, "factory_id" to id))) { s.delete("factory_follows") { it.int("user_id") == r.uid && it.int("factory_id") == id }; 0 }
        else { s.col("factory_follows").add(obj("user_id" to r.uid, "factory_id" to id, "tag" to (r.str("tag") ?: ""))); 1 }
    }
    post("factory/factory/unfollow") { r -> val ids = r.ids("factory_ids"); s.delete("factory_follows") { it.int("user_id") == r.uid && it.int("factory_id") in ids } }
    get("factory/factory/followList") { r -> r.page(s.where("factory_follows") { it.int("user_id") == r.uid }.reversed().mapNotNull { s.factory(it.int("factory_id")) }).map { factoryView(it, r.user) } }
    get("factory/factory/followTagList") { r -> s.where("factory_follows") { it.int("user_id") == r.uid }.mapNotNull { it.str("tag")?.takeIf { t -> t.isNotEmpty() } }.distinct().mapIndexed { i, t -> obj("title" to t, "factory_follow_tag_id" to i + 1) } }

    // ---- search, events, broadcasts ----
    fun videoDigg(v: J) = s.where("video_diggs") { it.int("video_id") == v.int("video_id") }.size
    get("search/search/all", false) { r ->
        val kw = r.str("keyword")?.trim().orEmpty()
        remember(r, kw)
        val fs = factoryList(Req(r.path, mapOf("keyword" to kw), emptyMap(), null, emptyMap(), null))
        val gs = goodsList(Req(r.path, mapOf("keyword" to kw), emptyMap(), null, emptyMap(), null))
        val vs = s.where("videos") { matches(it.str("summary"), kw) }
        fun <T> part(list: List<T>, f: (T) -> J) = obj("data" to list.take(3).map(f), "next" to if (list.size > 3) 1 else 0)
        obj("factory" to part(fs) { factoryView(it, r.user) }, "goods" to part(gs) { goodsView(it, r.user) }, "video" to part(vs) { videoView(it, r.user) })
    }
    get("search/search/top", false) { r ->
        obj("factory" to s.where("factories") { it.int("status") == 1 }.sortedByDescending { it.int("consult_num") }.take(10).map { obj("factory_id" to it.int("factory_id"), "company_name" to it.str("company_name")) },
            "goods" to onSale().sortedByDescending { it.int("sale_num") }.take(10).map { obj("goods_id" to it.int("goods_id"), "title" to it.str("title")) },
            "video" to s.all("videos").sortedByDescending { videoDigg(it) }.take(10).map { videoView(it, r.user) })
    }
    get("user/search/history", false) { r ->
        obj("history" to s.where("search_history") { it.int("user_id") == r.user?.int("user_id") }.reversed().map { it.str("keyword") }.take(10),
            "recommend" to s.db.strs("hot_words"))
    }
    get("event/event/homeList", false) {
        s.all("events").map { e -> e.with("goods" to e.objs("goods").mapNotNull { eg -> s.goods(eg.int("goods_id"))?.takeIf { it.int("status") == 1 }?.let { g ->
            obj("event_price" to eg.dbl("event_price"), "goods_id" to g.int("goods_id"), "factory_id" to g.int("factory_id"), "tags" to g.strs("tag_text").joinToString(","),
                "title" to g.str("title"), "instock_max_price" to g.objs("skus").maxOfOrNull { it.dbl("sell_price") }?.let(::money),
                "image_str" to g.strs("images").firstOrNull(), "sale_num" to g.int("sale_num"), "view_num" to g.int("show_num"))
        } }) }
    }
    get("app/broadcast/list", false) { r -> s.where("broadcasts") { it.int("service") == r.needInt("service") }.reversed().take(20) }

    // ---- demands ----
    fun enquiryFields(r: Req, e: J) {
        for (k in listOf("category_id", "type", "quantity", "province_id", "city_id", "district_id", "need_invoice")) e.put(k to r.needInt(k))
        if (e.int("quantity")!! <= 0) throw Refuse("数量需大于0")
        e.put("mobile" to r.need("mobile"), "title" to r.need("title"), "price" to (r.dbl("price") ?: throw Refuse("缺少参数 price")), "lead_date" to r.need("lead_date"),
            "images" to r.str("images")?.split(",")?.filter { it.isNotBlank() }.orEmpty(), "detail" to (r.str("detail") ?: ""))
    }
    fun myEnquiry(r: Req) = s.find("enquiries", "enquiry_id", r.needInt("enquiry_id"))?.takeIf { it.int("user_id") == r.uid } ?: throw Refuse("需求不存在")
    get("enquiry/enquiry/list", false) { r ->
        val cats = s.where("goods") { it.int("factory_id") == r.user?.int("factory_id") }.map { it.int("category_id") }.toSet()
        var list = s.where("enquiries") { it.int("status") != 1 }.sortedByDescending { it.str("create_time") }
        if (r.int("type") == 1) list = list.sortedByDescending { it.int("category_id") in cats }
        if (r.int("order") == 1) list = list.sortedByDescending { it.int("view_num") ?: 0 }
        r.page(list).map { enquiryView(it, r.user) }
    }
    get("enquiry/enquiry/get", false) { r ->
        val e = s.need("enquiries", "enquiry_id", r.needInt("enquiry_id"), "需求")
        e.put("view_num" to (e.int("view_num") ?: 0) + 1)
        enquiryView(e, r.user)
    }
    post("enquiry/enquiry/create") { r ->
        val e = obj("user_id" to r.uid, "factory_id" to (r.me.int("factory_id") ?: 0), "status" to 0, "view_num" to 0, "create_time" to Store.now(), "expire_date" to "")
        enquiryFields(r, e)
        s.create("enquiries", "enquiry_id", e)
        s.create("broadcasts", "id", obj("service" to 3, "content" to "${r.me.str("nickname")}: ${e.str("title")}", "user_id" to r.uid, "create_time" to Store.now())); null
    }
    post("enquiry/enquiry/modify") { r -> enquiryFields(r, myEnquiry(r)); null }
    post("enquiry/enquiry/update") { r -> myEnquiry(r).put("status" to r.needInt("status")); null }
    get("enquiry/enquiry/userList") { r ->
        val mine = s.where("enquiries") { it.int("user_id") == r.uid }.sortedByDescending { it.str("create_time") }
        val on = mine.filter { it.int("status") != 1 }
        val off = mine.filter { it.int("status") == 1 }
        obj("total" to mine.size, "on" to on.size, "off" to off.size,
            "list" to r.page(when (r.needInt("status")) { 0 -> on; 1 -> off; else -> mine }).map { enquiryView(it, r.user) })
    }
    post("enquiry/enquiry/connect") { r ->
        val e = s.need("enquiries", "enquiry_id", r.needInt("enquiry_id"), "需求")
        if (e.int("user_id") == r.uid) throw Refuse("不能联系自己的需求")
        if (e.int("status") == 1) throw Refuse("需求已结束")
        if (!s.has("enquiry_connects", obj("enquiry_id" to e.int("enquiry_id"), "ask_id" to r.uid))) {
            s.col("enquiry_connects").add(obj("enquiry_id" to e.int("enquiry_id"), "issuer_id" to r.needInt("issuer_id"), "ask_id" to r.uid))
            chat.notify(e.int("user_id")!!, 996, "enquiry", obj("title" to "New contact", "content" to "${r.me.str("nickname")} contacted you about ${e.str("title")}",
                "enquiry" to obj("enquiry_id" to e.int("enquiry_id"), "image" to e.strs("images").firstOrNull())))
        }; null
    }
    get("enquiry/enquiry/connectList") { r ->
        myEnquiry(r)
        s.where("enquiry_connects") { it.int("enquiry_id") == r.needInt("enquiry_id") }.map { c ->
            val u = s.user(c.int("ask_id")); c.with("nickname" to u?.str("nickname"), "avatar" to u?.str("avatar"))
        }
    }

    // ---- info posts ----
    fun petFields(r: Req, p: J) {
        p.put("summary" to r.need("summary"), "pet_category_id" to r.needInt("pet_category_id"), "area_id" to r.int("area_id"),
            "province" to r.str("province"), "city" to r.str("city"), "price" to (r.dbl("price") ?: 0.0), "resource_type" to (r.int("resource_type") ?: 1),
            "resource" to (r.body?.get("resource") ?: com.google.gson.JsonArray()))
        p.put("thumb" to p.objs("resource").firstOrNull()?.let { it.obj("thumb")?.str("url") ?: it.obj("original")?.str("url") })
    }
    fun myPet(r: Req) = s.find("pets", "id", r.needInt("id"))?.takeIf { it.int("user_id") == r.uid } ?: throw Refuse("内容不存在")
    get("pet/category/list", false) { s.all("pet_categories") }
    get("pet/pet/list", false) { r -> r.page(s.where("pets") { p -> p.int("status") == 1 && (r.int("user_id")?.let { p.int("user_id") == it } ?: true) }.reversed()).map { petView(it) } }
    get("pet/pet/get", false) { r ->
        val p = s.need("pets", "id", r.needInt("id"), "内容")
        p.put("view_num" to (p.int("view_num") ?: 0) + 1); petView(p)
    }
    post("pet/pet/create") { r ->
        if (r.me.obj("property")?.int("identity_verify") != 1) throw Refuse("请先完成实名认证")
        val p = obj("user_id" to r.uid, "status" to 1, "view_num" to 0, "connect_num" to 0, "create_time" to Store.now())
        petFields(r, p); s.create("pets", "id", p); null
    }
    post("pet/pet/update") { r -> petFields(r, myPet(r)); null }
    post("pet/pet/delete") { r -> s.col("pets").remove(myPet(r)); null }
    // Identity checks go through Alipay's certification SDK: the stand-in keeps the certify id it handed out and accepts it back.
    post("pay/alipay/preSendIdentity") { r ->
        val id = "certify_${r.uid}_${s.nextId()}"
        r.me.put("certify" to obj("certify_id" to id, "user_name" to r.need("user_name"), "cert_no" to r.need("cert_no")))
        "https://openapi.alipay.com/gateway.do?certify_id=$id&method=alipay.user.certify.open.certify"
    }
    post("pay/alipay/verifyIdentity") { r ->
        if (r.me.obj("certify") == null) throw Refuse("请先提交身份信息")
        r.me.obj("property")?.put("identity_verify" to 1); null
    }
}
