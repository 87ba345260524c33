/*
 * Event with a required integer code, unlike LoginInEvent's nullable one.
 */
package com.zalvolio.haochang.app.general.event

data class LoginOutEvent(
        val code: Int
)
