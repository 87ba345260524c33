/*
 * Declares two callbacks on top of BaseView: smsSend, which takes a type string, and checkUser.
 */
package com.dalleza.haochang.app.user.login.view;

import com.dalleza.haochang.base.interfaces.BaseView;

public interface BackPswView extends BaseView {
    void smsSend(String type);

    void checkUser();
}
