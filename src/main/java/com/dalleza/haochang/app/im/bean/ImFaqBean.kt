/*
 * One question-and-answer entry; its four nullable fields have no defaults, so each must be
 * passed.
 */
package com.dalleza.haochang.app.im.bean

data class ImFaqBean(
    val id: Int?,
    val question: String?,
    val answer: String?,
    val is_parent: Int?
)
