/*
 * Carries a message string plus an optional payload of any type, null when omitted.
 */
package com.dalleza.haochang.app.general.event

data class CommonEvent(var msg: String, var obj: Any? = null)
