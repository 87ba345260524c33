/*
 * Pairs a nullable User with collect, trace and factory counts and a Banner list; every field may
 * be null.
 */
package com.dalleza.haochang.app.user.user.bean

import com.dalleza.haochang.app.main.bean.User

data class UserHomeMypageBean(
        val user : User?,
        val collect :Int?,
        val trace :Int?,
        val factory :Int?,
        val banner :List<Banner>?
)
