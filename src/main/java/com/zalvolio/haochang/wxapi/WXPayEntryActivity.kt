/*
 * Receives WeChat payment responses and sends the user on from there. onCreate passes the
 * launching intent to the application's api object with this activity as the handler, so responses
 * come back through onResp. onResp decides whether the payment succeeded. The extData tag then
 * picks the next step: the authentication result screen, WXPayResultActivity, a toast, or closing
 * this activity.
 */
package com.zalvolio.haochang.wxapi

import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import com.baidu.mobads.action.BaiduAction
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.umeng.analytics.AnalyticsConfig
import com.umeng.socialize.weixin.view.WXCallbackActivity
import com.zalvolio.haochang.MyApplication
import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.user.user.activity.AuthenticateResultActivity
import com.zalvolio.haochang.base.util.ToastUtil
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : WXCallbackActivity() {
    private var myContext: Context = this
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        MyApplication.getInstance()?.api?.handleIntent(intent, this)

    }

    override fun onResp(baseResp: BaseResp?) {
        if (baseResp != null) {
            // true means the payment failed
            var flag = true
            val payResp = baseResp as PayResp
            val extData = payResp.extData
            // Success needs both type 5 and errCode 0. Any other combination leaves flag true and
            // is treated as a failure.
            if (payResp.type == 5 && baseResp.errCode == 0) {
                if("official" == AnalyticsConfig.getChannel(myContext)){
                    BaiduAction.logAction("PURCHASE")
                }
                flag = false
            }
            // A payment tagged "AuthenticatePay" that succeeds opens the authentication result
            // screen, posts the close event and finishes. If it fails, a toast is shown and this
            // activity stays open.
            if ("AuthenticatePay" == extData) {
                if (!flag) {
                    AuthenticateResultActivity.start(myContext, 0)
                    EventBus.getDefault().post(FinishActivityEvent("CloseAuthentication"))
                    finish()
                }else{
                    ToastUtil.toastShortCenter(myContext,"支付失败")
                }
            } else {
                // Other payments open the result page only on success, and this branch does not
                // finish after starting it. A failure just closes this activity.
                if (!flag) {
                    WXPayResultActivity.start(myContext, WXPayResultActivity.TYPE_ZFCG)
                } else {
                    finish()
                }
            }
        }
        // The superclass receives every response after the routing above, including a null one.
        super.onResp(baseResp)

    }
}
