/*
 * Event pairing a mutable msg string with an optional payload.
 */
package com.dalleza.haochang.app.general.event

data class CommenEvent(var msg: String, var obj: Any? = null)
