/*
 * Receives the server search history that SearchPresent fetches; local history is returned to
 * callers directly instead.
 */
package com.zalvolio.haochang.app.main.view

import com.zalvolio.haochang.app.main.bean.UserSearchHistoryBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface SearchView : BaseView {
    fun userSearchHistory(bean: UserSearchHistoryBean)

}
