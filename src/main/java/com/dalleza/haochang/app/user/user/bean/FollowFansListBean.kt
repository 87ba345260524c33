/*
 * Pairs a nullable total with a nullable list of FollowFansBean entries.
 */
package com.dalleza.haochang.app.user.user.bean

data class FollowFansListBean(
    val total: Int?,
    val list: List<FollowFansBean>?,
)
