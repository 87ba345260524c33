/*
 * Event carrying an optional integer code, null unless supplied.
 */
package com.dalleza.haochang.app.general.event

data class LoginInEvent(val code:Int? = null)
