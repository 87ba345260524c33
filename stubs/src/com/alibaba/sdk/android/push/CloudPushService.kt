// Stand-in for Alibaba push's CloudPushService (com.alibaba.sdk.android.push): there is no push channel here, so
// registering fails with "not available" and the device has no push id; the settings are kept and do nothing.
package com.alibaba.sdk.android.push

import android.content.Context
import com.alibaba.sdk.android.ams.common.logger.AmsLogger

class CloudPushService internal constructor() {

    fun register(context: Context, callback: CommonCallback) {
        AmsLogger.w("CloudPushService", "push is not available", null)
        callback.onFailed("PUSH_NOT_AVAILABLE", "推送服务不可用")
    }

    fun setLogLevel(level: Int) {
    }

    fun closeDoNotDisturbMode() {
    }

    fun setNotificationSoundFilePath(path: String) {
    }

    fun setPushIntentService(service: Class<out AliyunMessageIntentService>) {
    }

    /** Empty: the device never registered. */
    fun getDeviceId(): String = ""
}
