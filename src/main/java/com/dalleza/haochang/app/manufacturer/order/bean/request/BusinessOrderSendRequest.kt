/*
 * Carries the order number plus the freight company name, freight code and tracking number for
 * sending a business order, all defaulting to null.
 */
package com.dalleza.haochang.app.manufacturer.order.bean.request

data class BusinessOrderSendRequest(
        /**
         * 订单编号
         */
        var order_no: String? = null,
        /**
         * 物流公司名称
         */
        var freight_company: String? = null,
        /**
         * 物流公司编码
         */
        var freight_code: String? = null,
        /**
         * 物流单号
         */
        var delivery_number: String? = null
)
