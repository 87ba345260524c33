package com.dalleza.haochang.base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import java.util.Locale

/**
 * 应用与设备信息
 */
object AppUtils {

    @JvmStatic
    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER

    @JvmStatic
    fun getModel(): String = Build.MODEL

    @JvmStatic
    fun getSysVersion(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    /**
     * Width and height of the app's window, in px.
     */
    @JvmStatic
    fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getPhoneHeightPixels(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Whether this app's process is the one in front. null when the system lists no processes.
     */
    @JvmStatic
    fun isAppForeground(context: Context): Boolean? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.any {
            it.processName == context.packageName &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    /**
     * Whether the user lets this app post notifications.
     */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
