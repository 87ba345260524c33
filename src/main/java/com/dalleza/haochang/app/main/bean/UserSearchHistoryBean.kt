/*
 * Pairs two non-null string lists, history and recommend, which have no defaults and must both be
 * supplied.
 */
package com.dalleza.haochang.app.main.bean

data class UserSearchHistoryBean(
    val history: List<String>,
    val recommend: List<String>
)
