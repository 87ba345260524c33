package com.dalleza.haochang.app.user.user.vovh

import com.dalleza.haochang.app.user.user.bean.WalletLogBean
import com.dalleza.myrecyclerview.vovh.BaseVO

/**
 * One month of the wallet log: the month and its entries.
 */
class WalletVO : BaseVO() {
    var time: String? = null
    var list: MutableList<WalletLogBean>? = null
}
