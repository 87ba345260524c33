/*
 * Callbacks a presenter uses to hand blacklist results to the screen: the full list response, and
 * an Int id after a cancel.
 */
package com.dalleza.haochang.app.user.setting.view

import com.dalleza.haochang.app.user.user.bean.UserBlackListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface BlackListView : BaseView {

    fun userBlacklistList(response: BaseBean<List<UserBlackListBean>>)

    fun userBlacklistCancel(id: Int)
}
