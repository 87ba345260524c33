/*
 * Callbacks for the main screen covering advert user data, chat list data, design data, area JSON,
 * a property update signal and version check results. Every method has an empty default body, so
 * implementers override only what they handle; chatMessageChatList may receive null.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.app.main.bean.AdvertUserBean
import com.dalleza.haochang.app.main.bean.AreaJsonBean
import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface MainView : BaseView {
    fun advertUser(response: BaseBean<AdvertUserBean>) {}
    fun chatMessageChatList(bean: ImHomeBean?) {}
    fun getDesign(list: DesignBean) {}
    fun areaJson(bean: AreaJsonBean) {}
    fun updateProperty() {}
    fun versionCheck(bean: VersionCheckBean) {}
}
