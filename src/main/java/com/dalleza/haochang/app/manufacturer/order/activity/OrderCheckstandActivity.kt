/*
 * Runs the checkout step for one order. It shows the amount and address passed in through start(),
 * lets the user pick one of three payment types, and asks CheckstandPresenter to create the
 * payment. The presenter's result comes back in orderPay(bean), which hands it to the WeChat,
 * Alipay or ChinaPay SDK based on the current pay_type. Alipay results return through mHandler and
 * ChinaPay results through onActivityResult. On success, both open WXPayResultActivity, close
 * OrderConfirmActivity and finish this screen.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.manufacturer.order.bean.OrderPayBean
import com.dalleza.haochang.app.manufacturer.order.bean.PayResult
import com.dalleza.haochang.app.manufacturer.order.present.CheckstandPresenter
import com.dalleza.haochang.app.manufacturer.order.view.CheckstandView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.wxapi.WXPayResultActivity
import com.alipay.sdk.app.PayTask
import com.chinapay.mobilepayment.activity.MainActivity
import com.chinapay.mobilepayment.global.ResultInfo
import com.chinapay.mobilepayment.utils.Utils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.analytics.AnalyticsConfig
import org.apache.commons.lang3.StringEscapeUtils
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

/**
 * 订单-支付-选择支付方式
 */
class OrderCheckstandActivity : BaseAppActivity(), CheckstandView {
    companion object {
        /**
         * Request code for the ChinaPay MainActivity launch. onActivityResult ignores results that
         * carry any other code.
         */
        private const val REQ_CODE = 100
        /**
         * Value of Message.what that marks an Alipay result posted from the background thread to
         * mHandler.
         */
        const val SDK_PAY_FLAG = 1

        /**
         * The extra keys written here must match the keys getIntentData reads.
         */
        @JvmStatic
        fun start(context: Context, total: Double, order_no: String, name: String, phone: String, address: String) {
            val intent = Intent(context, OrderCheckstandActivity::class.java)
            intent.putExtra("total", total)
            intent.putExtra("order_no", order_no)
            intent.putExtra("name", name)
            intent.putExtra("phone", phone)
            intent.putExtra("address", address)
            context.startActivity(intent)
        }
    }

    override fun setLayout() = R.layout.order_activity_checkstand

    /**
     * These fields are filled by getIntentData and read by initView, the pay button and the result
     * handlers.
     */
    private var total: Double? = null
    private var order_no: String? = null
    private var name: String? = null
    private var phone: String? = null
    private var address: String? = null
    private val presenter = CheckstandPresenter(this)
    /**
     * Selected payment type: 1 for WeChat, 2 for Alipay and 3 for ChinaPay. It starts at 2, which
     * is the value zfbClick sets.
     */
    private var pay_type = 2
    /**
     * Set from the server's pay response. It is later sent to WeChat as extData and passed to
     * WXPayResultActivity after an Alipay success.
     */
    private var rebate_amount: Double? = null

    override fun getIntentData() {
        // A missing "total" extra becomes 0.0. A missing string extra stays null and is shown as
        // the text "null" in initView.
        total = intent?.getDoubleExtra("total", 0.0)
        order_no = intent?.getStringExtra("order_no")
        name = intent?.getStringExtra("name")
        phone = intent?.getStringExtra("phone")
        address = intent?.getStringExtra("address")
    }

    override fun initData() {

    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("收银台")

        // Formats with two decimals, so 12.5 shows as "¥ 12.50". A null total is formatted as 0
        // and shows "¥ 0.00".
        findViewById<TextView>(R.id.tv_total).text = "¥ ${DecimalFormat("0.00").format(total ?: 0)}"
        findViewById<TextView>(R.id.tv_order_no).text = "订单编号：${order_no}"
        findViewById<TextView>(R.id.tv_info).text = "$name    $phone"
        findViewById<TextView>(R.id.tv_address).text = address
    }

