/*
 * Collects the app's live activities by reflection, following private fields from this Application
 * through mLoadedApk and mActivityThread to the mActivities map. It then reads the activity field
 * of each map value. Any exception along that chain is printed and turns the result into null
 * rather than a partial list.
 */
package com.zalvolio.haochang.base

import android.app.Activity
import android.app.Application

abstract class BaseApplication : Application() {

    fun getActivities(): List<Activity>? {
        val activityList = ArrayList<Activity>()
        try {
            // 获得Application中的mLoadedApk
            val activityThreadClass = Application::class.java.getDeclaredField("mLoadedApk")
            activityThreadClass.isAccessible = true
            val activityThread = activityThreadClass.get(this)

            // 获得LoadedApk中的mActivityThread
            val mActivitiesField = activityThread.javaClass.getDeclaredField("mActivityThread")
            mActivitiesField.isAccessible = true
            val acticityThread = mActivitiesField.get(activityThread)
            val activities = acticityThread.javaClass.getDeclaredField("mActivities")
            activities.isAccessible = true

            // 获取实例
            val entryValues = activities.get(acticityThread)
            // 强制类型转换
            if (entryValues is Map<*, *>) {
                // Each map value is read as a record holding an activity field; a null value or a
                // non-Activity field value throws and ends in the null return.
                for (entry in entryValues.entries) {
                    val activity = entry.value
                    val activityClientRecord =
                        activity!!.javaClass.getDeclaredField("activity")
                    activityClientRecord.isAccessible = true
                    // 获取对应Activity
                    val activityRecord = activityClientRecord.get(activity)
                    activityList.add(activityRecord as Activity)
                }
            }
            return activityList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Also reached if mActivities is not a Map? No: that case returns the empty list above;
        // only caught exceptions lead here.
        return null
    }
}
