/*
 * Holds the data for one order confirmation: buyer and company details, status, a nested goods
 * list, and a second group of factory-side fields. Nothing here checks or links the fields, so
 * callers set and read them directly.
 */
package com.zalvolio.haochang.app.manufacturer.order.adapter

import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean

/**
 * Every property is nullable and has a default, so the class can be built with no arguments.
 * order_refund_id and type default to 0, and every other property defaults to null.
 */
data class OrderConfirmFactory(
        var order_refund_id:Int?=0,
        var type: Int? = 0,
        var company_name: String? = null,
        var avatar_buy: String? = null,
        var nickname: String? = null,
        var yf: Double? = null,
        var ddze:Double?=null,
        var order_status: Int? = null,
        var ly: String? = null,//备注
        var goodsList2: List<OrderGetGoodsListBean>? = null,
        //我是工厂参数
        var factory_id: Int? = null,
        var goods_num: Int? = null,
        var gg_num: Int? = null,
        var avatar: String? = null,
        var title: String? = null,
        var goods_id: Int? = null,
        var jgfs: String? = null,//加工方式
        var jglx: String? = null,
        var djjg: String? = null,
        var jgsl: String? = null,
        var qwjq: String? = null,
        var produce_detail_id: Int? = null,
        var produce_type: Int? = null,//生产工艺
        var produce_kind: Int? = null//商品种类

)
