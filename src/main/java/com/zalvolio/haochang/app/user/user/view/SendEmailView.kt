/*
 * Marker view for an email screen; it adds nothing to BaseView.
 */
package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.base.interfaces.BaseView

interface SendEmailView : BaseView {
}
