/*
 * Handles callbacks from the Aliyun push service. When a notification arrives, it raises a counter
 * on the application instance and sets the launcher badge to that count, but only while the app is
 * in the background. When a notification is opened, it reads the JSON extras as an ExtraMap, then
 * reads the nested page_param string as a PageParam. It then uses page to choose which activity to
 * start and which extras to pass. The other callbacks only write to the log.
 */
package com.dalleza.haochang

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.im.activity.ImHomeActivity
import com.dalleza.haochang.app.im.activity.ImSystemMgsListActivity
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderLogisticsActivity
import com.dalleza.haochang.app.user.user.activity.CouponsActivity
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.BadgerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.alibaba.sdk.android.push.AliyunMessageIntentService
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.orhanobut.hawk.Hawk

class MyMessageIntentService : AliyunMessageIntentService(){

    override fun onNotification(
        context: Context,
        title: String,
        summary: String,
        extraMap: Map<String?, String?>
    ) {
        LogUtil.i("MyMessageIntentService 收到一条推送通知 ： $title, summary:$summary, extraMap:$extraMap")
        // getInstance can return null, and then the counter is left unchanged. The count lives on
        // the application object, so it keeps adding up across notifications: a count of 2 becomes
        // a badge of 3 on the next notification.
        val app = MyApplication.getInstance()
        if(app != null){
            LogUtil.i("MyMessageIntentService 1")
            app.count += 1
            // The badge is refreshed only when the app is not in the foreground, but the counter
            // still grows while it is.
            if(AppUtils.isAppForeground(app) == false){
                LogUtil.i("MyMessageIntentService 2")
                BadgerUtil.addBadger(app, app.count)
            }
        }
    }

    /**
     * Pass-through messages, like removals, clicks without an action and in-app receipts below,
     * are only logged and change no badge or screen.
     */
    override fun onMessage(context: Context, cPushMessage: CPushMessage) {
        LogUtil.i("MyMessageIntentService 收到一条推送消息 ： ${cPushMessage.title}, content:${cPushMessage.content}")
    }

