/*
 * Callbacks for the factory home list. broadcastList has an empty default body, so an implementer
 * has to override it only to use broadcasts.
 */
package com.dalleza.haochang.app.manufacturer.manu.view

import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ManuHomeView:BaseView {
    //商家列表接口
    fun factoryList(response: BaseBean<List<FactoryListBean>>)
    //广播列表
    fun broadcastList(list: List<BroadcastListBean>){}
}
