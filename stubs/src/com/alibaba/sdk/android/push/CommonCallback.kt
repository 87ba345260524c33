// Stand-in for Alibaba push's CommonCallback (com.alibaba.sdk.android.push): the outcome of a push call.
package com.alibaba.sdk.android.push

interface CommonCallback {
    fun onSuccess(response: String)
    fun onFailed(errorCode: String, errorMessage: String)
}
