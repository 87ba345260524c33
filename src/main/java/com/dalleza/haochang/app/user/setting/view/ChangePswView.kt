/*
 * Screen callbacks for a user check, and for the code returned by an SMS send.
 */
package com.dalleza.haochang.app.user.setting.view

import com.dalleza.haochang.base.interfaces.BaseView

/**
 *
 * 更改密码
 */
interface ChangePswView :BaseView{



    fun checkUser()

    fun smsSend(code: String)
}
