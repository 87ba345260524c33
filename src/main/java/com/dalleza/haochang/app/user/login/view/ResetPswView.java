/*
 * A view type that adds no methods of its own to BaseView.
 */
package com.dalleza.haochang.app.user.login.view;

import com.dalleza.haochang.base.interfaces.BaseView;

public interface ResetPswView extends BaseView {
}
