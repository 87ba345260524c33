/*
 * Event carrying an optional tag string, null unless supplied.
 */
package com.dalleza.haochang.app.general.event

data class FinishActivityEvent(val tag:String? = null)
