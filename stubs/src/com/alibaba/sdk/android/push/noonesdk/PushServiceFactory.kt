// Stand-in for Alibaba push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk): hands out the push service.
package com.alibaba.sdk.android.push.noonesdk

import android.content.Context
import com.alibaba.sdk.android.push.CloudPushService

object PushServiceFactory {
    private val service = CloudPushService()

    @JvmStatic
    fun init(context: Context) {
    }

    @JvmStatic
    fun getCloudPushService(): CloudPushService = service
}
