// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): hands out the WeChat handler; WeChat sign-in is
// not available here, so getPlatformInfo reports an error to its listener.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.handler.UMWXHandler

class UMShareAPI private constructor(private val context: Context) {
    private val wxHandler by lazy { UMWXHandler(context) }

    /** Both platforms are WeChat's. */
    fun getHandler(platform: SHARE_MEDIA): UMWXHandler = wxHandler

    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(platform)
        listener.onError(platform, 0, UnsupportedOperationException("微信登录不可用"))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
        private var instance: UMShareAPI? = null

        @JvmStatic
        fun get(context: Context): UMShareAPI {
            val app = context.applicationContext ?: context
            return instance?.takeIf { it.context === app } ?: UMShareAPI(app).also { instance = it }
        }
    }
}
