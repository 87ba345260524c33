/*
 * Callback through which SettingHomePresenter passes the version-check response to the screen
 * without checking it.
 */
package com.dalleza.haochang.app.user.setting.view

import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

/**
 *
 * 设置
 */
interface SettingHomeView :BaseView{


    fun versionCheck(response: BaseBean<VersionCheckBean>)
}