    override fun onNotificationOpened(
        context: Context,
        title: String,
        summary: String,
        extraMap: String
    ) {
        LogUtil.i("MyMessageIntentService onNotificationOpened ：  : $title : $summary : $extraMap")
        // If the extras cannot be read, extra is null. Because every access below uses a safe
        // call, the when then matches no branch and nothing is opened.
        val extra = JsonUtil.json2Bean(extraMap, ExtraMap::class.java)
        // page_param arrives as a JSON string inside the JSON extras, so it is read a second time
        // and stored in the mutable page_param2. For example, "{\"id\":\"12\",\"user_id\":5}"
        // gives id "12" and user_id 5, which the branches read.
        extra?.page_param2 = JsonUtil.json2Bean(extra?.page_param, PageParam::class.java)
        LogUtil.e("page = ${extra?.page}")
        // Every branch adds FLAG_ACTIVITY_NEW_TASK, because Android requires it when an activity
        // is started from a non-activity context such as this service. A page value that matches
        // no branch does nothing.
        when(extra?.page){
            "home" -> {
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            "my_page" -> {// 去我的
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // MainActivity receives the target section as a CommenEvent serialized into the
                // "event" extra. The cart, explore, factory_list and category branches follow the
                // same pattern with other event texts.
                intent.putExtra("event", JsonUtil.toJson(CommenEvent("去首页-我的")))
                startActivity(intent)
            }

            "cart" -> {// 去进货单
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("event", JsonUtil.toJson(CommenEvent("去进货单")))
                startActivity(intent)
            }

            "message" -> {// 去消息列表
                val intent = Intent(context, ImHomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            "explore" -> {// 去发现
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("event", JsonUtil.toJson(CommenEvent("去首页-发现")))
                startActivity(intent)
            }

            "coupon" -> {// 优惠券列表
                val intent = Intent(context, CouponsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            "enquiry_list" -> {// 询价列表
                val intent = Intent(context, ManuInquiryActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            "enquiry" -> {
                val intent = Intent(context, ManuInquiryDetailActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                (extra!!.page_param2?.id?.toInt() ?: 0).let {
                    intent.putExtras(ManuInquiryDetailActivity.getBundle(it))
                }
                startActivity(intent)
            }

            "order" -> {
                // The user id stored in Hawk is compared with the payload's user_id. With 5
                // stored, a payload user_id of 5 sends userIdentity "" and 7 sends "工厂". If both
                // are null, they count as equal and "" is sent.
                val user_id = Hawk.get<Int>("user_id")
                val intent = Intent(context, OrderDetailActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The order number is passed as a string, and a missing id becomes "".
                intent.putExtra("order_no", "${extra?.page_param2?.id ?: ""}")
                intent.putExtra("userIdentity",if(extra?.page_param2?.user_id == user_id) "" else "工厂")
                context.startActivity(intent)
            }

            "delivery" -> {// 查看物流
                val user_id = Hawk.get<Int>("user_id")
                val intent = Intent(context, OrderLogisticsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("order_no", extra?.page_param2?.id ?: "")
                intent.putExtra("userIdentity",if(extra?.page_param2?.user_id == user_id) "" else "工厂")
                startActivity(intent)
            }

            "sign" -> {// 去参加活动
                val isClose =
                    if (AppUtils.isNotificationEnabled(context)) 0 else 1 // 1 已经关闭推送， 0 允许推送
                val token = Hawk.get<String>("token")
                // sign_alter falls back to 0 when Hawk holds no value.
                val sign_alter = Hawk.get<Int>("sign_alter") ?: 0
                // The event id, the stored token, isClose and sign_alter are sent to the sign-in
                // page as query parameters.
                val sourceUrl =
                    "https://shop.example/h5/#/signIn?event_id=${extra?.page_param2?.id}" +
                            "&token=${token}&isClose=${isClose}&sign_alter=${sign_alter}"
                val intent = Intent(context, MyWebViewActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(MyWebViewActivity.getBundle(sourceUrl, "", "标题与webView重合"))
                startActivity(intent)
            }

            "event" -> {// 去活动详情
                val isClose =
                    if (AppUtils.isNotificationEnabled(context)) 0 else 1// 1 已经关闭推送， 0 允许推送
                val token = Hawk.get<String>("token")
                val sign_alter = Hawk.get<Int>("sign_alter") ?: 0
                val sourceUrl =
                    "${extra!!.page_param2?.id}token=${token}&isClose=${isClose}&sign_alter=${sign_alter}"
                val intent = Intent(context, MyWebViewActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(MyWebViewActivity.getBundle(sourceUrl, "", "标题与webView重合"))
                startActivity(intent)
            }

            "goods" -> {// 商品详情
                val intent = Intent(context, GoodsDetailActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                (extra!!.page_param2?.id?.toInt() ?: 0).let {
                    intent.putExtras(GoodsDetailActivity.getBundle(it))
                }
                startActivity(intent)
            }

            "factory" -> {// 工厂详情
                val intent = Intent(context, ManuDetailActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                (extra!!.page_param2?.id?.toInt() ?: 0).let {
                    // Unlike goods and enquiry, the factory id goes into a plain "factory_id" Int
                    // extra rather than a getBundle helper.
                    intent.putExtra("factory_id", it)
                }
                startActivity(intent)
            }

            "factory_list" -> {// 去首页-找工厂
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("event", JsonUtil.toJson(CommenEvent("去首页-找工厂")))
                startActivity(intent)
            }

            "category" -> {// 去首页-分类
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("event", JsonUtil.toJson(CommenEvent("去首页-分类")))
                startActivity(intent)
            }

            "notice_996" -> {
                val intent = Intent(context, ImSystemMgsListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The four notice_ pages open the same system-message list and differ only in the
                // type constant passed.
                intent.putExtra("type",ImSystemMgsListActivity.TYPE_EVENT)
                startActivity(intent)
            }

            "notice_997" -> {
                val intent = Intent(context, ImSystemMgsListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("type",ImSystemMgsListActivity.TYPE_NOTIFY)
                startActivity(intent)
            }

            "notice_998" -> {
                val intent = Intent(context, ImSystemMgsListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("type",ImSystemMgsListActivity.TYPE_ORDER)
                startActivity(intent)
            }

            "notice_999" -> {
                val intent = Intent(context, ImSystemMgsListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("type",ImSystemMgsListActivity.TYPE_ACCOUNT)
                startActivity(intent)
            }

            "notice_900" -> {
                val intent = Intent(context, ImChatActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtras(ImChatActivity.getBundle(900))
                startActivity(intent)
            }
        }
    }

    override fun onNotificationClickedWithNoAction(
        context: Context,
        title: String,
        summary: String,
        extraMap: String
    ) {
        LogUtil.i("MyMessageIntentService onNotificationClickedWithNoAction ：  : $title : $summary : $extraMap")
    }

    override fun onNotificationRemoved(context: Context, messageId: String) {
        LogUtil.i("MyMessageIntentService onNotificationRemoved ： $messageId")
    }

    override fun onNotificationReceivedInApp(
        context: Context,
        title: String,
        summary: String,
        extraMap: Map<String?, String?>,
        openType: Int,
        openActivity: String,
        openUrl: String
    ) {
        LogUtil.i("MyMessageIntentService onNotificationReceivedInApp ：  : $title : $summary  $extraMap : $openType : $openActivity : $openUrl")
    }

    /**
     * Builds a high-priority, public notification on channel "1" with the launcher icon as both
     * small and large icon. It posts the notification through the manager returned by
     * createNotificationChannel, and posts nothing if that manager or the application is null.
     */
    private fun showNotify(title: String,msg: String){
        val instance  = MyApplication.getInstance() ?: return
        val c = instance.applicationContext ?: return
        val notificationManager = MyApplication.getInstance()?.createNotificationChannel()
        val builder = NotificationCompat.Builder(c,"1")
        builder.setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(msg)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setPriority(Notification.PRIORITY_HIGH)
            .setColor(c.resources.getColor(R.color.c0f375a))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    c.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setOnlyAlertOnce(false)
        val notify = builder.build()
        // 设置通知 消息 点击是否自动删除 点击通知后
        notify.flags = Notification.FLAG_AUTO_CANCEL
        // 设置为默认的声音
        notify.defaults = Notification.DEFAULT_ALL
        // The notification id is fixed at 1, so each call replaces the notification from the
        // previous call rather than adding another.
        notificationManager?.notify(1, notify)
    }

    // 推送拓展参数定义
    data class ExtraMap(
        val page: String? = null,
        val page_param: String? = null,
        var page_param2: PageParam? = null,
        val page_type: String? = null,
        val source_url: String? = null
    )

    /**
     * id is a string even where branches need an Int, so they convert it. user_id is compared with
     * the user id stored in Hawk.
     */
    data class PageParam(
        val id: String? = null,
        val user_id: Int? = null
    )
}
