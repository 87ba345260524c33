package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.user.user.bean.FactoryHomeBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 用户商品管理
 */
interface GoodsManagerSjView : BaseView {
    //获取统计信息
    fun businessStatistic(bean: FactoryHomeBean)
}
