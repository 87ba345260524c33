// Stand-in for Alibaba push's Huawei channel (com.alibaba.sdk.android.push.huawei): no such channel here; does nothing.
package com.alibaba.sdk.android.push.huawei

import android.app.Application

object HuaWeiRegister {
    @JvmStatic
    fun register(application: Application) {
    }
}
