/*
 * Sets up the application process. onCreate stores the instance for the companion accessor,
 * initializes Hawk storage and the push factory, pre-initializes analytics, and configures Baidu
 * statistics from the stored consent flag. The public initBugly, initUm and initCloudChannel
 * methods do the remaining setup, and they rely on that order because they read Hawk or use SDK
 * objects prepared in onCreate. initCloudChannel creates the notification channel before
 * registering for push, then registers the vendor push channels. The companion object hands out
 * the stored instance and creates one under a lock only when none is stored.
 */
package com.dalleza.haochang

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.Build
import com.dalleza.haochang.base.BaseApplication
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.LogUtil
import com.alibaba.sdk.android.ams.common.logger.AmsLogger
import com.alibaba.sdk.android.ams.common.logger.LoggerListener
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister
import com.alibaba.sdk.android.push.register.VivoRegister
import com.baidu.mobstat.StatService
import com.orhanobut.hawk.Hawk
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.umeng.analytics.AnalyticsConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.handler.UMWXHandler

class MyApplication : BaseApplication() {

    /**
     * Null until initUm runs; it then holds the WeChat API object taken from the share handler.
     */
    var api: IWXAPI? = null
    /**
     * Plain mutable values kept on the application object; both start at 0.
     */
    var unReadNum = 0
    var toUserId = 0

    override fun onCreate() {
        super.onCreate()
        instence = this
        // Hawk must be built before initBaidu below, because initBaidu reads the consent flag
        // through Hawk.get.
        Hawk.init(this).build()
        // Must run before initCloudChannel, which gets the push service from this factory.
        PushServiceFactory.init(this)
        UMConfigure.preInit(this, "", "")
        initBaidu()
    }

    fun initBugly() {
        // Hawk.get returns a nullable Boolean, so comparing with == true treats a missing flag as
        // not agreed; crash reporting starts only when the flag is stored as true.
        LogUtil.d("启动页是否点击同意：" + if (Hawk.get<Boolean>("is_ok_launcher") == true) "是" else "否")
        if (Hawk.get<Boolean>("is_ok_launcher") == true) {
            val strategy = CrashReport.UserStrategy(this)
            strategy.setDeviceModel(AppUtils.getModel())
            strategy.setAppChannel(AnalyticsConfig.getChannel(this))
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy)
        }
    }

    private fun initBaidu() {
        LogUtil.d("启动页是否点击同意：" + if (Hawk.get<Boolean>("is_ok_launcher") == true) "是" else "否")
        // Passes the same consent result, so statistics stay unauthorized until the flag is stored
        // as true.
        StatService.setAuthorizedState(this, Hawk.get<Boolean>("is_ok_launcher") == true)
        StatService.autoTrace(this)
    }

    fun initUm() {

        UMConfigure.setLogEnabled(false)
        // Completes the setup begun by preInit in onCreate.
        UMConfigure.init(
            this, UMConfigure.DEVICE_TYPE_PHONE,
            "YOUR_UMENG_APP_KEY"
        )
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        // The authority is built from the package name; for this package it becomes
        // com.dalleza.haochang.fileProvider.
        PlatformConfig.setWXFileProvider("${packageName}.fileProvider")

        //Android 11必须要调用PlatformConfig.setWXFileProvider和PlatformConfig.setQQFileProvider，否则分享本地图片到QQ或微信会失败
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            LogUtil.e("友盟分享：Andriod 11必须要调用PlatformConfig.setWXFileProvider和PlatformConfig.setQQFileProvider，否则分享本地图片到QQ或微信会失败", null)
        }

        //设置页面统计方式为自动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        // The cast assumes the WeChat handler is a UMWXHandler; any other type makes it throw
        // ClassCastException.
        val platform = UMShareAPI.get(this).getHandler(SHARE_MEDIA.WEIXIN)
        api = (platform as UMWXHandler).wxApi
    }

    /**
     *
     * 初始化云推送通道
     */
    fun initCloudChannel() {
        //创建 notificaiton channel
        createNotificationChannel()

        val pushService = PushServiceFactory.getCloudPushService()
        // Registration reports its result through the callback; both outcomes are only logged, and
        // nothing retries here.
        pushService.register(this, object : CommonCallback {
            override fun onSuccess(response: String) {
                LogUtil.i("init cloudchannel success")
            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                LogUtil.i("init cloudchannel failed -- errorcode:$errorCode -- errorMessage:$errorMessage")
            }
        })
        //设置日志级别
        pushService.setLogLevel(1)
        pushService.closeDoNotDisturbMode()
        //监听推送 SDK 的日志，只输出警告和错误
        AmsLogger.addListener(object : LoggerListener {

            override fun w(tag: String?, message: String?, throwable: Throwable?, i: Int) {
                // The tag is dropped; the throwable's message is passed on, or the SDK message
                // when there is no throwable.
                LogUtil.w(throwable?.message ?: message)
            }

            override fun e(tag: String?, message: String?, throwable: Throwable?, i: Int) {
                // Same forwarding as w: the throwable's message takes precedence over the SDK
                // message.
                LogUtil.e(throwable?.message ?: message)
            }

            override fun d(tag: String?, message: String?, throwable: Throwable?, i: Int) {
            }

            override fun i(tag: String?, message: String?, throwable: Throwable?, i: Int) {
            }
        })

        //配置消息提醒铃声
        pushService.setNotificationSoundFilePath("")
        //设置消息接收服务
        pushService.setPushIntentService(MyMessageIntentService::class.java)
        //初始化小米辅助推送
        MiPushRegister.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
        //初始化华为辅助推送
        HuaWeiRegister.register(this)
        //初始化vivo辅助推送
        VivoRegister.register(this)
        //初始化OPPO辅助推送
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
    }

    /*
     * 创建NotificationChannel,用于8.0以上兼容
     */
    fun createNotificationChannel(): NotificationManager {
        // The manager is returned on every API level, even when no channel is created below.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        //判断是否是8.0
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //消息通道1可以重要度及声音模式初始化，之后向应用更改channel属性不生效，只能在此配置
            val channelId = "1"
            val channelName = "宠资链"
            val channelDescription = "宠资链app通知"
            val importance = NotificationManager.IMPORTANCE_HIGH    //根据具体需求设置重要级别
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            // 配置通知渠道的属性
            notificationChannel.description = channelDescription
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC            //在锁屏显示此渠道的通知，此处为显示全部信息
            notificationChannel.enableLights(true)//设置通知出现时的闪灯（如果 android 设备支持的话）
            notificationChannel.lightColor = Color.RED//设置提示灯颜色
            notificationChannel.enableVibration(true)//设置通知出现时的震动（如果 android 设备支持的话）
            // The values alternate between off and on durations in milliseconds and start with a
            // delay: wait 100, vibrate 200, pause 300, vibrate 400, and so on through the nine
            // entries.
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)//设置震动模式
            //向notification manager 提交channel
            notificationManager.createNotificationChannel(notificationChannel)
        }
        return notificationManager
    }

    companion object {
        private var instence: MyApplication? = null
        val instance: MyApplication? @JvmName("instance") get() = getInstance()
        @JvmStatic
        fun getInstance(): MyApplication? {
            // The outer check skips the lock once an instance is stored. The inner check, inside
            // the class lock, stops two threads that both saw null from each creating one.
            if (instence == null) {
                synchronized(MyApplication::class.java) {
                    if (instence == null) {
                        instence = MyApplication()
                    }
                }
            }
            // After onCreate has run, this is the object stored there, because onCreate overwrites
            // instence.
            return instence
        }
    }
}
