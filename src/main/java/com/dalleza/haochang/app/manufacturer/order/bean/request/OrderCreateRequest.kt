package com.dalleza.haochang.app.manufacturer.order.bean.request

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRemarkRequest
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest

/**
 * 采购批量下单
 */
data class OrderCreateRequest(
        /**
         * 地址id
         */
        var address_id: Int? = null,
        /**
         * 是否从购物车里下单
         */
        var is_from_cart: Int? = null,
        /**
         * 优惠券id
         */
        var coupon_ids: Int? = null,
        /**
         * 是否是签约客户
         */
        var is_contract_order: Int? = 0,
        /**
         * 商品备注
         */
        var user_remark: MutableList<GoodsRemarkRequest>? = null,
        /**
         * 商品集合
         */
        var goods: List<GoodsRequest>? = null,
        /**
         * 是否使用余额 0 不使用 1 使用
         */
        var use_remain: Int? = 1,
        /**
         * 法拍下单参数，商品库存ID
         */
        var goods_id: Int?= null,
        /**
         * 二次加工详情id
         */
        var produce_detail_id: Int?= null,
        /**
         * 产品类型 1 自研品类 3 合作商品
         */
        var produce_type: Int?= null,
        /**
         * 产品种类 1 新品，2 裸鞋
         */
        var produce_kind: Int?= null,
        /**
         * 生产周期 1 5-15 2 15-30
         */
        var lead_time: String?= null,
        /**
         * 售价
         */
        var sell_price: Double?= null,
        /**
         * 库存数量
         */
        var quantity: Int?= null
)
