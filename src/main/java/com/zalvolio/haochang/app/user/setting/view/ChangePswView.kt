/*
 * View callbacks for a completed SMS send and a finished user check.
 */
package com.zalvolio.haochang.app.user.setting.view

import com.zalvolio.haochang.base.interfaces.BaseView

interface ChangePswView : BaseView{
    fun smsSend(code: String)
    fun checkUser()
}
