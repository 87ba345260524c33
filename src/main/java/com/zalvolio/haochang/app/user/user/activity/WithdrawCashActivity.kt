/*
 * Shows the withdrawable balance and a paged withdrawal history, and lets the user bind an Alipay
 * or WeChat account and then submit a withdrawal. Network work goes through WithdrawCashPresenter,
 * which calls back into this activity's WithdrawCashView methods. Picking an account in
 * ChooseWithdrawDialog starts that platform's authorization. The result ends up in zfb_id or
 * wx_id, and the withdraw button needs one of them before it sends anything. The fields page and
 * withdrawable are shared between list loading and the amount check, so the cap is only as fresh
 * as the last first-page load.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.AuthTask
import com.dh.zxinglibrary.camera.cameralibrary.util.LogUtil
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zalvolio.haochang.MyApplication
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.user.adapter.WithdrawCashAdapter
import com.zalvolio.haochang.app.user.user.bean.AuthResult
import com.zalvolio.haochang.app.user.user.bean.AuthTokenBean
import com.zalvolio.haochang.app.user.user.bean.BindUserInfoBean
import com.zalvolio.haochang.app.user.user.bean.WalletIndexBean
import com.zalvolio.haochang.app.user.user.present.WithdrawCashPresenter
import com.zalvolio.haochang.app.user.user.view.WithdrawCashView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.EditTextDecimal
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.haochang.base.wedgit.WTextView
import java.text.DecimalFormat

class WithdrawCashActivity(
) : BaseActivity(
), WithdrawCashView {

    /**
     * The presenter holds this activity as its view, so every result below arrives through the
     * overridden WithdrawCashView methods.
     */
    private val presenter = WithdrawCashPresenter(this)
    private var adapter: WithdrawCashAdapter? = null

    override fun getIntentData() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_withdraw_cash
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("提现")
        // The dialog is built once here and reused. showSpecDialog only shows it again, so the
        // click listener below is set a single time.
        dialog = ChooseWithdrawDialog()
        dialog?.setOnClick(object : ChooseWithdrawDialog.OnClick {
            override fun onRadioCheck(checkedType: Int) {
                dialog?.dismiss()
                // The chosen type is kept for the withdraw button. Clearing the other platform's
                // id means the previously bound account of the other kind no longer counts as
                // selected.
                this@WithdrawCashActivity.checkedType = checkedType
                if (checkedType == ChooseWithdrawDialog.TYPE_ZFB) {
                    wx_id = 0
                    // Alipay needs an auth string from the server first; it comes back through
                    // alipayParam.
                    presenter.alipayParam()
                } else if (checkedType == ChooseWithdrawDialog.TYPE_WX) {
                    zfb_id = 0
                    authWX()
                }
            }
        })

        adapter = WithdrawCashAdapter(myContext)
        findViewById<com.zalvolio.myrecyclerview.XRecyclerView>(com.zalvolio.haochang.R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(myContext)
            // This guard keeps the divider from being added twice if initView runs again on the
            // same list.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cffffff)
                )
            }
            setLoadingListener(object : com.zalvolio.myrecyclerview.XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    // A pull-to-refresh resets to the first page, which makes walletIndex replace
                    // the list instead of appending.
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
                    // The page number is advanced before the request, so walletIndex sees page > 1
                    // and appends.
                    page++
                    initData()
                }
            })
            adapter = this@WithdrawCashActivity.adapter
        }
    }

    override fun initData() {
        presenter.walletIndex(page, size)
    }

    /**
     *  钱包信息
     * @param bean WalletIndexBean?
     */
    override fun walletIndex(bean: WalletIndexBean?) {
        // A null bean or a missing log is treated as an empty page, which leads to the empty view
        // or to setNoMore.
        val datas = bean?.log ?: arrayListOf()
        if (page == 1) {
            // A missing wallet or withdrawable falls back to 0.0, so every entered amount above
            // zero is then rejected. The cap is refreshed only on page 1.
            withdrawable = (bean?.wallet?.withdrawable ?: "0.0").toDouble()
            findViewById<TextView>(com.zalvolio.haochang.R.id.tv_amount).text = "当前可提现金额 ${DecimalFormat("0.00").format(
                (bean?.wallet?.withdrawable ?: "0.0").toDouble()
            )}元"
            adapter?.getData()?.clear()

            // On a first page with no rows, the list is still cleared and notified so that old
            // rows do not stay behind the empty view.
            if (datas.isEmpty()) {
                adapter?.notifyDataSetChanged()
                setNoDataUI(com.zalvolio.haochang.R.drawable.icon_nodata_zwsj, "暂无记录")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.getData()?.addAll(datas)
                adapter?.notifyDataSetChanged()
            }
            findViewById<com.zalvolio.myrecyclerview.XRecyclerView>(com.zalvolio.haochang.R.id.recyclerView).refreshComplete()
        } else {
            if (datas.isNotNullOrEmpty()) {
                adapter?.getData()?.addAll(datas)
                // The start position is computed after the append. For example, 20 existing rows
                // plus 20 new rows give a size of 40, so the start is 40 - 20 + 1 = 21.
                adapter?.notifyItemRangeInserted(
                    (adapter?.getData()?.size ?: 0) - datas.size + 1, datas.size
                )
            } else {
                // An empty later page stops further load-more requests until the next refresh.
                findViewById<com.zalvolio.myrecyclerview.XRecyclerView>(com.zalvolio.haochang.R.id.recyclerView).setNoMore(true)
            }
            findViewById<com.zalvolio.myrecyclerview.XRecyclerView>(com.zalvolio.haochang.R.id.recyclerView).loadMoreComplete()
        }

    }

    override fun initListener() {
        //选择提现账户
        findViewById<RelativeLayout>(com.zalvolio.haochang.R.id.btn_account).setOnClickListener {
            //选择账户
            showSpecDialog()
        }
        //提现
        findViewById<WTextView>(com.zalvolio.haochang.R.id.btn_tx).setOnClickListener {

            // Both ids are 0 until a getAuthToken or bindUserInfo callback stores an account, so
            // nothing is sent before an account is bound.
            if (wx_id == 0 && zfb_id == 0) {
                toastShortCenter("请选择到账账户")
                return@setOnClickListener
            }
            val amount = findViewById<EditTextDecimal>(com.zalvolio.haochang.R.id.ed_amount).text.toString()
            if (amount.isNullOrEmpty()) {
                toastShortCenter("请输入金额")
                return@setOnClickListener
            }
            // The amount is checked against the cap from the last first-page load. For example,
            // with 12.50 withdrawable, entering 13 is refused.
            if (amount.toDouble() > withdrawable) {
                toastShortCenter("超过可提现金额")
                return@setOnClickListener
            }
            // Only a checkedType of 2 sends the bound WeChat id. Every other value goes to
            // withDraw with the amount alone.
            if (checkedType == 2) {
                presenter.createWithdraw(
                    wx_id, amount.toDouble()
                )
            } else {
                presenter.withDraw(amount.toDouble())
            }
        }
    }

    private var zfb_id = 0
    private var wx_id = 0

    private fun showSpecDialog() {
        // The isAdded check stops a second show of the same fragment instance on a quick double
        // tap.
        if (dialog?.isAdded == false) {
            dialog?.show(supportFragmentManager, "")
        }
    }

    private var dialog: ChooseWithdrawDialog? = null

    private fun authWX() {
        // If WeChat is not installed, or the app-wide api is null, the user gets a toast and no
        // authorization starts.
        if (MyApplication.instance?.api?.isWXAppInstalled != true) {
            toastShortCenter("请安装微信")
            return
        }
        // The platform info is fetched from WeChat. Only onComplete moves forward; an error is
        // only logged, and a cancel does nothing, so wx_id stays unchanged in both cases.
        UMShareAPI.get(myContext).getPlatformInfo(this@WithdrawCashActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                LogUtil.e(t?.message)
            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                LogUtil.e("提现模块微信认证返回的数据：$data")
                // Any missing key becomes an empty string, so bindUserInfo always receives nine
                // non-null arguments.
                val openid = data?.get("openid") ?: ""
                val nickname = data?.get("nickname") ?: ""
                val sex = data?.get("sex") ?: ""
                val city = data?.get("city") ?: ""
                val province = data?.get("province") ?: ""
                val country = data?.get("country") ?: ""
                val headimgurl = data?.get("headimgurl") ?: ""
                val privilege = data?.get("privilege") ?: ""
                val unionid = data?.get("unionid") ?: ""

                presenter.bindUserInfo(openid, unionid, headimgurl, country, province, city, nickname, sex, privilege)
            }

            override fun onStart(platform: SHARE_MEDIA?) {

            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {

            }

        })
    }


    /**
     * authV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * handed to mHandler with what = 1 to be handled on the thread that created the handler.
     */
    override fun alipayParam(auth: String) {
        val runnable = Runnable {
            // 构造AuthTask 对象
            val authTask = AuthTask(myContext as Activity)
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(auth, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler?.sendMessage(msg)
        }
        val authThread = Thread(runnable)
        authThread.start()
    }

    override fun getAuthToken(bean: AuthTokenBean) {
        findViewById<ImageView>(com.zalvolio.haochang.R.id.img).setImageResource(R.drawable.icon_zfb)
        findViewById<TextView>(com.zalvolio.haochang.R.id.tv_zffs).text = "支付宝（${bean.nick_name}）"
        // A missing id leaves zfb_id at 0, which the withdraw button treats as no account.
        zfb_id = bean.id ?: 0

    }

    //    1：支付宝，2：微信
    private var checkedType = 1
    override fun bindUserInfo(bean: BindUserInfoBean?) {
        findViewById<ImageView>(com.zalvolio.haochang.R.id.img).setImageResource(R.drawable.icon_wx)
        findViewById<TextView>(com.zalvolio.haochang.R.id.tv_zffs).text = "微信（${bean?.nickname}）"
        // The same rule applies to WeChat: a null bean or id keeps withdrawing blocked.
        wx_id = bean?.id ?: 0
    }

    /**
     * The current history page is 1-based. It is reset by onRefresh and advanced by onLoadMore.
     */
    private var page = 1
    private var size = 20

    //可提现金额
    private var withdrawable = 0.00

    /**
     * The handler is built on the activity's thread during construction, so the background Alipay
     * result is processed there.
     */
    private val mHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val resultObj = msg.obj as Map<String?, String?>
                val result = AuthResult(resultObj, true)
                // Only the pair of resultStatus "9000" and resultCode "200" leads on to the token
                // request. Any other pair only logs a failure, and zfb_id is left as it was.
                if (TextUtils.equals(result.resultStatus, "9000") && TextUtils.equals(
                        result.resultCode, "200"
                    )
                ) {
                    LogUtil.e("获取授权成功 ："+result)
                    presenter.getAuthToken(result.authCode)
                } else {
                    // 其他状态值则为授权失败
                    LogUtil.e("获取授权失败")
                }
            }
        }
    }

    /**
     * The empty view and the list are always shown one at a time: showing either one hides the
     * other.
     */
    override fun setNoDataUIVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            findViewById<LinearLayout>(com.zalvolio.haochang.R.id.ll_nodata1).visible()
            findViewById<com.zalvolio.myrecyclerview.XRecyclerView>(com.zalvolio.haochang.R.id.recyclerView).gone()
        } else {
            findViewById<LinearLayout>(com.zalvolio.haochang.R.id.ll_nodata1).gone()
            findViewById<com.zalvolio.myrecyclerview.XRecyclerView>(com.zalvolio.haochang.R.id.recyclerView).visible()
        }
    }

    /**
     * The empty state is made visible first, and then it gets its image and text.
     */
    override fun setNoDataUI(resId: Int, noDataText: String) {
        setNoDataUIVisibility(View.VISIBLE)
        findViewById<ImageView>(com.zalvolio.haochang.R.id.img_nodata1).setImageResource(resId)
        findViewById<TextView>(com.zalvolio.haochang.R.id.tv_nodata1).text = noDataText
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, WithdrawCashActivity::class.java)
            context.startActivity(starter)
        }
    }
}
