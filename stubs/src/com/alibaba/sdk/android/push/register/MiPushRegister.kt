// Stand-in for Alibaba push's Xiaomi channel (com.alibaba.sdk.android.push.register): no such channel here; does nothing.
package com.alibaba.sdk.android.push.register

import android.content.Context

object MiPushRegister {
    @JvmStatic
    fun register(context: Context, appId: String, appKey: String) {
    }
}
