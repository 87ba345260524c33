/*
 * View callbacks for a blacklist screen: the id of a cancelled entry and the wrapped list of
 * blacklisted users.
 */
package com.zalvolio.haochang.app.user.setting.view

import com.zalvolio.haochang.app.user.user.bean.UserBlackListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface BlackListView:BaseView {
    fun userBlacklistCancel(id:Int)
    fun userBlacklistList(response:BaseBean<List<UserBlackListBean>>)
}
