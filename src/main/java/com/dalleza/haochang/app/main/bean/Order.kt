/*
 * Holds per-status order counts; each is nullable and defaults to zero.
 */
package com.dalleza.haochang.app.main.bean

data class Order(
    val WAIT_PAY: Int? = 0,
    val WAIT_SEND: Int? = 0,
    val WAIT_RECEIVE: Int? = 0,
    val WAIT_REFUND: Int? = 0
)
