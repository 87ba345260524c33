/*
 * Combines one Wallet with nullable lists of WalletLog and WalletBind entries, whose items may
 * also be null.
 */
package com.dalleza.haochang.app.user.user.bean

data class WalletIndexBean(
    val wallet: Wallet?,
    val log: List<WalletLog?>?,
    val bind: List<WalletBind?>?
)
