/*
 * Extends BaseView with one callback that receives a factory list still wrapped in its BaseBean
 * response.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface AuthenticateResultView : BaseView {
    fun factoryList(response: BaseBean<List<FactoryListBean>>)
}
