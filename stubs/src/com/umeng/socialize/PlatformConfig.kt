// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): keeps the WeChat app id the share stand-in uses.
package com.umeng.socialize

object PlatformConfig {
    internal var weixinAppId: String? = null

    @JvmStatic
    fun setWeixin(appId: String, appSecret: String) {
        weixinAppId = appId
    }

    // Sharing goes through the WeChat SDK with the message's own data, so no file provider is used.
    @JvmStatic
    fun setWXFileProvider(authority: String) {
    }
}
