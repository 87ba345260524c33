/*
 * Receives the factory search response from SearchResultManuPresenter; toasts and error signals
 * come from BaseView.
 */
package com.zalvolio.haochang.app.main.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface SearchResultManuView : BaseView {
    fun factoryList(response: BaseBean<List<FactoryListBean>>)
}
