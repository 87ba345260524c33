/*
 * Drives the wallet, withdrawal and withdrawal-record screens through the AppTest harness. Each
 * test seeds or reads the backend store, taps in from the me tab and waits on the texts a screen
 * shows. It then asserts those texts, the latest toast and the stored records. withdrawScreen runs
 * before amount, so each withdrawal check starts from FACTORY's 800.00 withdrawable sum. The last
 * test calls the amount field's input filter directly, with no screen.
 */
package com.dalleza.haochang.app.user.user.activity

import android.text.SpannedString
import android.view.View
import android.widget.EditText
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.base.wedgit.EditTextDecimal
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Wallet and its log, withdrawing with the SMS dialog, the withdrawal records. */
class WalletActivityTest : AppTest() {

    /**
     * Waiting for 800.00 makes the loaded amount the base that every later check compares with;
     * the cast fails if btn_tx opens any other screen.
     */
    private fun withdrawScreen(): WithdrawCashActivity {
        val screen = tap(meTab(FACTORY).requireView(), R.id.btn_tx) as WithdrawCashActivity
        waitUntil("the withdrawable amount") { texts(screen).contains("当前可提现金额 800.00元") }
        return screen
    }

    private fun amount(screen: WithdrawCashActivity, value: String) {
        type(screen, R.id.ed_amount, value)
        screen.findViewById<View>(R.id.btn_tx).performClick()
        // The condition holds at once, so no text is awaited; callers read the toast or the dialog
        // themselves afterwards.
        waitUntil { true }
    }

    /** The balance and the log grouped by month, newest first. */
    @Test
    fun walletShowsBalanceAndLogByMonth() {
        // One May payment (trade_type 1, -5.00) and one June refund (trade_type 3, 3.00) give two
        // month groups and both row labels.
        store.col("wallet_logs").add(obj("id" to 1, "user_id" to 1, "order_no" to "A100", "trade_type" to 1, "amount" to "-5.00", "month" to "2024-05", "create_time" to "2024-05-02 10:00:00"))
        store.col("wallet_logs").add(obj("id" to 2, "user_id" to 1, "order_no" to "A200", "trade_type" to 3, "amount" to "3.00", "month" to "2024-06", "create_time" to "2024-06-03 10:00:00"))
        val wallet = tap(meTab().requireView(), R.id.brn_ckmx)
        waitUntil("the balance and the log") { texts(wallet).containsAll(listOf("20.00", "2024-05")) }
        val shown = texts(wallet)
        // June comes before May, and the stored 3.00 shows as +3.00 while -5.00 keeps its sign.
        // dropWhile cuts the texts before the balance, and minus removes only the first 下拉刷新 left
        // after that.
        assertEquals(listOf("20.00", "2024-06", "退款返还-A200", "2024-06-03 10:00:00", "+3.00", "2024-05", "订单支付-A100", "2024-05-02 10:00:00", "-5.00"),
            shown.dropWhile { it != "20.00" } - "下拉刷新")
    }

    /** An amount within the withdrawable sum goes out after the SMS code; the records list it. */
    @Test
    fun withdrawingAfterTheSmsCodeLowersTheAmountAndListsTheRecord() {
        val screen = withdrawScreen()
        assertEquals("factory1@pay.example", screen.findViewById<EditText>(R.id.ed_zfb).text.toString())
        amount(screen, "120")
        waitUntil("the SMS code") { store.smsCodes[FACTORY] != null }
        val sms = dialogFragment(screen) as SmsDialog
        assertTrue(texts(sms.view).containsAll(listOf("¥120.0", "验证码已发送至13****0002")))
        type(sms.requireView(), R.id.ed_code, store.smsCodes[FACTORY]!!)
        click(sms.requireView(), "确定")
        // 800.00 less 120 leaves 680.00; on the next line, single() also fails unless exactly one
        // withdrawal was stored.
        waitUntil("the new amount") { texts(screen).contains("当前可提现金额 680.00元") }
        assertEquals("120.00", store.all("withdraws").single().str("amount"))

        pause()
        click(screen.window.decorView, "提现记录")
        val records = openNext()
        waitUntil("the record") { texts(records).contains("120.00") }
        assertTrue(texts(records).contains("factory1@pay.example（支付宝）"))
    }

    /** The amount checks: empty, over the withdrawable sum, zero; a wrong SMS code is refused by the server. */
    @Test
    fun withdrawAmountChecks() {
        val screen = withdrawScreen()
        // The checks fire in turn: empty, then 800.01 just past 800.00, then zero, with each toast
        // read before the next try.
        amount(screen, "")
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast())
        amount(screen, "800.01")
        assertEquals("超过可提现金额", ShadowToast.getTextOfLatestToast())
        amount(screen, "0")
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast())
        // With the amount valid, the empty account is the only thing left to refuse.
        type(screen, R.id.ed_zfb, "")
        amount(screen, "10")
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast())
        type(screen, R.id.ed_zfb, "other@pay.example")
        amount(screen, "10")
        waitUntil("the SMS code") { store.smsCodes[FACTORY] != null }
        val sms = dialogFragment(screen) as SmsDialog
        type(sms.requireView(), R.id.ed_code, "000000")
        click(sms.requireView(), "确定")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertTrue(store.all("withdraws").isEmpty())
    }

    /** The amount field's filter keeps a partial entry that typing on can bring into range, and drops one past it. */
    @Test
    fun amountFilterKeepsWhatTypingOnCanReach() {
        // Bounds 5 to 100. "1" is kept though it is below 5, since typing on (as in 10) can reach
        // the range, and "12" is inside. "999" is past 100 for good, so "" drops the 9. For an
        // Android InputFilter, null keeps the input and "" discards it.
        val filter = EditTextDecimal.InputFilterMinMax(5f, 100f)
        assertNull(filter.filter("1", 0, 1, SpannedString(""), 0, 0))
        assertNull(filter.filter("2", 0, 1, SpannedString("1"), 1, 1))
        assertEquals("", filter.filter("9", 0, 1, SpannedString("99"), 2, 2))
        assertNull(EditTextDecimal.InputFilterMinMax(-100f, 100f).filter("-", 0, 1, SpannedString(""), 0, 0))
    }
}
