/*
 * Screen callback that receives a code string after an SMS send.
 */
package com.dalleza.haochang.app.user.setting.view

import com.dalleza.haochang.base.interfaces.BaseView

/**
 *
 * 更换手机号码
 */
interface ChangeMobileView : BaseView {



    fun smsSend(code: String)
}
