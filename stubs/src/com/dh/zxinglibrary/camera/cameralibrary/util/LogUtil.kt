// Stand-in for zxinglibrary's LogUtil (com.dh.zxinglibrary.camera.cameralibrary.util): writes an error line to the log.
package com.dh.zxinglibrary.camera.cameralibrary.util

import android.util.Log

object LogUtil {
    @JvmStatic
    fun e(message: String?) {
        Log.e("LogUtil", message ?: "null")
    }
}
