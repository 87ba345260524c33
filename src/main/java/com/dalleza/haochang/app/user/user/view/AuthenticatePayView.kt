/*
 * Callback contract extending BaseView; its one method delivers an AuthenticatePayBean to the
 * implementer.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.AuthenticatePayBean
import com.dalleza.haochang.base.interfaces.BaseView

interface AuthenticatePayView : BaseView {
    fun authenticationPay(bean: AuthenticatePayBean)
}
