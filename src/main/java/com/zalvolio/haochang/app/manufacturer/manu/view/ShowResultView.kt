/*
 * Receives the wrapped recommended-factory response; onRefreshOrLoadMoreErr, which the presenter
 * also calls, comes from BaseView.
 */
package com.zalvolio.haochang.app.manufacturer.manu.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface ShowResultView : BaseView {

    fun factoryList(response: BaseBean<List<FactoryListBean>>)

}
