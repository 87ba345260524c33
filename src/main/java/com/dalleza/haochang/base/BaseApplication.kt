/*
 * Tracks the most recently resumed activity and lists live activities by reading private framework
 * fields through reflection. onCreate registers the lifecycle callbacks; they keep a weak
 * reference to the last resumed activity and clear it when that same activity is destroyed.
 * getTopActivity prefers that reference and falls back to the reflected list. The lookup and close
 * helpers compare class simple names against the list from getActivities. When a stop leaves the
 * app in the background, onActivityStopped resets event_sequence and may pass count to
 * BadgerUtil.addBadger.
 */
package com.dalleza.haochang.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.BadgerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.get2
import com.orhanobut.hawk.Hawk
import java.lang.ref.WeakReference

abstract class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Nothing here changes this value; it is only passed to BadgerUtil.addBadger in
     * onActivityStopped.
     */
    var count=0
    //上一个页面path
    var page_previous_path: String = ""

    /**
     * Reset to zero whenever a stop leaves the app in the background; nothing here increments it.
     */
    var event_sequence = 0

    /**
     * Held weakly so the application does not keep a destroyed activity reachable; it is set on
     * resume and cleared on destroy.
     */
    private var topActivityRef: WeakReference<Activity>? = null

    override fun onCreate() {
        super.onCreate()
        // Registering here makes every later activity event reach this object, so topActivityRef
        // can be tracked from the first resume.
        registerActivityLifecycleCallbacks(this) //注册activity生命周期监听
    }

    /**
     * Follows mLoadedApk, then mActivityThread, then mActivities, and reads each record's activity
     * field. Any reflection failure, such as a missing field, returns null for the whole list
     * rather than a partial list.
     */
    fun getActivities(): List<Activity>? {
        val activities = ArrayList<Activity>()
        try {
            val clazz = Application::class.java
            val loadedApkField = clazz.getDeclaredField("mLoadedApk")
            loadedApkField.isAccessible = true
            val loadedApk = loadedApkField[this]
            val activityThreadField = loadedApk.javaClass.getDeclaredField("mActivityThread")
            activityThreadField.isAccessible = true
            val activityThread = activityThreadField[loadedApk]
            val activitiesField = activityThread.javaClass.getDeclaredField("mActivities")
            activitiesField.isAccessible = true
            val activityRecords = activitiesField[activityThread]
            // If the field is not a Map, an empty list is returned, not null.
            if (activityRecords is Map<*, *>) {
                for ((_, value) in activityRecords) {
                    val activityField = value?.javaClass?.getDeclaredField("activity")
                    activityField?.isAccessible = true
                    val activity = activityField?.get(value)
                    // A null activity makes this cast throw, and the catch below then turns the
                    // whole result into null.
                    activities.add(activity as Activity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return activities
    }

    fun closeAllExceptMainActivity() {
        val list = getActivities()

        list?.forEach {
            // Only the simple name is compared, so a class named MainActivity in any package is
            // kept.
            if(it.javaClass.simpleName!="MainActivity") {
                it.finish()
            }
        }
    }

    fun closeActivity(simpleName: String){
        val list = getActivities()

        list?.forEach {
            if(it.javaClass.simpleName==simpleName) {
                it.finish()
            }
        }
    }

    fun getActivityByName(simpleName: String):Activity?{
        val list = getActivities()

        return list?.find {
            it.javaClass.simpleName==simpleName
        }

    }

    fun getTopActivity():Activity?{
        // With no tracked activity, this returns element 0 of the reflected list through get2.
        // That element is not guaranteed to be the top activity.
        return topActivityRef?.get() ?: getActivities()?.let { get2(it,0) }
    }


    fun containActivity(simpleName: String):Boolean{

        val list = getActivities()

        // A null list, meaning reflection failed, gives false.
        return list?.any { it.javaClass.simpleName==simpleName } ?:false

    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        topActivityRef = WeakReference(activity)
        LogUtil.e("123456 " + activity.javaClass.simpleName)
        LogUtil.e("123456 onActivityResumed")
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtil.e("123456 " + activity.javaClass.simpleName)
        LogUtil.e("123456 onActivityPaused")
    }

    override fun onActivityStopped(activity: Activity) {

        // The badge is set only when the stored flag is exactly true; a missing key yields null
        // and skips it.
        if (Hawk.get<Boolean>("is_ok_launcher") == true && AppUtils.isAppForeground(activity) == false) {
            BadgerUtil.addBadger(
                this, count
            )
        }

        LogUtil.e("123456 " + activity.javaClass.simpleName)
        LogUtil.e("123456 onActivityStopped")

        if(AppUtils.isAppForeground(activity) == false){
            event_sequence =0
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity comparison ensures that destroying some other activity does not drop the
        // tracked reference.
        if (topActivityRef?.get() === activity) topActivityRef = null
    }

}
