/*
 * Extends BaseView; userProfile requires an avatar but allows a null nickname and summary, and
 * userHomeIndex may receive null.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.base.interfaces.BaseView

interface UserEditeInfoView : BaseView {
    fun userProfile(avatar: String, nickname: String?, summary: String?)

    fun userHomeIndex(bean: HomeIndexBean?)
}
