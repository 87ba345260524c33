/*
 * Carries an integer code with a login-out notification event.
 */
package com.dalleza.haochang.app.general.event

data class LoginOutEvent(val code: Int)
