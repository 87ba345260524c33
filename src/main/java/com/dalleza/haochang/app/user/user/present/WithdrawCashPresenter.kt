/*
 * Backs the withdraw-cash screen: SMS codes, account binding, withdrawal submission and wallet
 * listing each wrap one ApiModel call in a BaseListener that updates WithdrawCashView's loading
 * state and hands data or an error message back. getAccessToken and getUserInfo bypass ApiModel
 * and use OkHttp directly as a chain: an authorization code is exchanged for an access token and
 * openid, and those two values then request the user's profile. Their callbacks run on OkHttp's
 * background thread, so the toasts they raise are posted to the main looper.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.BindUserInfoBean
import com.dalleza.haochang.app.user.user.bean.GetAuthTokenBean
import com.dalleza.haochang.app.user.user.bean.WalletIndexBean
import com.dalleza.haochang.app.user.user.bean.WithdrawLastInfoBean
import com.dalleza.haochang.app.user.user.view.WithdrawCashView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

import android.os.Handler
import android.os.Looper

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class WithdrawCashPresenter(val view: WithdrawCashView) {

    /**
     * Shared by every ApiModel-based method below; the two OkHttp methods build their own clients
     * instead.
     */
    private val model: ApiModel = ApiModel()

    fun smsSend(mobile: String, type: Int) {
        view.showLoading()
        model.smsSend(mobile, type, object : BaseListener<BaseBean<List<Int>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            // The response body is ignored; the view gets an empty string plus the same type it
            // was called with.
            override fun onRequestSuccess(response: BaseBean<List<Int>>) {
                view.hideLoading()
                view.smsSend("", type)
            }
        })
    }

    /**
     * Starts no loading indicator and hides none; errors are both logged and toasted, and a null
     * data value is dropped.
     */
    fun alipayParam() {
        model.alipayParam(object : BaseListener<BaseBean<String>> {
            override fun onRequestError(t: Throwable) {
                com.dalleza.haochang.base.util.LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<String>) {
                response.data?.let { view.alipayParam(it) }
            }
        })
    }

    fun alipayBind(code: String, mobile: String, sms_code: String) {
        model.alipayBind(code, mobile, sms_code, object : BaseListener<BaseBean<GetAuthTokenBean>> {
            override fun onRequestError(t: Throwable) {
                com.dalleza.haochang.base.util.LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<GetAuthTokenBean>) {
                // Only the nested share response is forwarded; if that field is null,
                // view.alipayBind is not called.
                response.data.alipay_user_info_share_response?.let { view.alipayBind(it) }
            }
        })
    }

    fun withdrawLastInfo() {
        view.showLoading()

        model.withdrawLastInfo(object : BaseListener<BaseBean<WithdrawLastInfoBean>> {
            override fun onRequestError(t: Throwable) {
                com.dalleza.haochang.base.util.LogUtil.e(t.message)
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<WithdrawLastInfoBean>) {
                view.hideLoading()
                view.withdrawLastInfo(response.data)
            }
        })
    }

    /**
     * Success here, in withDraw and in createWithdraw is handled the same way: a fixed success
     * toast, then withDrawSucc with the amount this method was given, not a value read from the
     * response.
     */
    fun withdrawSubmit(mobile: String, sms_code: String, alipay_account: String, amount: Double) {
        view.showLoading()

        model.withdrawSubmit(mobile, sms_code, alipay_account, amount, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                com.dalleza.haochang.base.util.LogUtil.e(t.message)
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("操作成功")
                view.withDrawSucc(amount)
            }
        })
    }

    fun withDraw(id: Int, amount: Double, mobile: String, sms_code: String) {
        view.showLoading()

        model.withDraw(id, amount, mobile, sms_code, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                com.dalleza.haochang.base.util.LogUtil.e(t.message)
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("操作成功")
                view.withDrawSucc(amount)
            }
        })
    }

    /**
     * Same request shape as withDraw; only the ApiModel endpoint differs, and on error the toast
     * is shown before loading is hidden.
     */
    fun createWithdraw(id: Int, amount: Double, mobile: String, sms_code: String) {
        view.showLoading()

        model.createWithdraw(id, amount, mobile, sms_code, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                com.dalleza.haochang.base.util.LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.hideLoading()
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("操作成功")
                view.withDrawSucc(amount)
            }
        })
    }

    /**
     * Passes the eleven arguments to ApiModel in the order declared. It shows no loading indicator
     * itself, yet both callbacks hide it.
     */
    fun wepayBind(openid: String, unionid: String, headimgurl: String,
                  country: String, province: String, city: String, nickname: String,
                  sex: String, privilege: String, mobile: String, sms_code: String) {
        model.wepayBind(openid, unionid, headimgurl, country, province, city, nickname, sex, privilege, mobile, sms_code, object : BaseListener<BaseBean<BindUserInfoBean>> {
            override fun onRequestError(t: Throwable) {
                com.dalleza.haochang.base.util.LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.hideLoading()
            }

            override fun onRequestSuccess(response: BaseBean<BindUserInfoBean>) {
                view.hideLoading()
                view.wepayBind(response.data)
            }
        })
    }

    /**
     * page and size go to ApiModel unchanged. Like wepayBind, this method only hides loading and
     * never shows it.
     */
    fun walletIndex(page: Int, size: Int) {
        model.walletIndex(page, size, object : BaseListener<BaseBean<WalletIndexBean>> {
            override fun onRequestError(t: Throwable) {
                com.dalleza.haochang.base.util.LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.hideLoading()
            }

            override fun onRequestSuccess(response: BaseBean<WalletIndexBean>) {
                view.hideLoading()
                view.walletIndex(response.data)
            }
        })
    }

    fun getAccessToken(code: String) {
        // Builds the token-exchange query from appid, secret, the caller's code and
        // grant_type=authorization_code, all appended as plain text.
        val url = StringBuffer()
                .append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=")
                .append("YOUR_WECHAT_APP_ID")
                .append("&secret=")
                .append("YOUR_WECHAT_APP_SECRET")
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code")
        // A new OkHttpClient is created on each call.
        val httpClient = OkHttpClient()
        val request = Request.Builder()
                .url(url.toString())
                .get()
                .build()
        val call = httpClient.newCall(request)
        // enqueue returns at once; onFailure and onResponse run later on OkHttp's worker thread,
        // not the main thread.
        call.enqueue(object: Callback {
            override fun onFailure(call: Call, e: IOException?) {
                view.hideLoading()
                e?.printStackTrace()
                // The toast is posted to the main looper because this callback runs on a
                // background thread.
                Handler(Looper.getMainLooper()).post { view.toastShortCenter(e?.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                view.hideLoading()
                // The body can be read only once. A null body becomes "", and JSONObject("")
                // throws JSONException, so that case ends in the catch below.
                val json = response.body()?.string()
                try {
                    val jsonObj = JSONObject(json?:"")
                    // getString throws JSONException when a key is absent, so a reply without
                    // access_token or openid goes to the catch and getUserInfo is never reached.
                    val accessToken = jsonObj.getString("access_token")
                    val openid = jsonObj.getString("openid")
                    // Chains the second request from this worker thread; getUserInfo enqueues it
                    // asynchronously.
                    getUserInfo(accessToken, openid)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post { view.toastShortCenter(e.message) }
                }
            }
        })
    }

    fun getUserInfo(access_token: String, openid: String) {
        // access_token and openid come straight from the first response and are concatenated into
        // the query as they are.
        val url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid
        val httpClient = OkHttpClient()
        val request = Request.Builder()
                .url(url)
                .get()
                .build()
        val call = httpClient.newCall(request)
        call.enqueue(object: Callback {
            // Unlike getAccessToken, a failure here is only printed; no toast reaches the user.
            override fun onFailure(call: Call, e: IOException?) {
                view.hideLoading()
                e?.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                view.hideLoading()
                val json = response.body()?.string()
                try {
                    val jsonObj = JSONObject(json?:"")
                    // Each getString throws JSONException if its key is missing, so reading stops
                    // at the first absent field in this order and control jumps to the catch.
                    jsonObj.getString("openid")
                    jsonObj.getString("nickname")
                    jsonObj.getString("sex")
                    jsonObj.getString("city")
                    jsonObj.getString("province")
                    jsonObj.getString("country")
                    jsonObj.getString("headimgurl")
                    jsonObj.getString("privilege")
                    jsonObj.getString("unionid")
                } catch (e: JSONException) {
                    // Parse failures are only printed; the view is not notified.
                    e.printStackTrace()
                }
            }
        })
    }

}
