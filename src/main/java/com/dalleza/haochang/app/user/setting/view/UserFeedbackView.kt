package com.dalleza.haochang.app.user.setting.view

import com.dalleza.haochang.base.interfaces.BaseView

/**
 *
 * 用户反馈
 */
interface UserFeedbackView : BaseView{


}
