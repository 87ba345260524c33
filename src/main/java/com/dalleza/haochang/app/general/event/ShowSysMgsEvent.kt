/*
 * Event that carries an optional chat message meant to be shown.
 */
package com.dalleza.haochang.app.general.event

import com.dalleza.haochang.app.im.bean.ChatMessage

data class ShowSysMgsEvent(val message: ChatMessage? = null)
