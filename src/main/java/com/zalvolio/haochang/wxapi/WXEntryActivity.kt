/*
 * A WeChat callback activity that inherits all its handling from WXCallbackActivity.
 */
package com.zalvolio.haochang.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
