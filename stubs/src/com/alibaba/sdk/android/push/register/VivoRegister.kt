// Stand-in for Alibaba push's vivo channel (com.alibaba.sdk.android.push.register): no such channel here; does nothing.
package com.alibaba.sdk.android.push.register

import android.content.Context

object VivoRegister {
    @JvmStatic
    fun register(context: Context) {
    }
}
