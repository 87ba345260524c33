/*
 * Extends BaseView with callbacks for Alipay and wepay binding, wallet data, an SMS code, the last
 * withdrawal and a successful withdrawal. Every method has an empty default body, so an
 * implementer overrides only the callbacks it needs.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.AuthTokenBean
import com.dalleza.haochang.app.user.user.bean.BindUserInfoBean
import com.dalleza.haochang.app.user.user.bean.WalletIndexBean
import com.dalleza.haochang.app.user.user.bean.WithdrawLastInfoBean
import com.dalleza.haochang.base.interfaces.BaseView

interface WithdrawCashView : BaseView {
    fun alipayBind(bean: AuthTokenBean){

    }
    fun walletIndex(bean: WalletIndexBean?) {}
    /**
     * Unlike AuthenticateView.smsSend, this variant also receives an Int type alongside the code.
     */
    fun smsSend(code: String, type: Int) {
    }

    fun alipayParam( auth:String) {
    }

   fun wepayBind(bean: BindUserInfoBean?) {}
   fun withdrawLastInfo(bean: WithdrawLastInfoBean) {}
    /**
     * The withdrawn amount arrives as a Double.
     */
    fun withDrawSucc(amount:Double) {}
}
