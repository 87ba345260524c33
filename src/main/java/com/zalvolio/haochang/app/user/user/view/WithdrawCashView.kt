/*
 * Callbacks WithdrawCashPresenter drives: bound account info, wallet data, the Alipay
 * authorisation string and the auth-token user info.
 */
package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.user.user.bean.AuthTokenBean
import com.zalvolio.haochang.app.user.user.bean.BindUserInfoBean
import com.zalvolio.haochang.app.user.user.bean.WalletIndexBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * getAuthToken receives the nested alipay_user_info_share_response, not the whole
 * GetAuthTokenBean.
 */
interface WithdrawCashView : BaseView {

    /**
     * 绑定信息
     */
    fun bindUserInfo(bean: BindUserInfoBean)

    /**
     * 数据渲染
     */
    fun walletIndex(bean: WalletIndexBean)

    /**
     * 支付宝授权信息
     */
    fun alipayParam(auth: String)

    /**
     * 获取token
     */
    fun getAuthToken(bean: AuthTokenBean)
}
