package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.base.interfaces.BaseView

interface UserEditeInfoView : BaseView {
    /**
     * Receives the three profile fields as separate non-null strings rather than a bean.
     */
    fun userProfile(avatar: String, nickname: String, summary: String)

    fun userHomeIndex(bean: HomeIndexBean)
}
