/*
 * View callback that receives a code string once an SMS send completes.
 */
package com.zalvolio.haochang.app.user.setting.view

import com.zalvolio.haochang.base.interfaces.BaseView

interface ChangeMobileView : BaseView {
    fun smsSend(code: String)
}
