package com.dalleza.haochang.base.http

/**
 * What an ApiModel call reports to its caller: the result, or why it failed. Upload calls also
 * report progress.
 */
interface BaseListener<in T> {
    fun onRequestSuccess(response: T)

    fun onRequestError(t: Throwable)

    fun onProgress(current: Long, total: Long) {
    }
}
