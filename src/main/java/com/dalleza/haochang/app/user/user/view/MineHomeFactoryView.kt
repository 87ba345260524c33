/*
 * Extends BaseView with one callback that receives a non-null FactoryHomeBean.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.base.interfaces.BaseView

interface MineHomeFactoryView : BaseView {
    fun businessFactoryIndex(bean: FactoryHomeBean)
}
