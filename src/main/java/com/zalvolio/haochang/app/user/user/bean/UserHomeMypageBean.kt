/*
 * Holds the data for a user home page: the user, three nullable counts and an optional banner
 * list.
 */
package com.zalvolio.haochang.app.user.user.bean

import com.zalvolio.haochang.app.main.bean.User

data class UserHomeMypageBean ( val user: User?,
                                val collect: Int?,
                                val trace:Int?,
                                val factory:Int?,
                                val banner:List<Banner>?)
