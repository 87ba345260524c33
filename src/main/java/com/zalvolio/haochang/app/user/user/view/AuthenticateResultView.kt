/*
 * Callback contract for the certification result screen, which receives a factory list.
 */
package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 认证结果页面
 */
interface AuthenticateResultView : BaseView {

    /**
     * Gets the whole BaseBean wrapper, not just the list.
     */
    fun factoryList(response: BaseBean<List<FactoryListBean>>)

}
