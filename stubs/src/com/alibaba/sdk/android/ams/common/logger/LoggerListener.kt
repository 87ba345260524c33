// Stand-in for Alibaba push's LoggerListener (com.alibaba.sdk.android.ams.common.logger): receives the push stand-in's log lines.
package com.alibaba.sdk.android.ams.common.logger

interface LoggerListener {
    fun d(tag: String?, message: String?, throwable: Throwable?, i: Int)
    fun i(tag: String?, message: String?, throwable: Throwable?, i: Int)
    fun w(tag: String?, message: String?, throwable: Throwable?, i: Int)
    fun e(tag: String?, message: String?, throwable: Throwable?, i: Int)
}
