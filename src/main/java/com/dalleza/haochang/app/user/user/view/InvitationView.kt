package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.InviteLogBean
import com.dalleza.haochang.base.interfaces.BaseView

interface InvitationView : BaseView {
    /**
     * Receives a bare list, not one wrapped in a BaseBean response.
     */
    fun userInviteLog(list: List<InviteLogBean>)
}