    override fun initListener() {
        findViewById<WTextView>(R.id.btn_pay).setOnClickListener {
            // A null order_no is sent as an empty string. The presenter was built with this view,
            // and orderPay(bean) below is the CheckstandView callback it reports to.
            presenter.orderPay(order_no ?: "", pay_type)
            UMEventUtil.onEvent(myContext, "payOrder_submit", "支付订单-去支付")
        }
        // The label and the icon of each payment type share one handler, so tapping either one
        // selects that type.
        findViewById<TextView>(R.id.btn_zfb).setOnClickListener {  zfbClick()        }
        findViewById<ImageView>(R.id.img_zfb).setOnClickListener { zfbClick()  }
        findViewById<TextView>(R.id.btn_wx).setOnClickListener { wxClick() }
        findViewById<ImageView>(R.id.img_wx).setOnClickListener { wxClick() }
        findViewById<TextView>(R.id.btn_ysf).setOnClickListener {  ysfClick()   }
        findViewById<ImageView>(R.id.img_ysf).setOnClickListener { ysfClick()   }
    }

    /**
     * Each of the three click handlers sets every icon, so only the icon of the chosen type shows
     * as checked.
     */
    private fun ysfClick() {
        pay_type = 3
        findViewById<ImageView>(R.id.img_zfb).setImageResource(R.drawable.icon_cb_uncheck)
        findViewById<ImageView>(R.id.img_wx).setImageResource(R.drawable.icon_cb_uncheck)
        findViewById<ImageView>(R.id.img_ysf).setImageResource(R.drawable.icon_cb_checked)
        UMEventUtil.onEvent(myContext, "payOrder_payType", "支付订单-支付方式-云闪付")
    }

    private fun wxClick() {
        pay_type = 1
        findViewById<ImageView>(R.id.img_zfb).setImageResource(R.drawable.icon_cb_uncheck)
        findViewById<ImageView>(R.id.img_wx).setImageResource(R.drawable.icon_cb_checked)
        findViewById<ImageView>(R.id.img_ysf).setImageResource(R.drawable.icon_cb_uncheck)
        UMEventUtil.onEvent(myContext, "payOrder_payType", "支付订单-支付方式-微信")
    }

    private fun zfbClick() {
        pay_type = 2
        findViewById<ImageView>(R.id.img_zfb).setImageResource(R.drawable.icon_cb_checked)
        findViewById<ImageView>(R.id.img_wx).setImageResource(R.drawable.icon_cb_uncheck)
        findViewById<ImageView>(R.id.img_ysf).setImageResource(R.drawable.icon_cb_uncheck)
        UMEventUtil.onEvent(myContext, "payOrder_payType", "支付订单-支付方式-支付宝")
    }


    /**
     * The branch is chosen by pay_type when the response arrives, not when the pay button was
     * tapped.
     */
    override fun orderPay(bean: OrderPayBean) {
        rebate_amount = bean.rebate_amount
        when (pay_type) {
            1 -> {
                // The check is written as != true so that a null application or null api is
                // treated the same as WeChat not being installed.
                if (MyApplication.instance?.api?.isWXAppInstalled != true) {
                    toastShortCenter("请安装微信")
                    return
                } else {
                    val mApi = MyApplication.instance?.api
                    // sdk stays 0 when api is null, which sends control to the "unsupported"
                    // toast.
                    var sdk = 0
                    if (mApi != null) {
                        sdk = mApi.wxAppSupportAPI
                    }
                    // A PayReq is built only when the reported API level is at or above this
                    // constant.
                    if (sdk >= 0x22000001) {
                        val request = PayReq()
                        request.appId = bean.pay_data?.appid
                        request.partnerId = bean.pay_data?.partnerid
                        request.prepayId = bean.pay_data?.prepayid
                        request.packageValue = bean.pay_data?.packageValue
                        request.timeStamp = bean.pay_data?.timestamp
                        request.nonceStr = bean.pay_data?.noncestr
                        request.sign = bean.pay_data?.sign
                        // extData is set only for a positive rebate. A rebate of 5.0 becomes
                        // "5.0", while null or 0 leaves extData unset.
                        if ((rebate_amount ?: 0.0) > 0)
                            request.extData = rebate_amount.toString()
                        MyApplication.instance?.api?.sendReq(request)
                        // The finish event is posted as soon as the request is sent, without
                        // waiting for the WeChat result.
                        EventBus.getDefault().post(FinishActivityEvent("OrderCheckstandActivity"))
                    } else
                        toastShortCenter("当前Android版本不支持微信支付")
                }
            }
            2 -> {
                // payV2 blocks until Alipay returns, so it runs off the main thread. The result
                // map is handed back to mHandler as a SDK_PAY_FLAG message.
                Thread {
                    val alipay = PayTask(myContext as Activity)
                    val result = alipay.payV2(bean.alipay_data, true)
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }.start()
                // This event is posted right after the thread starts, while payV2 is still
                // running.
                EventBus.getDefault().post(FinishActivityEvent("OrderCheckstandActivity"))
            }
            3 -> {
                // pay_data is serialized to JSON and HTML-unescaped before being passed as
                // "orderInfo". The outcome arrives in onActivityResult under REQ_CODE.
                Utils.setPackageName(myContext.packageName)
                val intent = Intent(myContext, MainActivity::class.java)
                val data = StringEscapeUtils.unescapeHtml4(JsonUtil.toJson(bean.pay_data))
                intent.putExtra("orderInfo", data)
                intent.putExtra("mode", "00")
                startActivityForResult(intent, REQ_CODE)
            }
        }
    }

