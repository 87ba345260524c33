package com.dalleza.haochang.app.user.user.bean

/**
 * The Alipay SDK's authV2 answer: resultStatus and memo, and in result a query string such as
 * "success=true&result_code=200&auth_code=..", whose result_code and auth_code are read
 * out. With removeBrackets, quotes around those values are dropped.
 */
class AuthResult(rawResult: Map<String?, String?>?, removeBrackets: Boolean) {
    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null
    var resultCode: String? = null
    var authCode: String? = null

    init {
        rawResult?.forEach { (key, value) ->
            when (key) {
                "resultStatus" -> resultStatus = value
                "result" -> result = value
                "memo" -> memo = value
            }
        }
        result?.split("&")?.forEach { pair ->
            val key = pair.substringBefore("=")
            var value = pair.substringAfter("=", "")
            if (removeBrackets) value = value.removeSurrounding("\"")
            when (key) {
                "result_code" -> resultCode = value
                "auth_code" -> authCode = value
            }
        }
    }

    override fun toString(): String = "authCode={$authCode}; resultStatus={$resultStatus}; memo={$memo}; result={$result}"
}
