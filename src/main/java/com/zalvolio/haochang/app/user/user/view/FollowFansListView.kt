/*
 * Callbacks for the fans and follow lists screen: the result of a follow action and the list data.
 */
package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.user.user.bean.FollowFansListBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 粉丝页面
 */
interface FollowFansListView : BaseView {

    //粉丝关注
    fun follow(followed_user_id: Int)

    /**
     * Fans and follow lists share one bean type.
     */
    fun fansList(bean: FollowFansListBean)
    fun followList(bean: FollowFansListBean)
}
