/*
 * Pairs an optional wallet with a non-null list of wallet log entries.
 */
package com.zalvolio.haochang.app.user.user.bean

data class WalletIndexBean(
    val wallet: Wallet?,
    val log: List<WalletLog>
)
