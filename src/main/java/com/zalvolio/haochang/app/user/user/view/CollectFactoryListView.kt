package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 收藏的工厂
 */
interface CollectFactoryListView : BaseView {

    /**
     * 工厂收藏列表
     */
    fun factoryFollowList(response : BaseBean<List<FactoryListBean>>)

    /**
     * 删除收藏
     */
    fun factoryRemoveCollect()
}
