package com.zalvolio.haochang.app.manufacturer.order.bean

//订单商品详情
data class OrderListBeanGoods(
        var company_name: String? = null,
        var kind: Int? = null,
        var info: List<OrderListBeanGoodsInfo>? = null,
        var order_goods_produce_id: Int? = null,
        var order_no: String? = null,
        var factory_id: Int? = null,
        var goods_id: Int? = null,
        var quantity: Int? = null,
        var produce_detail_id: Int? = null,
        var produce_type: Int? = null,
        var produce_type_text: String? = null,
        var produce_kind: Int? = null,
        var produce_kind_text: String? = null,
        var lead_time: String? = null,
        var thumb: String? = null,
        var sell_price: String? = null,
        var freight_company: String? = null,//	快递公司
        var freight_code: String? = null,//	快递代码
        var delivery_number: String? = null,//	快递单号
        var images: List<String>? = null,  //规格图
        var title:String?=null
)
