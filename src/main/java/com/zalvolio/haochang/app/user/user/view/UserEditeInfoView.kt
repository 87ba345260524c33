package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 用户编辑信息
 */
interface UserEditeInfoView : BaseView {

    //获取首页信息
    fun userHomeIndex(bean:HomeIndexBean)
}
