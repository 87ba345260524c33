/*
 * Callback through which the home screen receives the user's search history, in addition to those
 * BaseView provides.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.base.interfaces.BaseView

interface MainHomeView : BaseView {
    fun userSearchHistory(bean: UserSearchHistoryBean)
}
