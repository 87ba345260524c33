package com.dalleza.haochang.base.http

/**
 * The server's reply envelope, read by Gson: code (1, 1000 and 1007 mean success, 401 an expired
 * login, 0 a refusal explained by msg), msg and the payload data; a paged list also says whether a
 * next page follows (next 0: none).
 */
class BaseBean<out T>(val code: Int, val msg: String, val data: T & Any) {
    val next: Int? = null

    override fun toString(): String {
        return "BaseBean(code=$code, msg=$msg, data=$data)"
    }
}
