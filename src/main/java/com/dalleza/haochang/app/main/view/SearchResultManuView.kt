/*
 * SearchResultManuPresenter calls this with a successful factory search response; failures go
 * through BaseView methods instead.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface SearchResultManuView : BaseView {
    fun factoryList(response: BaseBean<List<FactoryListBean>>)

}
