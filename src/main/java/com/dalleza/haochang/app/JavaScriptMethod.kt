/*
 * Bridges JavaScript in a WebView to native navigation. JumptoTypeWithData receives a JSON string
 * and parses it into a type and an id. Depending on the type, it opens a screen, posts an EventBus
 * message for other screens to act on, stores a value with Hawk, or opens another web page. A type
 * containing "&" goes to the goods detail screen with the ampersands removed, before any other
 * type is checked. The cooperate type first asks the server for the user's authentication record
 * and picks a screen from its fields.
 */
package com.dalleza.haochang.app

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.user.setting.activity.SettingHomeActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticatePreActivity
import com.dalleza.haochang.app.user.user.activity.AuthenticateResultActivity
import com.dalleza.haochang.app.user.user.activity.InvitationCodeActivity
import com.dalleza.haochang.app.user.user.activity.InvitationCodeBindActivity
import com.dalleza.haochang.app.user.user.activity.TaskActivity
import com.dalleza.haochang.app.user.user.activity.UserEditeInfoActivity
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.orhanobut.hawk.Hawk
import org.greenrobot.eventbus.EventBus

/**
 * js调用java
 */
class JavaScriptMethod {
    /**
     * Used as the launch context for every screen started from a script call and for event
     * logging.
     */
    private val mContext: Context
    private val mWebView: WebView

    /**
     * Target shape for the JSON from the page: type picks the action, and id carries the numeric
     * or text argument that action needs.
     */
    inner class JumpBean {
        var type: String? = null
        var id: String? = null
    }

    companion object {
        const val JAVAINTERFACE = "dalleza_javaInterface"//js调用java接口
    }

    constructor(mContext: Context, mWebView: WebView) {
        this.mContext = mContext
        this.mWebView = mWebView
    }

