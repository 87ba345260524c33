// Stand-in for ChinaPay's ResultInfo (com.chinapay.mobilepayment.global): the outcome of a UnionPay payment.
package com.chinapay.mobilepayment.global

import java.io.Serializable

class ResultInfo(val respCode: String?, val respMsg: String?, val orderInfo: String?) : Serializable
