/*
 * Extends BaseView with a wrapped trace-list callback and a no-argument callback signalling a
 * trace deletion.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.UserTraceListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface UserTraceListView : BaseView {
    fun userGoodsTraceList(response: BaseBean<List<UserTraceListBean>>)

    fun userGoodsTraceDelete()
}
