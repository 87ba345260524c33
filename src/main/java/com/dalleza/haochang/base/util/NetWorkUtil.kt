/*
 * Reads the active network from ConnectivityManager to tell whether the device is online and which
 * kind of network it uses. Both functions treat a missing active network and one not connected as
 * offline.
 */
package com.dalleza.haochang.base.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络状态
 */
object NetWorkUtil {

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network compares as false, not as an error.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * The kind of the active network: "wifi", "mobile", "other", or "none" when offline.
     */
    @JvmStatic
    fun getAPNType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return "none"
        // Example: a connected Ethernet network gives "other".
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> "other"
        }
    }
}
