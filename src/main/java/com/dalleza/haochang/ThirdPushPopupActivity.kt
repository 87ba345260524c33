/*
 * Routes a tapped push notification to the screen it names. The push SDK calls onSysNoticeOpened
 * with the notice's extra map. That map is turned into an ExtraMap by a JSON round trip, and its
 * page_param is then parsed a second time into page_param2. The page string picks the target
 * activity and its extras. That activity is started in a new task, and this popup then finishes.
 * myContext is set in onCreate and read by the callback, so onCreate must run first.
 */
package com.dalleza.haochang

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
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
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.orhanobut.hawk.Hawk

class ThirdPushPopupActivity : AndroidPopupActivity() {
    /**
     * Holds this activity itself; being lateinit, reading it before onCreate assigns it throws.
     */
    private lateinit var myContext: Context
    private val TAG = "ThirdPushPopupActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myContext = this
        setContentView(R.layout.demo_activity_third_push)
    }
    /**
     * Returns true without adding items, so the options menu has no entries.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button just closes the popup.
        if (item.itemId == android.R.id.home) {
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSysNoticeOpened(title: String, content: String, extraMap: MutableMap<String, String>) {
        LogUtil.e("Receive ThirdPush notification"
            + ", title: " + title
            + ", content: " + content
            + ", extraMap: " + JsonUtil.toJson(extraMap)
        )
        // The routing, startActivity and finish run on the UI thread; runOnUiThread runs the block
        // at once if already on it.
        runOnUiThread(Runnable {
            var intent: Intent? = null
            // The JSON round trip turns the raw string map into a typed ExtraMap. page_param is
            // itself a JSON string, so it is decoded again into page_param2. If map is null, the
            // when falls through to else and nothing is started.
            val map = JsonUtil.json2Bean(JsonUtil.toJson(extraMap), MyMessageIntentService.ExtraMap::class.java)
            map?.page_param2 = JsonUtil.json2Bean(map?.page_param,MyMessageIntentService.PageParam::class.java)
            LogUtil.e("page = ${map?.page}")
            when(map?.page){
                "home"->{
                    intent = Intent(myContext, MainActivity::class.java)
                }
                "category"->{
                    // Each tab-like page opens MainActivity with a JSON-encoded CommenEvent under
                    // "event", and only the event label differs per page.
                    intent = Intent(myContext, MainActivity::class.java)
                    intent.putExtra("event", JsonUtil.toJson(CommenEvent("去首页-分类")))
                }
                "explore"->{
                    intent = Intent(myContext, MainActivity::class.java)
                    intent.putExtra("event", JsonUtil.toJson(CommenEvent("去首页-发现")))
                }
                "factory_list"->{
                    intent = Intent(myContext, MainActivity::class.java)
                    intent.putExtra("event", JsonUtil.toJson(CommenEvent("去首页-找工厂")))
                }
                "factory"->{
                    intent = Intent(myContext, ManuDetailActivity::class.java)
                    // A missing id gives 0, while a non-numeric id string makes toInt throw
                    // NumberFormatException.
                    intent.putExtra("factory_id",map?.page_param2?.id?.toInt()?:0)
                }

                "my_page"->{
                    intent = Intent(myContext, MainActivity::class.java)
                    intent.putExtra("event", JsonUtil.toJson(CommenEvent("去首页-我的")))
                }
                "coupon"->{
                    intent = Intent(myContext, CouponsActivity::class.java)
                }

                "goods"->{
                    intent = Intent(myContext, GoodsDetailActivity::class.java)
                    intent.putExtras(
                        GoodsDetailActivity.getBundle(
                            map?.page_param2?.id?.toInt() ?: 0
                        )
                    )
                }
                "cart"->{
                    intent = Intent(myContext, MainActivity::class.java)
                    intent.putExtra("event", JsonUtil.toJson(CommenEvent("去进货单")))
                }
                "enquiry_list"->{
                    intent = Intent(myContext, ManuInquiryActivity::class.java)
                }
                "enquiry"->{
                    intent = Intent(myContext, ManuInquiryDetailActivity::class.java)
                    intent.putExtras(
                        ManuInquiryDetailActivity.getBundle(
                            map?.page_param2?.id?.toInt()?:0
                        )
                    )

                }
                "message"->{
                    intent = Intent(myContext, ImHomeActivity::class.java)
                }
                "notice_996"->{
                    intent = Intent(myContext, ImSystemMgsListActivity::class.java)
                    // The type values repeat the numeric suffix of the page name, for example
                    // "notice_996" gives TYPE_EVENT, 996.
                    intent.putExtra("type",ImSystemMgsListActivity.TYPE_EVENT)
                }
                "notice_997"->{
                    intent = Intent(myContext, ImSystemMgsListActivity::class.java)
                    intent.putExtra("type",ImSystemMgsListActivity.TYPE_NOTIFY)
                }
                "notice_998"->{
                    intent = Intent(myContext, ImSystemMgsListActivity::class.java)
                    intent.putExtra("type",ImSystemMgsListActivity.TYPE_ORDER)
                }
                "notice_999"->{
                    intent = Intent(myContext, ImSystemMgsListActivity::class.java)
                    intent.putExtra("type",ImSystemMgsListActivity.TYPE_ACCOUNT)
                }
                "notice_900"->{
                    // Opens the chat screen with the fixed value 900 in its bundle.
                    intent = Intent(myContext, ImChatActivity::class.java)
                    intent.putExtras(ImChatActivity.getBundle(900))
                }
                "order"->{
                    // order and delivery both pass page_param2.id as the order number.
                    val userId = Hawk.get<Int>("user_id")
                    intent = Intent(myContext, OrderDetailActivity::class.java)

                    intent.putExtra("order_no",map?.page_param2?.id ?: "")
                    // userIdentity is empty when the notice's user_id equals the stored one. For
                    // example, 5 against 5 gives "", while 5 against 7 gives the fixed label.
                    intent.putExtra("userIdentity", if(map?.page_param2?.user_id==userId)"" else "工厂")
                }
                "delivery"->{
                    val userId = Hawk.get<Int>("user_id")
                    intent = Intent(myContext, OrderLogisticsActivity::class.java)

                    intent.putExtra("order_no",map?.page_param2?.id ?: "")
                    intent.putExtra("userIdentity", if(map?.page_param2?.user_id==userId)"" else "工厂")
                }


                "sign"->{
                    // isClose is 0 when notifications are enabled and 1 otherwise; sign_alter
                    // defaults to 0 when not stored.
                    val isClose=if(AppUtils.isNotificationEnabled(myContext)) 0 else 1
                    val token:String? = Hawk.get("token")
                    val signAlter:Int=Hawk.get<Int>("sign_alter") ?: 0
                    val url= "https://h5.example/h5/#/signIn?event_id=${map?.page_param2?.id }&token=$token&isClose=${isClose}&sign_alter=${signAlter}"
                    intent = Intent(myContext, MyWebViewActivity::class.java)
                    intent.putExtras(MyWebViewActivity.getBundle(url,"","标题与webView重合"))
                }
                "event"->{
                    val isClose=if(AppUtils.isNotificationEnabled(myContext)) 0 else 1
                    val token:String? = Hawk.get("token")
                    val signAlter:Int=Hawk.get<Int>("sign_alter") ?: 0
                    // For event pages, page_param2.id carries a whole URL rather than a number.
                    val pageUrl = map?.page_param2?.id
                    // The stored token is sent only when pageUrl passes isH5Url, and any other URL
                    // gets an empty token value.
                    val tokenParam = if (isH5Url(pageUrl)) "$token" else ""
                    val url= "${pageUrl}token=$tokenParam&isClose=${isClose}&sign_alter=${signAlter}"
                    intent = Intent(myContext, MyWebViewActivity::class.java)
                    intent.putExtras(MyWebViewActivity.getBundle(url,"","标题与webView重合"))
                }
                else->{

                }
            }
            // The safe call makes this a no-op when no page matched.
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (null != intent) {
                startActivity(intent)
            }
            // Runs whether or not a target was started, so the popup never stays on screen.
            finish()

        })

    }
    /**
     * True only for an https URL whose host matches the host used by the sign page, compared
     * without regard to case. A null URL gives false.
     */
    private fun isH5Url(url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url)
        return "https".equals(uri.scheme, true) && "h5.example".equals(uri.host, true)
    }

    companion object{
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers launch this from a context that is not an activity.
         */
        fun start(context: Context){
            val intent = Intent(context,ThirdPushPopupActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
