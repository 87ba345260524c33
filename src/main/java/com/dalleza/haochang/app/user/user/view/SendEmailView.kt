/*
 * Declares no members of its own, so it adds nothing beyond BaseView.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.base.interfaces.BaseView

interface SendEmailView : BaseView {
}
