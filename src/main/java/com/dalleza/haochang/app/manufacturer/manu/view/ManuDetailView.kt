/*
 * Callback contract for the factory detail screen. The goods list arrives as the full response
 * wrapper, while the tag list and the detail arrive unwrapped. factoryFollow takes no arguments.
 */
package com.dalleza.haochang.app.manufacturer.manu.view

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ManuDetailView:BaseView {
    //商品列表
    fun goodsList(response: BaseBean<List<GoodsBean>>)

    //标签列表
    fun factoryFollowTagList(list: List<FollowTagBean>)
    //工厂关注接口
    fun factoryFollow()
    //工厂详情
    fun factoryDetail(bean: FactoryDetailBean)
}
