/*
 * Offers d, e, i and w entry points, each taking a message and an optional tag that defaults to
 * null.
 */
package com.dalleza.haochang.base.util

/**
 * 日志输出Log工具类
 */
object LogUtil {
    const val TAG = "AppLog"

    @JvmStatic
    fun d(msg: String?, tag: String? = null) {
    }

    @JvmStatic
    fun e(msg: String?, tag: String? = null) {
    }

    @JvmStatic
    fun i(msg: String?, tag: String? = null) {
    }

    @JvmStatic
    fun w(msg: String?, tag: String? = null) {
    }
}
