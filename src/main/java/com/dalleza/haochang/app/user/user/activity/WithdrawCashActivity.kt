/*
 * Handles withdrawing the user's available balance after an SMS code step, and binding an Alipay
 * or WeChat account. initData fetches the last withdrawal info, which sets the withdrawable limit,
 * fills in a known account and shows the amount. The submit button checks the input, opens the SMS
 * dialog and asks for a code; the dialog's callback then sends the withdrawal, and success reloads
 * the info. Picking a method in ChooseWithdrawDialog starts either Alipay authorization (an auth
 * string, a background AuthTask, then the main-thread handler) or the Umeng WeChat profile flow,
 * and each ends in a presenter bind call. EventBus is switched on before creation so that WeChat
 * auth responses reach onCommonEvent.
 */
package com.dalleza.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.user.user.bean.AuthResult
import com.dalleza.haochang.app.user.user.bean.AuthTokenBean
import com.dalleza.haochang.app.user.user.bean.BindUserInfoBean
import com.dalleza.haochang.app.user.user.bean.WithdrawLastInfoBean
import com.dalleza.haochang.app.user.user.present.WithdrawCashPresenter
import com.dalleza.haochang.app.user.user.view.WithdrawCashView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.EditTextDecimal
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WEditText
import com.dalleza.haochang.base.wedgit.WTextView
import com.alipay.sdk.app.AuthTask
import com.dh.zxinglibrary.camera.cameralibrary.util.LogUtil
import com.orhanobut.hawk.Hawk
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.handler.UMWXHandler

import java.text.DecimalFormat

import org.greenrobot.eventbus.Subscribe

class WithdrawCashActivity : BaseAppActivity(), WithdrawCashView {
    private var dialog: ChooseWithdrawDialog? = null
    private var smsWithDeawDialog: SmsDialog? = null
    /**
     * This is the upper limit for the submit check; it stays 0.0 until withdrawLastInfo arrives,
     * so any positive amount is rejected before then.
     */
    private var withdrawable = 0.0
    override fun setLayout(): Int {
        return R.layout.activity_withdraw_cash
    }

