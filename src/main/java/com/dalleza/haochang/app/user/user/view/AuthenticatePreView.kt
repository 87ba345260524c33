/*
 * Extends BaseView with one callback that receives a single URL string.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.base.interfaces.BaseView

interface AuthenticatePreView : BaseView {
    fun indexDocx(url: String)
}
