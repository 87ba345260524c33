/*
 * Holds three AdvertBean lists that default to null, so the class can be built with no arguments.
 */
package com.dalleza.haochang.app.main.bean

data class AdvertUserBean(val HOME_POPUP: List<AdvertBean>? = null,
                          val HOME_NEW_USER_POP_UP: List<AdvertBean>? = null,
                          val MYPAGE_BOTTOM: List<AdvertBean>? = null)
