package com.dalleza.haochang.base.util

import android.content.Context
import android.content.Intent

/**
 * 桌面图标角标
 */
object BadgerUtil {

    /**
     * Asks the launcher to show count on the app's icon, through the badge broadcast that
     * launchers listen to. 0 clears the badge.
     */
    @JvmStatic
    fun addBadger(context: Context, count: Int) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", maxOf(count, 0))
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", launcher.className)
        context.sendBroadcast(intent)
    }
}
