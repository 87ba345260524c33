package com.dalleza.haochang.base.activity

import com.alibaba.sdk.android.push.AndroidPopupActivity

/**
 * The push SDK's popup activity under every screen of the app, so that a system notice opened
 * from the notification bar reaches the screen it opens. Screens that don't care leave it alone;
 * BaseAppActivity logs it.
 */
abstract class AndroidPopup2Activity : AndroidPopupActivity() {

    override fun onSysNoticeOpened(title: String?, content: String?, extraMap: MutableMap<String, String>?) {
    }
}
