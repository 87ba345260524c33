/*
 * Extends BaseView with four callbacks covering an SMS code, creating and updating an
 * AuthenticationBean, and an invite-code lookup.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.UserByIviteCodeBean
import com.dalleza.haochang.base.interfaces.BaseView

interface AuthenticateView : BaseView {
    fun smsSend(code: String)
    fun authenticationUpdate(bean: AuthenticationBean)
    fun authenticationCreate(bean: AuthenticationBean)
    /**
     * The bean is nullable, so an implementer must handle a null result.
     */
    fun getUserByIviteCode(bean: UserByIviteCodeBean?)
}
