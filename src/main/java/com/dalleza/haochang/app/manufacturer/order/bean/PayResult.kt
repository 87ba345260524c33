/*
 * Copies the three known keys of a string map into fields. Other keys are ignored, a null map or a
 * missing key leaves its field null, and toString prints all three.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

/**
 * The Alipay SDK's payV2 answer: resultStatus ("9000" paid, "6001" cancelled, ...), result and
 * memo.
 */
class PayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null

    init {
        rawResult?.forEach { (key, value) ->
            when (key) {
                "resultStatus" -> resultStatus = value
                "result" -> result = value
                "memo" -> memo = value
            }
        }
    }

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
