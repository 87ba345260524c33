package com.dalleza.haochang.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * 微信登录分享回调页面
 */
class WXEntryActivity : WXCallbackActivity()
