/*
 * Extends BaseView with a callback for a wrapped factory list and a no-argument callback for
 * removing a collected factory.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface CollectFactoryListView : BaseView {
    fun factoryFollowList(response: BaseBean<List<FactoryListBean>>)

    fun factoryRemoveCollect()
}
