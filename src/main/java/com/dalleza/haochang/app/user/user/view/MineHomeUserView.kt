/*
 * Extends BaseView; the AuthenticationBean result may be null, while the UserHomeMypageBean result
 * is declared non-null.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.UserHomeMypageBean
import com.dalleza.haochang.base.interfaces.BaseView

interface MineHomeUserView : BaseView {
    fun authenticationGet(bean: AuthenticationBean?)
    fun userHomeMypage(bean: UserHomeMypageBean)
}
