/*
 * Carries the login result, whose fields the fragment saves to Hawk after sign-in.
 */
package com.zalvolio.haochang.app.user.login.bean

data class LoginBean(
                     val user_id: String?,val token: String?,val mobile: String?,
                     val nickname:String?,val avatar: String?)
