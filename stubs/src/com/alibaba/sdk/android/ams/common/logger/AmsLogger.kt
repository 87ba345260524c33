// Stand-in for Alibaba push's AmsLogger (com.alibaba.sdk.android.ams.common.logger): passes the push stand-in's
// warnings to the listeners added.
package com.alibaba.sdk.android.ams.common.logger

object AmsLogger {
    private val listeners = ArrayList<LoggerListener>()

    @JvmStatic
    fun addListener(listener: LoggerListener) {
        listeners.add(listener)
    }

    internal fun w(tag: String, message: String, throwable: Throwable?) {
        listeners.forEach { it.w(tag, message, throwable, 0) }
    }
}