    /**
     * The Handler is created while the activity is constructed, so it handles messages on that
     * thread's looper. Returning false lets Handler.handleMessage run as well, and this class does
     * not override it.
     */
    private val mHandler = Handler(Handler.Callback { msg ->
        if (msg.what == SDK_PAY_FLAG) {

            @Suppress("UNCHECKED_CAST") val resultMap = msg.obj as Map<String, String>
            val payResult = PayResult(resultMap)
            LogUtil.e(JsonUtil.toJson(payResult))
            val resultStatus = payResult.resultStatus//同步返回需要验证的信息
            // Status "9000" opens the result screen with rebate_amount, closes
            // OrderConfirmActivity and finishes this screen. Status "6001" shows the cancel toast.
            // Any other status shows the memo, or "支付失败" when the memo is null.
            if (TextUtils.equals(resultStatus, "9000")) {
                when (AnalyticsConfig.getChannel(myContext)) {
                    "baidu_AD" -> {
                        WXPayResultActivity.start(myContext, 0, rebate_amount)
                    }
                    else -> {
                        WXPayResultActivity.start(myContext, 0, rebate_amount)
                    }
                }
                MyApplication.instance?.closeActivity("OrderConfirmActivity")
                finishActivity()
            } else if (TextUtils.equals(resultStatus, "6001")) {
                toastShortCenter("支付取消")
                LogUtil.e("支付取消")
            } else {
                LogUtil.e(payResult.memo ?: "支付失败")
                toastShortCenter(payResult.memo ?: "支付失败")
            }
        }
        false
    })


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is handled only when it carries REQ_CODE and a non-null Intent, and its
        // "resultInfo" extra must also be present. Otherwise nothing happens.
        if (requestCode == REQ_CODE && data != null) {
            val resultInfo = data.getSerializableExtra("resultInfo") as ResultInfo?
            if (resultInfo != null) {
                val respCode = resultInfo.respCode
                val respMsg = resultInfo.respMsg
                val orderInfo = resultInfo.orderInfo
                // "0000" follows the same success path as Alipay, but WXPayResultActivity is
                // started without a rebate. Any other code logs the response and shows a generic
                // failure toast.
                if ("0000" == respCode) {
                    LogUtil.d("应答码：" + respCode + "\n应答描述:" + respMsg + "\n订单详情：" + orderInfo)
                    when (AnalyticsConfig.getChannel(myContext)) {
                        "baidu_AD" -> {
                            WXPayResultActivity.start(myContext, 0)
                        }
                        else -> {
                            WXPayResultActivity.start(myContext, 0)
                        }
                    }
                    MyApplication.instance?.closeActivity("OrderConfirmActivity")
                    finishActivity()
                } else {
                    LogUtil.e("应答码：" + respCode + "\n应答描述:" + respMsg)
                    toastShortCenter("支付失败")
                }
            }
        }
    }

}
