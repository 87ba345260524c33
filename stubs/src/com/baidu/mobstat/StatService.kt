// Stand-in for Baidu's StatService (com.baidu.mobstat): page statistics; there is no statistics service here, so
// every call does nothing.
package com.baidu.mobstat

import android.content.Context

object StatService {
    @JvmStatic
    fun setAuthorizedState(context: Context, authorized: Boolean) {
    }

    @JvmStatic
    fun autoTrace(context: Context) {
    }

    @JvmStatic
    fun onResume(context: Context) {
    }

    @JvmStatic
    fun onPause(context: Context) {
    }
}
