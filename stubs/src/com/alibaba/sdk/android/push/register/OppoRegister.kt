// Stand-in for Alibaba push's OPPO channel (com.alibaba.sdk.android.push.register): no such channel here; does nothing.
package com.alibaba.sdk.android.push.register

import android.content.Context

object OppoRegister {
    @JvmStatic
    fun register(context: Context, appKey: String, appSecret: String) {
    }
}
