/*
 * One chat session entry in ImHomeBean.session_list; every field is a nullable var defaulting to
 * null, so any field can be absent.
 */
package com.dalleza.haochang.app.im.bean

data class ChatconversationBean(
    var user_id: Int? = null,
    var unread_num: Int? = null,
    var message: String? = null,
    var message_type: String? = null,
    var message_time: String? = null,
    var user_avatar: String? = null,
    var user_nickname: String? = null,
    var target_user_id: Int? = null,
    var target_user_avatar: String? = null,
    var target_user_nickname: String? = null,
    var target_user_mobile: String? = null,
    var target_user_type: Int? = null,
    var red: Int? = null
)
