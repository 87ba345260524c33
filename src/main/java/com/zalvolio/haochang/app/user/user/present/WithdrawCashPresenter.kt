/*
 * Connects a withdrawal screen to ApiModel: each public method sends one request through the
 * shared model and routes the outcome back to the view it was built with. Every failure is logged
 * and shown as a short centred toast of the throwable's message. A success either hands the
 * unpacked payload to the matching view callback or, for the two withdrawal calls, only shows a
 * fixed success toast. Only withDraw and createWithdraw show the loading indicator, yet
 * bindUserInfo and walletIndex also hide it in both outcomes.
 */
package com.zalvolio.haochang.app.user.user.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.user.user.bean.BindUserInfoBean
import com.zalvolio.haochang.app.user.user.bean.GetAuthTokenBean
import com.zalvolio.haochang.app.user.user.bean.WalletIndexBean
import com.zalvolio.haochang.app.user.user.view.WithdrawCashView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class WithdrawCashPresenter(val view: WithdrawCashView) {
    /**
     * One model instance per presenter, created at construction and reused by every request.
     */
    private val model = ApiModel()

    fun alipayParam() {
        model.alipayParam(object : BaseListener<BaseBean<String>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<String>) {
                // A null data field ends the request with no callback and no toast.
                response.data?.let { view.alipayParam(it) }
            }
        })
    }

    fun getAuthToken(code: String) {
        model.getAuthToken(code, object : BaseListener<BaseBean<GetAuthTokenBean>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<GetAuthTokenBean>) {
                // Only the nested response object is null-checked; when it is null the view gets
                // nothing.
                response.data.alipay_user_info_share_response?.let { view.getAuthToken(it) }
            }
        })
    }

    fun withDraw(amount: Double) {
        // Paired with hideLoading in both listener branches, so the indicator clears however the
        // request ends.
        view.showLoading()
        model.withDraw(amount, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // The response body is ignored; success is signalled only by the fixed "operation
                // succeeded" toast.
                view.toastShortCenter("操作成功")

            }
        })
    }

    fun createWithdraw(id: Int, amount: Double) {
        view.showLoading()
        model.createWithdraw(id, amount, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                // The toast comes before the indicator is hidden, the reverse of withDraw, but
                // both branches still end with it hidden.
                view.hideLoading()
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.toastShortCenter("操作成功")
                view.hideLoading()
            }
        })
    }

    //绑定提现微信信息
    fun bindUserInfo(
        openid: String,
        unionid: String,
        headimgurl: String,
        country: String,
        province: String,
        city: String,
        nickname: String,
        sex: String,
        privilege: String,
    ) {
        // No showLoading precedes this request, so the hideLoading calls below only clear an
        // indicator the caller may have shown.
        model.bindUserInfo(
            openid,
            unionid,
            headimgurl,
            country,
            province,
            city,
            nickname,
            sex,
            privilege,
            object : BaseListener<BaseBean<BindUserInfoBean>> {
                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.message)
                    view.toastShortCenter(t.message)
                    view.hideLoading()
                }

                override fun onRequestSuccess(response: BaseBean<BindUserInfoBean>) {
                    view.hideLoading()
                    view.bindUserInfo(response.data)
                }
            })
    }

    /**
     * 用户查询钱包
     */
    fun walletIndex(page: Int, size: Int) {
        // Page and size go to the model unchanged; loading is handled as in bindUserInfo.
        model.walletIndex(page, size, object : BaseListener<BaseBean<WalletIndexBean>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.hideLoading()
            }

            override fun onRequestSuccess(response: BaseBean<WalletIndexBean>) {
                view.hideLoading()
                view.walletIndex(response.data)
            }
        })
    }
}
