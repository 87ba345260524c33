// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): the served jar's bytecode doesn't pass the JVM's verifier, and
// analytics has nowhere to report here; it only keeps whether it was initialised.
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    private var log = false

    @JvmStatic
    var isInit = false
        private set

    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {
        if (log) Log.i("UMConfigure", "preInit $appKey $channel")
    }

    @JvmStatic
    fun init(context: Context, deviceType: Int, pushSecret: String?) {
        isInit = true
        if (log) Log.i("UMConfigure", "init device type $deviceType")
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        log = enabled
    }
}
