/*
 * Holds the fields an order detail needs in one mutable value: order and refund IDs, a logistics
 * mode, money amounts, a goods list, and processing and outbound-order details. As a data class it
 * gets generated equals, hashCode, copy and toString over every constructor property.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean

/**
 * Every parameter has a default, so OrderDetailFactory() builds an empty instance. Most default to
 * null, but order_refund_id, type and contract_available start at 0. remain_amount and djjg are
 * Strings while the other amounts are Doubles, so they need parsing before any arithmetic.
 */
data class OrderDetailFactory(
    var order_status: Int? = null,
    var order_refund_id:Int? = 0,//售后ID
    var type:Int? = 0,//0 填写物流 1查看物流
    var company_name: String? = null,//物流公司名字
    var avatar_buy: String?=null,//头像
    var  nickname:String?=null,//供应商名字
    var    yf:Double?=null ,   //运费
    var    ddze:Double?=null,  //订单总额
    var    pay_amount:Double?=null,  //实支付金额
    var    coupon_amount:Double?=null,  //优惠券抵扣
    var    remain_amount:String?=null,  //余额抵扣 yue
    var    receive_time:Int?=null,
    var    ly:String?=null,
    var    goodsList2 :MutableList<OrderGetGoodsListBean>?=null,
    var factory_id :Int? = null,
    var goods_num   :Int?=null,
    var gg_num :Int?=null,
    var contract_available:Int?=0, //合同是否查看
    var avatar         : String? = null,//商品图片
    var title          : String? = null,//商品名字
    /*-----------------客户类型-----------------*/
    var goods_id       : Int?=null,    // 商品ID
    var jgfs           : String? = null,  // 加工方式
    var jglx           : String? = null,  // 加工类型
    var djjg           : String? = null,  // 单件加工成本(元)
    var jgsl           : String? = null,  // 加工数量(件)
    var qwjq           : String? = null,  // 期望交期
    /*-----------------客户类型-----------------*/
    var produce_detail_id     : Int? =null,  // 出库单ID
    var produce_type     : Int? =null,   //流程状态(2,3)
    var produce_kind     : Int? =null

)
