/*
 * Handles taps in the factory product list by opening goods detail and logging the item's title.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuProductAdapter
import com.dalleza.haochang.base.util.UMEventUtil

class ManuDetailVHProductClick(
  private val product_adapter: ManuProductAdapter,
) : ManuProductAdapter.OnClick {
  override fun onItemClick(bean: GoodsBean?) {
    // A null item skips navigation but is still logged with a null title. A missing goods_id is
    // sent as 0.
    if (bean != null) {
      GoodsDetailActivity.start2(
        product_adapter.context,
        bean.goods_id ?: 0
      )
    }
    UMEventUtil.onEvent(
      product_adapter.context,
      "factory_productL",
      "工厂详情-产品列表", bean?.title
    )
  }

}
