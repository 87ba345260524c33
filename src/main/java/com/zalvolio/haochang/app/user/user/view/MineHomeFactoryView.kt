package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.user.user.bean.FactoryHomeBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 我的主页（工厂）
 */
interface MineHomeFactoryView : BaseView {

    //获取首页信息
    fun businessFactoryIndex(bean: FactoryHomeBean)
}