    override fun getIntentData() {}

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawCashActivity::class.java))
        }
    }

    private val presenter = WithdrawCashPresenter(this)
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("提现")
        setToolbarRightTv("提现记录") {
            WithdrawCashIndexActivity.start(getMyContext())
        }


        dialog = ChooseWithdrawDialog()
        // A choice closes the dialog, records the type and clears the other method's bound id
        // before its own authorization starts.
        dialog?.onClick = object : ChooseWithdrawDialog.OnClick {
            override fun onRadioCheck(checkedType: Int) {
                dialog?.dismiss()
                this@WithdrawCashActivity.checkedType = checkedType
                when (checkedType) {
                    ChooseWithdrawDialog.TYPE_ZFB -> {
                        wx_id = 0
                        presenter.alipayParam()
                    }
                    ChooseWithdrawDialog.TYPE_WX -> {
                        zfb_id = 0
                        authWX()
                    }
                }
            }

        }

        // The dialog is built with amount 0.0; the real amount comes through setPricel once the
        // submit checks pass.
        smsWithDeawDialog = SmsDialog(0.0, object : SmsDialog.OnClick {
            override fun onWithDraw(smsStr: String, price: Double) {
                // The code is kept in sms because the later Alipay and WeChat bind calls also send
                // it; the phone is read again from Hawk on every submit.
                this@WithdrawCashActivity.sms = smsStr
                val tel = Hawk.get<String>("user_phone")
                val acc: String = findViewById<WEditText>(R.id.ed_zfb).text.toString()
                presenter.withdrawSubmit(tel, sms, acc, price)
                UMEventUtil.onEvent(getMyContext(), "user_DC_refund_refund", "我的-提现-提现")
                smsWithDeawDialog?.dismiss()
            }

        })

        //微信SDK
        val wxHandler: UMWXHandler = UMShareAPI.get(applicationContext).getHandler(SHARE_MEDIA.WEIXIN) as UMWXHandler
        wxHandler.wxEventHandler

    }

    override fun initData() {
        presenter.withdrawLastInfo()
    }

    override fun withdrawLastInfo(bean: WithdrawLastInfoBean) {
        // A null withdrawable becomes 0.0, which blocks every withdrawal.
        withdrawable = bean.withdrawable?.toDouble() ?: 0.0
        // Only a non-empty account overwrites the field, so a null or empty one keeps whatever the
        // user typed.
        if (bean.alipay_account != null) {
            if (bean.alipay_account!!.isNotEmpty()) {
                findViewById<WEditText>(R.id.ed_zfb).setText(bean.alipay_account)
            }
        }
        findViewById<TextView>(R.id.tv_company_name).text = bean.company_name
        //提现金额
        findViewById<TextView>(R.id.tv_amount).text = "当前可提现金额 ${DecimalFormat("0.00").format(withdrawable)}元"
    }


    override fun initListener() {

        findViewById<RelativeLayout>(R.id.btn_account).setOnClickListener {

        }

        // Checks run in order (account present, amount present, amount at most withdrawable,
        // amount above 0), and the first failure shows a toast and stops. With withdrawable 100,
        // input 150 fails the third check, and input 0 passes it but fails the fourth.
        findViewById<WTextView>(R.id.btn_tx).setOnClickListener {
            if (findViewById<WEditText>(R.id.ed_zfb).text.toString().isEmpty()) {
                toastShortCenter("请输入支付宝账号")
                return@setOnClickListener
            }
            val pricel = findViewById<EditTextDecimal>(R.id.ed_amount).text.toString()
            if (pricel.isEmpty()) {
                toastShortCenter("请输入金额")
                return@setOnClickListener
            }

            val iPricel = pricel.toDouble()

            if (iPricel > withdrawable) {
                toastShortCenter("超过可提现金额")
                return@setOnClickListener

            }
            if (iPricel <= 0) {
                toastShortCenter("请输入大于0的金额")
                return@setOnClickListener
            }
            // No money moves here: the withdrawal is only sent after the user enters the code in
            // the dialog.
            showWithDeawDialog()
            smsWithDeawDialog?.setPricel(iPricel)
            presenter.smsSend(phone, 6)

        }
    }


    /**
     * checkedType is 1 for Alipay and 2 for WeChat; the two ids hold the bound accounts returned
     * by the server, and 0 means none is bound.
     */
    private var checkedType = 1//1、支付宝，2、微信
    private var wx_id = 0//绑定微信的id
    private var zfb_id = 0

    /**
     * This stays empty until the SMS dialog is submitted, so a bind done before that sends an
     * empty code.
     */
    private var sms: String = ""

    /**
     * The phone is read from Hawk once, on first use, and then reused for the life of the
     * activity.
     */
    private val phone by lazy {
        Hawk.get<String>("user_phone")
    }

    private fun showWithDeawDialog() {
        // The isAdded check keeps the same dialog fragment from being shown again while it is
        // still attached.
        if (smsWithDeawDialog != null && !smsWithDeawDialog!!.isAdded) {
            if (smsWithDeawDialog != null) {
                smsWithDeawDialog!!.show(supportFragmentManager, "")
            }
        }
    }

    override fun withDrawSucc(amount: Double) {
        // Reloading after success refreshes withdrawable and the amount label.
        initData()
    }

    override fun alipayParam(auth: String) {
        // authV2 blocks, so it runs on its own thread; its result map goes back as message 1 to
        // mHandler.
        val runnable = Runnable {
            val authTask = AuthTask(myContext as Activity)
            val result = authTask.authV2(auth, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val authThread = Thread(runnable)
        authThread.start()
    }


    /**
     * The handler is created while the activity is being built, so handleMessage runs on the main
     * thread, where the views and presenter can be used.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val result =
                        AuthResult(msg.obj as Map<String?, String?>, true)
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (result.resultStatus == "9000" && result.resultCode == "200") {
                        LogUtil.e("获取授权成功 ：${result.resultStatus}")
                        presenter.alipayBind(result.authCode ?: "", phone, sms)
                    } else {
                        // 其他状态值则为授权失败
                        LogUtil.e("获取授权失败")
                    }
                }
            }
        }
    }

    override fun alipayBind(bean: AuthTokenBean) {
        findViewById<ImageView>(R.id.img).setImageResource(R.drawable.icon_zfb)
        findViewById<TextView>(R.id.tv_zffs).text = "支付宝（${bean.nick_name}）"
        // A missing id is stored as 0, the same as "not bound".
        zfb_id = bean.id?.toInt() ?: 0
    }

    /**
     * The Umeng profile request returns a WeChat field map, and any missing key becomes an empty
     * string. The label changes to WeChat before the server bind answers, and wepayBind then sends
     * every field together with the phone and the SMS code.
     */
    private fun authWX() {
        UMShareAPI.get(myContext).getPlatformInfo(
            this,
            SHARE_MEDIA.WEIXIN,
            object : UMAuthListener {
                override fun onStart(platform: SHARE_MEDIA?) {}
                override fun onComplete(
                    platform: SHARE_MEDIA?,
                    action: Int,
                    data: MutableMap<String, String>?
                ) {
                    LogUtil.e("提现模块微信认证返回的数据：${data?.keys}")
                    /**
                     * openid	微信ID
                     * name	用户名，昵称
                     * sex	性别
                     * city	城市
                     * province	省份
                     * country	国家
                     * headimgurl
                     * privilege
                     * unionid
                     */
                    val openid: String = data?.get("openid") ?: ""
                    val nick_name: String = data?.get("name") ?: ""
                    val sex = data?.get("sex") ?: ""
                    val city = data?.get("city") ?: ""
                    val province = data?.get("province") ?: ""
                    val country = data?.get("country") ?: ""
                    val avatar: String = data?.get("headimgurl") ?: ""
                    val privilege = data?.get("privilege") ?: ""
                    val unionid: String = data?.get("unionid") ?: ""

                    LogUtil.e("data = ${data?.keys}")

                    findViewById<ImageView>(R.id.img).setImageResource(R.drawable.icon_wx)
                    findViewById<TextView>(R.id.tv_zffs).text = "微信（${nick_name}）"
                    presenter.wepayBind(
                        openid,
                        unionid,
                        avatar,
                        country,
                        province,
                        city,
                        nick_name,
                        sex,
                        privilege,
                        phone,
                        sms
                    )


                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                    LogUtil.e(t?.message)
                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {}
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed on to UMShareAPI so the Umeng flow started by authWX can finish and
        // call its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe
    fun onCommonEvent(event: CommenEvent) {
        // Only events with this message are handled, and their obj must be a SendAuth.Resp; its
        // code is exchanged for an access token by the presenter.
        if (event.msg == "微信提现") {
            val resp = event.obj as SendAuth.Resp

            presenter.getAccessToken(resp.code)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate, so it is already in effect while the base class's
        // onCreate runs.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    override fun wepayBind(bean: BindUserInfoBean?) {
        // A null bean or a missing id leaves wx_id at 0.
        wx_id = bean?.id?.toInt() ?: 0
    }
}
