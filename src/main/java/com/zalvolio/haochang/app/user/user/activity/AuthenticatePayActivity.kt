/*
 * Runs the payment step of authentication: the user picks WeChat (type 1) or Alipay (type 2), the
 * presenter is asked for an order, and authenticationPay hands the returned PayBean to the
 * matching SDK. WeChat orders go out through the application's shared API object. Alipay runs on a
 * worker thread and posts its result to mHandler on the main thread. On Alipay success the
 * activity opens the result screen and broadcasts a CloseAuthentication event, which this activity
 * and the preparation screen both handle by finishing.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.alipay.sdk.app.PayTask
import com.baidu.mobads.action.BaiduAction
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.analytics.AnalyticsConfig
import com.zalvolio.haochang.MyApplication
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.manufacturer.order.bean.PayBean
import com.zalvolio.haochang.app.manufacturer.order.bean.PayResult
import com.zalvolio.haochang.app.user.user.present.AuthenticatePayPresenter
import com.zalvolio.haochang.app.user.user.view.AuthenticatePayView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar

import kotlinx.android.synthetic.main.activity_authenticate_pay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AuthenticatePayActivity : BaseActivity(), AuthenticatePayView {

    private var authentication_id = 0
    private val presenter = AuthenticatePayPresenter(this)
    /**
     * Currently selected method: 1 is WeChat and 2 is Alipay. It defaults to 2 unless the
     * launching intent supplies pay_type.
     */
    private var pay_type = 2

    /**
     * Snapshot of pay_type taken when the order is requested, so switching the selection while the
     * request is in flight does not change which SDK receives the order.
     */
    private var request_pay_type = 2

    companion object {
        @JvmStatic
        fun start(context: Context, authentication_id: Int) {
            val intent = Intent(context, AuthenticatePayActivity::class.java)
            intent.putExtra("authentication_id", authentication_id)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        intent?.let {
            this.authentication_id = intent.getIntExtra("authentication_id", 0)
        }
        intent?.let {
            this.pay_type = intent.getIntExtra("pay_type", 2)
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // Syncs the two check icons with the starting pay_type, so the screen matches the value
        // that will be sent.
        if (pay_type == 2) {
            img_zfb.setImageResource(R.drawable.icon_cb_checked)
            img_wx.setImageResource(R.drawable.icon_cb_uncheck)
        } else {
            img_zfb.setImageResource(R.drawable.icon_cb_uncheck)
            img_wx.setImageResource(R.drawable.icon_cb_checked)
        }
        GlideCornerUtil.setHttpAutoImage(myContext, "https://cdn.example/open/payInfo.jpg", img)
    }

    override fun initListener() {
        btn_back2.setOnClickListener {
            finishActivity()
        }
        btn_ok.setOnClickListener {
            // Captured before the request; authenticationPay branches on this copy rather than on
            // the live pay_type.
            request_pay_type = pay_type
            presenter.authenticationPay(authentication_id, pay_type)
        }
        btn_zfb.setOnClickListener {
            pay_type = 2
            img_zfb.setImageResource(R.drawable.icon_cb_checked)
            img_wx.setImageResource(R.drawable.icon_cb_uncheck)
        }
        btn_wx.setOnClickListener {
            pay_type = 1
            img_zfb.setImageResource(R.drawable.icon_cb_uncheck)
            img_wx.setImageResource(R.drawable.icon_cb_checked)
        }
    }

    override fun initData() {

    }

    override fun setLayout(): Int {
        return R.layout.activity_authenticate_pay
    }

    override fun authenticationPay(bean: PayBean) {
        // A request_pay_type other than 1 or 2 matches no branch, so the order is ignored.
        when (request_pay_type) {
            1 -> {
                // A null application or API yields null here, which fails the != true check and is
                // treated as not installed.
                val isPaySupported = MyApplication.instance?.api?.isWXAppInstalled
                if (isPaySupported != true) {
                    toastShortCenter("请先安装微信")
                    return
                }
                val isPaySupportedApi = MyApplication.instance?.api
                if (isPaySupportedApi?.wxAppSupportAPI ?: 0 >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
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
            2 -> {
                // payV2 blocks until the Alipay flow ends, so it runs off the main thread, and its
                // result map goes back through mHandler with what = 1.
                Thread(Runnable {
                    val alipay = PayTask(myContext as Activity).payV2(bean.data, true)
                    val msg = Message()
                    msg.what = 1
                    msg.obj = alipay
                    mHandler.sendMessage(msg)
                }).start()
            }
        }
    }

    // Receives the Alipay result posted from the payment thread
    private val mHandler = Handler(Handler.Callback {
        if (it.what == 1) {
            val result = PayResult(it.obj as Map<String, String>)
            val structure = result.resultStatus
            // Only resultStatus 9000 leads to the result screen; any other status shows the
            // failure toast.
            if (structure == "9000") {
                val channel = AnalyticsConfig.getChannel(myContext)
                // The PURCHASE action is logged only for installs whose analytics channel is
                // official.
                if (channel == "official") {
                    BaiduAction.logAction("PURCHASE")
                }
                AuthenticateResultActivity.start(myContext, 0)
                // Posted after starting the result screen; it closes both this activity and the
                // preparation screen, which subscribe to the same tag.
                EventBus.getDefault().post(FinishActivityEvent("CloseAuthentication"))
            } else {
                toastShortCenter("支付失败")
            }
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is in place when the base activity's onCreate
        // runs.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onFinishEvent(event: FinishActivityEvent) {
        if ("CloseAuthentication" == event.tag) {
            finishActivity()
        }
    }
}
