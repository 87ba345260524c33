/*
 * Receives WeChat pay responses through the Umeng callback activity and routes the user onward.
 * onResp treats a response of type 5 with errCode 0 as success, then branches on extData:
 * "AuthenticatePay" opens the authentication result screen and posts an event to close the
 * authentication flow, while any other value closes the order confirm and checkout activities and
 * opens WXPayResultActivity with extData parsed as the rebate amount. On failure, the
 * authentication branch shows a toast and the order branch just finishes.
 */
package com.dalleza.haochang.wxapi

import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.user.user.activity.AuthenticateResultActivity
import com.dalleza.haochang.base.util.ToastUtil
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.umeng.analytics.AnalyticsConfig
import com.umeng.socialize.weixin.view.WXCallbackActivity
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : WXCallbackActivity() {
    private val myContext: Context = this
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // Passes the launching intent to the application's api with this activity as the handler,
        // so the result returns through onResp.
        MyApplication.instance?.api?.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            // Every non-null response is cast to PayResp, so this handler assumes only pay
            // responses are delivered here.
            val payResp = resp as PayResp
            // For order payments extData holds the rebate amount, and for authentication it holds
            // the "AuthenticatePay" marker.
            val extdata = payResp.extData//extdata 要跟支付请求时用的extdata一致
            var isBaiDu = false
            if (payResp.type == 5 && resp.errCode == 0) {
                //获取渠道（结果未使用）
                AnalyticsConfig.getChannel(myContext)
                isBaiDu = true
            }
            if (extdata == "AuthenticatePay") {
                if (isBaiDu) {
                    AuthenticateResultActivity.start(myContext, 0)
                    EventBus.getDefault().post(FinishActivityEvent("CloseAuthentication"))
                    finish()
                } else {
                    //支付失败
                    ToastUtil.toastShortCenter(myContext, "支付失败")
                }
            } else {
                if (isBaiDu) {
                    MyApplication.instance?.closeActivity("OrderConfirmActivity")
                    MyApplication.instance?.closeActivity("OrderCheckstandActivity")
                    // extData is parsed as a Double and passed as user_remain, so "12.5" shows a
                    // 12.5 rebate line and a null extData passes null, which leaves the rebate
                    // extra unset.
                    WXPayResultActivity.start(myContext, 0, extdata?.toDouble())
                } else {
                    //支付失败
                    finish()
                }
            }
        }
        // The parent handler runs after the routing above, including when resp is null.
        super.onResp(resp)
    }
}
