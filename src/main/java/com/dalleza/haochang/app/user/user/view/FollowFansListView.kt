/*
 * Extends BaseView; the follow and fans lists share FollowFansListBean, and follow receives the
 * affected user's id.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.FollowFansListBean
import com.dalleza.haochang.base.interfaces.BaseView

interface FollowFansListView : BaseView {
    fun followList(bean: FollowFansListBean)
    fun fansList(bean: FollowFansListBean)
    fun follow(followed_user_id: Int)
}
