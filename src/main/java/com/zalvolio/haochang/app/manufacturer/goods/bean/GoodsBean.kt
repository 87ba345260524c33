package com.zalvolio.haochang.app.manufacturer.goods.bean

/**
 * has_collect and isCheck are the only mutable fields, defaulting to 0 and false. A data class
 * includes them in equals and hashCode, so toggling either changes equality; don't toggle them
 * while the object sits in a hash-based set or map.
 */
data class GoodsBean(
    val goods_id: Int?,//商品id
    val factory_id: Int?,//加厂id
    val is_instock: Int?,//库存商品 1是 0不是
    val is_made: Int?,//定制商品 1是 0不是
    val stock_warning: Int?,//库存预警 1是 0不是
    val title: String?,//商品标题
    val company_name: String?,//公司名称
    val nickname: String?,//公司昵称
    val avatar: String?,//公司头像
    val images: List<String>?,//商品主图
    val video: String?,//商品视频
    val video_thumb: String?,//商品视频封面
    val sale_num: Int?,//销量
    val summary: String?,//商品简介
    val content: String?,//商品详情
    val status: Int?,//一键上下架 0下架 1上架
    var has_collect: Int? = 0,//是否收藏 0 否 1是
    val tag_text: List<String>?,//商品标签
    val sku: Sku?,//sku：激活的sku id
    val instock_min_price: String?,//现货商品最低价格
    val instock_max_price: String?,//现货商品最高价格
    val produce_min_price: String?,//定制商品最低价格
    val produce_max_price: String?,//定制商品最高价格
    val min_price: String?,//min_price: 商品最终展示价格（最低价格）如果是现货的，显示instock_min_price数据，如果是定制的，显示produce_min_price
    val total_stock: Int?,//商品的总库存
    val produce: Produce?,//定制商品对象，主要包含定制商品的定制周期
    val produce_detail: List<ProduceDetail>?,//定制商品信息
    val attribute: List<Attribute>?,//商品属性
    val freight: Freight?,//商品运费数据
    var isCheck: Boolean? = false//是否选中
)
