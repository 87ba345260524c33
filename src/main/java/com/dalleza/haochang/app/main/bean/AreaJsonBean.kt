/*
 * Pairs a url string with an md5 string, and either may be null.
 */
package com.dalleza.haochang.app.main.bean

data class AreaJsonBean(val url: String?,val md5: String?)
