/*
 * Callbacks for a factory's product screen. Products come as the full response wrapper, and
 * categories come as a plain list.
 */
package com.dalleza.haochang.app.manufacturer.manu.view

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ManuMoreProduceView :BaseView{
    //产品列表
    fun goodsList(response: BaseBean<List<GoodsBean>>)
    //分类列表
    fun categoryByFactory(list: List<CategoryByFactoryBean>)
}