    /**
     * Annotated so the WebView exposes it to page scripts; such calls arrive on a WebView
     * background thread rather than the main thread.
     */
    @JavascriptInterface
    fun JumptoTypeWithData(json: String) {
        LogUtil.d("h5传递的参数 = $json", "wys")
        // A parse failure leaves bean null, and a null bean makes the method do nothing.
        val bean = JsonUtil.json2Bean(json, JumpBean::class.java)
        val type = bean?.type
        var containAnd = false
        // Example: type "commodity&" with id "42" takes this branch and starts the goods detail
        // screen with 42 and "commodity", before any when case is checked.
        if (bean != null && type != null && type.contains("&")) {
            containAnd = true
        }
        if (containAnd) {
            GoodsDetailActivity.start2(
                mContext, bean?.id?.toInt() ?: 0, type?.replace("&", "") ?: ""
            )
        } else if (bean != null) {
            // Types not listed here, including a null type, fall through without any action. The
            // EventBus cases only post a string-tagged CommenEvent; what happens next depends on
            // whoever subscribes to it.
            when (bean.type) {
                "publish_enquiry" -> {
                    EventBus.getDefault().post(CommenEvent("去首页-需求大厅"))
                }
                "profile" -> {
                    UserEditeInfoActivity.start(mContext)
                }
                "factory" -> {//工厂首页
                    // A null id opens the factory screen with 0.
                    ManuDetailActivity.start(mContext, bean.id?.toInt() ?: 0)
                    //na-H5-金牌卖家-工厂列表
                    UMEventUtil.onEvent(
                        mContext,
                        "h5e_goldSellers_factoryL",
                        "H5-金牌卖家-工厂列表"
                    )
                }
                "invite_user" -> {//绑定邀请码
                    InvitationCodeBindActivity.start(mContext)
                }
                "commodity" -> {//商品首页
                    GoodsDetailActivity.start2(mContext, bean.id?.toInt() ?: 0)
                }
                "jumpFirstPage" -> {//跳转到应用首页
                    EventBus.getDefault().post(CommenEvent("去首页"))
                }
                "showServiceAlert" -> {
                    EventBus.getDefault().post(CommenEvent("商品详情弹框-服务弹框"))
                }
                "jumpMobileSetting" -> {//跳转手机系统设置
                    SettingHomeActivity.start(mContext)
                }
                "cooperate" -> {
                    //na-H5-厂家合作-立即入驻
                    UMEventUtil.onEvent(mContext, "h5e_factoryCooperate_reg", "H5-厂家合作-立即入驻")
                    // The server call is asynchronous, so the screen is chosen in the success
                    // callback, and errors are only logged.
                    ApiModel().authenticationGet(object :
                        BaseListener<BaseBean<AuthenticationBean>> {
                        override fun onRequestSuccess(response: BaseBean<AuthenticationBean>) {
                            val d = response.data
                            // A missing user_id, or no data at all, opens the pre-authentication
                            // screen.
                            if (d?.user_id == null) {
                                AuthenticatePreActivity.start(mContext)
                            } else {
                                // Order matters: an unpaid record (is_pay 0) opens the
                                // authentication form regardless of status. Otherwise status 0, 1
                                // or 3 opens the result screen with that status, and only status 3
                                // also passes the record. Any other status opens nothing.
                                when {
                                    d.is_pay == 0 -> {
                                        AuthenticateActivity.start(mContext, d)
                                    }
                                    d.status == 0 -> {
                                        AuthenticateResultActivity.start(
                                            mContext,
                                            0
                                        )
                                    }
                                    d.status == 1 -> {
                                        AuthenticateResultActivity.start(
                                            mContext,
                                            1
                                        )
                                    }
                                    d.status == 3 -> {
                                        AuthenticateResultActivity.start(
                                            mContext,
                                            3,
                                            d
                                        )
                                    }
                                }
                            }
                        }

                        override fun onRequestError(t: Throwable) {
                            LogUtil.e(t.message)
                        }
                    })
                }
                "updateSignRule" -> {//签到提醒
                    //na-H5-签到领券-签到提醒
                    UMEventUtil.onEvent(mContext, "h5e_signIn_allowAlert", "H5-签到领券-签到提醒")
                    // Stores the page's id as an Int under sign_alter; the signIn case later puts
                    // it in its URL, defaulting to 0 when nothing was stored.
                    Hawk.put("sign_alter", bean.id?.toInt())
                }
                "lookSignRule" -> {
                    MyWebViewActivity.start(
                        mContext,
                        "https://app.example/h5/#/SignInRules",
                        "",
                        "标题与webView重合"
                    )
                }
                "signIn" -> {
                    // isClose is 1 when the app's notifications are off and 0 when they are on,
                    // and it is sent to the sign-in page as a query parameter.
                    val notificationsOff = !AppUtils.isNotificationEnabled(mContext)
                    var isClose = 0
                    if (notificationsOff) {
                        isClose = 1
                    }
                    // Builds the sign-in page address from the event id, the token saved in Hawk,
                    // isClose and the last stored sign_alter value.
                    val url =
                        "https://app.example/h5/#/signIn?event_id=${bean.id}&token=${Hawk.get<String>("token")}&isClose=$isClose&sign_alter=${
                            Hawk.get<Int?>("sign_alter") ?: 0
                        }"
                    MyWebViewActivity.start(
                        mContext,
                        url,
                        "",
                        "标题与webView重合"
                    )
                    //na-H5-礼券中心-去签到
                    UMEventUtil.onEvent(mContext, "h5e_couponCenter_sign", "H5-礼券中心-去签到")
                }
                "first_order" -> {
                    MyWebViewActivity.start(
                        mContext,
                        "https://app.example/h5/#/newUser?event_id=9&token=${Hawk.get<String>("token")}",
                    )
                }
                "baokuan" -> {
                    MyWebViewActivity.start(
                        mContext,
                        "https://app.example/h5/#/commodity?token=${Hawk.get<String>("token")}",
                        "拼爆款"
                    )
                }
                "mainGoodsRank" -> {
                    //na-H5-金牌卖家-工厂更多
                    UMEventUtil.onEvent(mContext, "h5e_goldSellers_factoryMore", "H5-金牌卖家-工厂更多")
                    // Passes bean.id through as text, so unlike the factory and commodity cases it
                    // need not be numeric here.
                    val url =
                        "https://app.example/h5/#/mainGoodsRank?id=${bean.id}&token=${Hawk.get<String>("token")}"
                    MyWebViewActivity.start(mContext, url, "", "标题与webView重合")
                }
                "task" -> {
                    TaskActivity.start(mContext)
                }
                "guige" -> {
                    EventBus.getDefault().post(CommenEvent("商品详情弹框-规格弹框"))
                }
                "canshu" -> {
                    EventBus.getDefault().post(CommenEvent("商品详情弹框-参数弹框"))
                }
                "comment_video", "digg_video" -> {
                    EventBus.getDefault().post(CommenEvent("去首页-发现"))
                }
                "share_wechat_img" -> {//发送分享图片
                    // The whole JumpBean is attached to the event, so its receiver gets both type
                    // and id.
                    EventBus.getDefault().post(CommenEvent("显示任务列表的分享弹框",bean))
                }
                "share_any_goods" -> {
                    LogUtil.e("h5传过来的 task_id = ${bean.id}")
                    // An empty or missing id leaves the previously stored task_id unchanged, and
                    // the home-screen event is posted in both cases.
                    if(!bean.id.isNullOrEmpty()){
                        Hawk.put("task_id",bean.id?.toInt())
                    }
                    //去首页
                    EventBus.getDefault().post(CommenEvent("去首页"))
                }
                "follow_factory" -> {//跳转首页找工厂
                    EventBus.getDefault().post(CommenEvent("去首页-找工厂"))
                }
                "invite_code" -> {//绑定邀请码
                    // Opens the same screen as invite_user, so both type names lead to the bind
                    // screen.
                    InvitationCodeBindActivity.start(mContext)
                }
                "invite_user_for_inviter" -> {//邀请码页
                    InvitationCodeActivity.start(mContext)
                }
            }
        }
    }
}
