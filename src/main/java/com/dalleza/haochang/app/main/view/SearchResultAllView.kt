/*
 * Callback through which the combined search results screen receives one SearchAllBean.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.SearchAllBean
import com.dalleza.haochang.base.interfaces.BaseView

interface SearchResultAllView : BaseView {
    fun searchAll(bean: SearchAllBean)
}
