package com.dalleza.haochang.wxapi

import com.dalleza.haochang.AppTest
import com.dalleza.haochang.app.user.user.activity.AuthenticateResultActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The WeChat share/login callback, the WeChat Pay callback. Here the test plays WeChat, which hands the screen its answer. */
class WXPayEntryActivityTest : AppTest() {

    private fun pay(extData: String, errCode: Int) = PayResp().apply { this.extData = extData; this.errCode = errCode }

    /** A paid order goes to the result page with the remaining balance; a paid fee to the review page; a failed fee says so. */
    @Test
    fun payResultsRouteByWhatWasPaid() {
        signIn()
        val order = open(WXPayEntryActivity::class.java)
        order.onResp(pay("12.5", 0))
        val result = nextStarted()!!
        assertEquals(WXPayResultActivity::class.java.name, result.component!!.className)
        assertEquals(12.5, result.getDoubleExtra("user_remain", 0.0), 0.0)

        open(WXPayEntryActivity::class.java).onResp(pay("AuthenticatePay", 0))
        val review = nextStarted()!!
        assertEquals(AuthenticateResultActivity::class.java.name, review.component!!.className)
        assertEquals(0, review.getIntExtra("type", -1))

        open(WXPayEntryActivity::class.java).onResp(pay("AuthenticatePay", -2))
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertEquals(null, nextStarted())
    }

    /** The callback screen closes once WeChat's answer (or none) is handed on. */
    @Test
    fun wechatCallbackCloses() {
        assertTrue(open(WXEntryActivity::class.java).isFinishing)
    }
}
