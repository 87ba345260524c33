/*
 * Wraps one WalletLogBean so the list can map it to WalletChildVH.
 */
package com.dalleza.haochang.app.user.user.vovh

import com.dalleza.haochang.app.user.user.bean.WalletLogBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class WalletChildVO: BaseVO(){
    var bean: WalletLogBean? = null
}
