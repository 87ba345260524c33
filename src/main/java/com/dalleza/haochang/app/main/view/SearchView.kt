/*
 * Callbacks for the search screen that deliver top search data and the user's search history. Both
 * are required, since neither has a default body.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.SearchTopBean
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.base.interfaces.BaseView

interface SearchView : BaseView {
    fun searchTop(bean: SearchTopBean)
    fun userSearchHistory(bean: UserSearchHistoryBean)
}
