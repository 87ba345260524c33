package com.dalleza.haochang.base.http

/**
 * The server's reply envelope, read by Gson: code (1, 1000 and 1007 mean success, 401 an expired
 * login, 0 a refusal explained by msg), msg and the payload data; next, when a list page sends it,
 * is 0 once there is no further page.
 */
class BaseBean<out T>(val code: Int, val msg: String, val data: T & Any, val next: Int? = null) {
    override fun toString(): String {
        return "BaseBean(code=$code, msg=$msg, data=$data)"
    }
}
