/*
 * View callback for the settings home screen that receives the wrapped result of a version check.
 */
package com.zalvolio.haochang.app.user.setting.view

import com.zalvolio.haochang.app.user.login.bean.VersionCheckBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface SettingHomeView:BaseView {
    fun versionCheck(response:BaseBean<VersionCheckBean>)
}
