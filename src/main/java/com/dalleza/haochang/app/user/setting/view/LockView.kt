/*
 * Screen callbacks: one receives a FactorySimpleInfoBean, and the other, for the factory close
 * call, carries no data.
 */
package com.dalleza.haochang.app.user.setting.view

import com.dalleza.haochang.app.user.setting.bean.FactorySimpleInfoBean
import com.dalleza.haochang.base.interfaces.BaseView

/**
 *
 * 注销
 */
interface LockView : BaseView {

    fun businessFactorySimpleInfo(bean: FactorySimpleInfoBean)

    fun businessFactoryClose()


}
