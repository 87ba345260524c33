/*
 * Receives the whole factory-list response wrapper, which ShowResultPresenter forwards unchanged.
 */
package com.dalleza.haochang.app.manufacturer.manu.view

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ShowResultView :BaseView{
    fun factoryList(response: BaseBean<List<FactoryListBean>>)
}
