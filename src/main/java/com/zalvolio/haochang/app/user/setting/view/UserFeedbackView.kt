/*
 * Empty view contract for the feedback screen, adding nothing to the base view.
 */
package com.zalvolio.haochang.app.user.setting.view

import com.zalvolio.haochang.base.interfaces.BaseView

interface UserFeedbackView:BaseView{

}
