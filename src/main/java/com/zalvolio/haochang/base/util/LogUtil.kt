/*
 * Offers d, w, e and i logging calls whose bodies are all empty, so every call does nothing
 * whatever message or tag it gets.
 */
package com.zalvolio.haochang.base.util

import kotlin.jvm.JvmStatic

object LogUtil {

    private const val TAG = "wys"

    // 日志输出已关闭
    @JvmStatic
    fun d(msg: String?, tag: String? = null) {
    }

    @JvmStatic
    fun w(msg: String?, tag: String? = null) {
    }

    @JvmStatic
    fun e(msg: String?, tag: String? = null) {
    }

    @JvmStatic
    fun i(msg: String?, tag: String? = null) {
    }

}
