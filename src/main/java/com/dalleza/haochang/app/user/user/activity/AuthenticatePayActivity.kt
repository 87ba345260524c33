/*
 * Payment screen for one authentication id. The user picks one of two pay types, the presenter
 * fetches the payment data, and the result drives either the Alipay PayTask on a worker thread or
 * a WeChat PayReq. The Alipay result returns through mHandler to the main thread. Status "9000"
 * opens the result screen and posts a FinishActivityEvent, which this activity also receives, so
 * it closes itself.
 */
package com.dalleza.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.manufacturer.order.bean.PayResult
import com.dalleza.haochang.app.user.user.bean.AuthenticatePayBean
import com.dalleza.haochang.app.user.user.present.AuthenticatePayPresenter
import com.dalleza.haochang.app.user.user.view.AuthenticatePayView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.analytics.AnalyticsConfig

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_authenticate_pay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 支付页面
 */
class AuthenticatePayActivity : BaseAppActivity(), AuthenticatePayView {


    private val presenter = AuthenticatePayPresenter(this)

    private var authentication_id = 0
    /**
     * Current selection: 2 picks the zfb option and 1 picks the wx option. Any value other than 2
     * is shown as the wx option.
     */
    private var pay_type = 2

    /**
     * Snapshot of pay_type taken when a request is sent. It defaults to 2, like pay_type.
     */
    private var request_pay_type = 2

    companion object {

        /**
         * Only authentication_id goes into the intent, so a screen opened this way always starts
         * with pay_type 2.
         */
        @JvmStatic
        fun start(
            context: Context, authentication_id: Int
        ) {
            val intent = Intent(context, AuthenticatePayActivity::class.java)
            intent.putExtra("authentication_id", authentication_id)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        authentication_id = intent?.getIntExtra("authentication_id", 0) ?: 0
        pay_type = intent?.getIntExtra("pay_type", 2) ?: 2
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        if (pay_type == 2) {
            img_zfb.setImageResource(R.drawable.icon_cb_checked)
            img_wx.setImageResource(R.drawable.icon_cb_uncheck)
        } else {
            img_zfb.setImageResource(R.drawable.icon_cb_uncheck)
            img_wx.setImageResource(R.drawable.icon_cb_checked)
        }
    }

    override fun initListener() {
        btn_back2.setOnClickListener { finishActivity() }
        btn_ok.setOnClickListener {
            // The response is handled in authenticationPay, which uses the pay_type recorded
            // here, so the branch follows the selection at the time of the request.
            request_pay_type = pay_type
            presenter.authenticationPay(authentication_id, pay_type)
        }
        btn_zfb.setOnClickListener { zfbClick() }
        img_zfb.setOnClickListener { zfbClick() }
        btn_wx.setOnClickListener { wxClick() }
        img_wx.setOnClickListener { wxClick() }
    }

    /**
     * wxClick and zfbClick keep pay_type and the two check images in step. Each option's button
     * and image share one handler.
     */
    private fun wxClick() {
        pay_type = 1
        img_zfb.setImageResource(R.drawable.icon_cb_uncheck)
        img_wx.setImageResource(R.drawable.icon_cb_checked)
    }

    private fun zfbClick() {
        pay_type = 2
        img_zfb.setImageResource(R.drawable.icon_cb_checked)
        img_wx.setImageResource(R.drawable.icon_cb_uncheck)
    }


    override fun setLayout(): Int {
        return R.layout.activity_authenticate_pay
    }

    /**
     * Called by the presenter with the payment data. A request_pay_type other than 1 or 2 does
     * nothing.
     */
    override fun authenticationPay(bean: AuthenticatePayBean) {
        when (request_pay_type) {
            2 -> {
                val payRunnable = Runnable {
                    // payV2 blocks until the Alipay flow ends and then returns a result map. That
                    // is why it runs off the main thread and comes back as msg.obj with what = 1.
                    val alipay =
                        PayTask(myContext as Activity).payV2(bean.data, true)
                    val msg = Message()
                    msg.what = 1
                    msg.obj = alipay
                    mHandler.sendMessage(msg)
                }
                //必须异步调用
                val payThread = Thread(payRunnable)
                payThread.start()
            }
            1 -> {
                val api = MyApplication.instance?.api
                // Stops with a toast when the application holds no WeChat API or WeChat is not
                // installed.
                if (api == null || api.isWXAppInstalled == false) {
                    toastShortCenter("请先安装微信")
                    return
                }
                // minimum WeChat SDK version that supports payment
                if ((MyApplication.instance?.api?.wxAppSupportAPI ?: 0) >= 570425345) {
                    val request = PayReq()
                    request.appId = bean.appid
                    request.partnerId = bean.partnerid
                    request.prepayId = bean.prepayid
                    request.packageValue = bean.packageValue
                    request.timeStamp = bean.timestamp
                    request.nonceStr = bean.noncestr
                    request.sign = bean.sign
                    request.extData = "AuthenticatePay"
                    MyApplication.instance?.api?.sendReq(request)
                } else {
                    toastShortCenter("当前Android版本不支持微信支付")
                }
            }
        }
    }

    override fun initData() {
    }

    /**
     * The field is built while the activity is constructed on the main thread, so this callback
     * runs on the main looper, where the UI can be touched.
     */
    private val mHandler = Handler { msg ->
        when (msg.what) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultStatus = payResult.resultStatus
                // Only status "9000" counts as success. Any other status, including null, gives
                // the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (AnalyticsConfig.getChannel(myContext) == "baidu_AD") {
                        AuthenticateResultActivity.start(myContext, 0)
                    } else {
                        AuthenticateResultActivity.start(myContext, 0)
                    }
                    // The event also reaches this activity's onFinishEvent, which closes the
                    // screen after the result screen has been started.
                    EventBus.getDefault().post(FinishActivityEvent("CloseAuthentication"))
                } else {
                    toastShortCenter("支付失败")
                }
            }
            else -> {
            }
        }

        // Returning false lets the Handler's own handleMessage run as well.
        false
    }

    @Subscribe
    fun onFinishEvent(event: FinishActivityEvent) {
        // Other tags are ignored, so only the CloseAuthentication event closes this screen.
        if (event.tag == "CloseAuthentication") {
            finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is in place when the base onCreate runs. This
        // screen depends on receiving FinishActivityEvent.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

}
