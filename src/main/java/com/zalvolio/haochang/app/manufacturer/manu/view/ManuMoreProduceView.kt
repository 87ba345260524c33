/*
 * View contract with two callbacks: one gets a factory's category list as plain beans, the other
 * the wrapped goods-list response.
 */
package com.zalvolio.haochang.app.manufacturer.manu.view

import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface ManuMoreProduceView : BaseView {

    fun categoryByFactory(list: List<CategoryByFactoryBean>)

    fun goodsList(response: BaseBean<List<GoodsBean>>)

}
