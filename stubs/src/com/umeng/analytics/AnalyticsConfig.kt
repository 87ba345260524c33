// Stand-in for Umeng's AnalyticsConfig (com.umeng.analytics): the channel is the manifest's UMENG_CHANNEL meta-data.
package com.umeng.analytics

import android.content.Context
import android.content.pm.PackageManager

object AnalyticsConfig {
    @JvmStatic
    fun getChannel(context: Context): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
