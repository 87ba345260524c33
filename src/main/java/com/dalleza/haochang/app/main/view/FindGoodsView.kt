/*
 * Callbacks a goods-finding screen implements to receive goods results, category filters, brands
 * and search history. Only goodsList gets the wrapped BaseBean response; the others receive data
 * already unwrapped.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.BrandListBean
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface FindGoodsView : BaseView {

    fun goodsList(response: BaseBean<List<GoodsBean>>)

    fun categoryList(list: List<FilterDiaBean>)

    fun brandList(list: List<BrandListBean>)

    fun userSearchHistory(bean: UserSearchHistoryBean)
}
