/*
 * Checkout screen that shows an order's total, number and contact details and starts payment
 * through WeChat or Alipay. The payment method lives in pay_type, which is 2 (Alipay) by default
 * and 1 for WeChat, and the two option buttons switch it. btn_pay asks the presenter to create the
 * payment, and its orderPay callback hands the returned PayBean to the chosen SDK. Each branch
 * posts a FinishActivityEvent tagged "OrderCheckstandActivity" as soon as the payment starts. The
 * Alipay result comes back from a worker thread through mHandler, which on success opens the
 * result screen and closes this one.
 */
package com.zalvolio.haochang.app.manufacturer.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.zalvolio.haochang.app.manufacturer.order.present.CheckstandPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.CheckstandView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.wxapi.WXPayResultActivity

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.order_activity_checkstand.*

import org.greenrobot.eventbus.EventBus

class OrderCheckstandActivity : BaseActivity(), CheckstandView {
    
    
    private var total: Double? = null
    private var order_no: String? = null
    private var name: String? = null
    private var phone: String? = null
    private var address: String? = null
    private val presenter = CheckstandPresenter(this)
    /**
     * Starts at 2, so Alipay is used unless the WeChat option is tapped; nothing here sets the
     * initial checkmarks, which come from the layout.
     */
    private var pay_type = 2
    override fun getIntentData() {
        // A missing total reads as 0.0.
        total =  intent?.getDoubleExtra("total", 0.0)
        order_no =  intent?.getStringExtra("order_no")
        name = intent?.getStringExtra("name")
        phone = intent?.getStringExtra("phone")
        address = intent?.getStringExtra("address")
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("收银台")

        // Formats to two decimals, so 12.5 shows as "¥ 12.50" and a null total shows "¥ 0.00".
        tv_total.text = "¥ ${DecimalFormat("0.00").format(total ?: 0)}"
        tv_order_no.text = "订单编号：${order_no}"
        tv_info.text = "$name    $phone"
        tv_address.text = address
    }

    override fun initData() {

    }

    override fun initListener() {
        btn_pay.setOnClickListener {
            // The branch in orderPay reads pay_type when the response arrives, not when the button
            // is tapped, so switching option in between changes which SDK receives the bean.
            presenter.orderPay(order_no ?: "",pay_type)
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


    override fun orderPay(bean: PayBean) {
        when(pay_type){
            1-> {
                // A null api makes this compare true with null, which counts as WeChat not
                // installed; a null support level below falls back to 0 and fails the version
                // check.
                if (true == MyApplication.instance?.api?.isWXAppInstalled) {
                    // minimum WeChat API level that supports payment
                    if(MyApplication.instance?.api?.wxAppSupportAPI ?: 0 >= 570425345) {
                        // Each field of the request is copied straight from the PayBean given to
                        // orderPay.
                        val req = PayReq().apply {
                            appId = bean.appid
                            partnerId = bean.partnerid
                            prepayId = bean.prepayid
                            packageValue= bean.packageValue
                            timeStamp= bean.timestamp
                            nonceStr= bean.noncestr
                            sign= bean.sign
                        }
                        MyApplication.instance?.api?.sendReq(req)
                        // Posted right after the request is sent rather than after WeChat reports
                        // a result, so listeners act before the payment is known to have
                        // succeeded.
                        EventBus.getDefault().post(FinishActivityEvent("OrderCheckstandActivity"))
                    }else{
                        toastShortCenter("当前Android版本不支持微信支付")
                    }
                }else{
                    toastShortCenter("请安装微信")
                }
            }
            2->{
                // payV2 waits for the Alipay result, and the result map is handed back through
                // mHandler under SDK_PAY_FLAG so it is handled off the worker thread.
                val payRunnable = Runnable() {
                    // 构造PayTask 对象
                    val alipay = PayTask(myContext as Activity)
                    // 调用支付接口，获取支付结果
                    val result = alipay.payV2(bean.data, true)
                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }
                // 必须异步调用
                val payThread = Thread(payRunnable)
                payThread.start()
                // As in the WeChat branch, this is posted while the payment thread may still be
                // running.
                EventBus.getDefault().post(FinishActivityEvent("OrderCheckstandActivity"))
            }
        }

    }

    /**
     * Created during activity construction on the main thread, so it delivers on the main looper
     * and may update views; returning false lets Handler.handleMessage run as well.
     */
    private val mHandler = Handler { msg ->
        if (msg.what == SDK_PAY_FLAG) {
            val payResult = PayResult(msg.obj as Map<String, String>)
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (resultStatus == "9000") {
                // A PURCHASE action is logged only for the "official" channel.
                if(AnalyticsConfig.getChannel(myContext) == "official"){
                    BaiduAction.logAction("PURCHASE")
                }
                WXPayResultActivity.start(myContext,0)
                finishActivity()
            } else {
                // 判断resultStatus 为非9000则代表可能支付失败
                toastShortCenter("支付失败")
            }
        }
        false
    }

    override fun setLayout(): Int {
        return R.layout.order_activity_checkstand
    }

    companion object {
        /**
         * Tags messages from the Alipay thread so that mHandler ignores any other what value.
         */
        const val SDK_PAY_FLAG = 1

        @JvmStatic
        fun start(context: Context,total: Double,order_no: String,name: String,phone: String,address: String) {
            val intent = Intent(context, OrderCheckstandActivity::class.java).apply {
                putExtra("total",total)
                putExtra("order_no",order_no)
                putExtra("name",name)
                putExtra("phone",phone)
                putExtra("address",address)
            }
            context.startActivity(intent)
        }
    }
}
