package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.user.user.bean.AuthenticationBean
import com.zalvolio.haochang.app.user.user.bean.UserHomeMypageBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 我的主页（用户）
 */
interface MineHomeUserView : BaseView {

    //获取首页信息
    fun userHomeMypage(bean: UserHomeMypageBean)

    //查询认证状态
    fun authenticationGet(bean: AuthenticationBean)
}
