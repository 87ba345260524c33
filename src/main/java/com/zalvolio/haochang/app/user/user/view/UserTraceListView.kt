package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.user.user.bean.UserTraceListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 足迹列表
 */
interface UserTraceListView : BaseView {

    /**
     * 足迹列表
     */
    fun userGoodsTraceList(response : BaseBean<List<UserTraceListBean>>)

    /****
     * 移除足迹
     */
    fun userGoodsTraceDelete()

}
