/*
 * Extends BaseView with a Wallet callback and a mutable list of WalletLogBean log entries.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.app.user.user.bean.WalletLogBean
import com.dalleza.haochang.base.interfaces.BaseView

interface WalletView : BaseView {
    fun walletUser(bean: Wallet)
    fun walletRemainLog(list: MutableList<WalletLogBean>)
}
