/*
 * Extends BaseView with a nullable invite-code lookup result and a bare, unwrapped list of
 * JobTypeBean entries.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.JobTypeBean
import com.dalleza.haochang.app.user.user.bean.UserByIviteCodeBean
import com.dalleza.haochang.base.interfaces.BaseView

interface CompleteUserInfoView : BaseView {
    fun getUserByIviteCode(bean: UserByIviteCodeBean?)
    fun jobType(list: List<JobTypeBean>)
}
