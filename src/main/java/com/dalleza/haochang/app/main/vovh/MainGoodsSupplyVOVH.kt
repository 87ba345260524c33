package com.dalleza.haochang.app.main.vovh

/**
 *
 * 描述 首页商品VOViewHolder
 *
 */
class MainGoodsSupplyVOVH {
}
