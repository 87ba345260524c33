// Stand-in for ChinaPay's payment screen (com.chinapay.mobilepayment.activity): there is no UnionPay service here,
// so it closes at once with a "resultInfo" that says the order was not paid.
package com.chinapay.mobilepayment.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.chinapay.mobilepayment.global.ResultInfo

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = ResultInfo("9999", "银联支付不可用，订单未支付", intent.getStringExtra("orderInfo"))
        setResult(RESULT_CANCELED, Intent().putExtra("resultInfo", result))
        finish()
    }
}
