/*
 * Covers company authentication from the Me tab: the template on the first screen, downloaded from
 * store.files or mailed to an address, the form with SMS code, invite code and three image
 * uploads, the fee screen, and the result screen of a refused review. Images come from pick, which
 * grants storage permission, writes a small file to the cache folder, taps the slot, picks the
 * album option and answers the Matisse request as the picker would. The third test seeds an
 * authentication record already marked paid and refused, so startFromMe lands on the result screen
 * instead.
 */
package com.dalleza.haochang.app.user.user.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.put
import com.dalleza.haochang.server.str
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Company authentication: its start and template, the template by e-mail, the company data, the fee, the review result. */
class AuthenticateActivityTest : AppTest() {

    /**
     * Waits for the latest toast to read exactly text, for messages that follow a server answer.
     */
    private fun toast(text: String) = waitUntil("the toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    /** Picks [name] from the album for the image slot [slot], as the picker hands it back. */
    private fun pick(a: Activity, slot: Int, name: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Three bytes are enough: the uploads are later checked only by the file name at the end
        // of the stored path.
        val file = File(a.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        pause()
        a.findViewById<View>(slot).performClick()
        click(latestDialog()!!.window!!.decorView, "从相册选择")
        // The album choice starts Matisse for a result; that request is taken and answered with
        // RESULT_OK and the file path under EXTRA_RESULT_SELECTION_PATH.
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(MatisseActivity::class.java.name, request.intent.component!!.className)
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(file.path)))
    }

    private fun startFromMe(): Activity = tap(meTab().requireView(), R.id.btn_qyrz)

    /** The template downloads to the phone (a failure is told), or goes to an address (checked first). */
    @Test
    fun templateDownloadsAndGoesByMail() {
        val pre = startFromMe() as AuthenticatePreActivity
        // A template the server can't hand out is reported, not left silent.
        val template = store.files.remove("authentication_template.txt")!!
        click(pre.window.decorView, "查看企业认证公函模板")
        click(latestDialog()!!.window!!.decorView, "下载到手机")
        toast("下载失败")
        store.files["authentication_template.txt"] = template

        click(pre.window.decorView, "查看企业认证公函模板")
        click(latestDialog()!!.window!!.decorView, "下载到手机")
        waitUntil("the download") { ShadowToast.getTextOfLatestToast()?.startsWith("下载完成") == true }
        // The saved file's path is cut out of the toast by stripping its fixed prefix and suffix.
        val path = ShadowToast.getTextOfLatestToast().removePrefix("下载完成，请到 ").removeSuffix(" 查看")
        assertTrue(File(path).readText().startsWith("Company authentication form"))

        click(pre.window.decorView, "查看企业认证公函模板")
        // btn_send in the template dialog opens SendEmailActivity.
        val mail = tap(latestDialog()!!.window!!.decorView, R.id.btn_send) as SendEmailActivity
        click(mail.window.decorView, "发送")
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast())
        // An address without @ fails the format check.
        type(mail, R.id.ed_address, "boss.example.com")
        click(mail.window.decorView, "发送")
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast())
        type(mail, R.id.ed_address, "boss@example.com")
        click(mail.window.decorView, "发送")
        toast("邮件已发送")
        assertTrue(mail.isFinishing)
        // Exactly one mail is stored, with the address as typed.
        assertEquals("boss@example.com", store.all("mails").single().str("address"))
    }

    /** The form checks its fields, stores the company data and opens the fee, which stays unpaid. */
    @Test
    fun companyDataIsStoredAndTheFeeStaysUnpaid() {
        // Whoever the inviter is, the fee is still asked for.
        store.user(2)!!.obj("property")!!.put("identity" to 1)
        val pre = startFromMe()
        val form = tap(pre.window.decorView, R.id.btn_ok) as AuthenticateActivity
        type(form, R.id.ed_factory_name, "Li Trading")
        type(form, R.id.ed_name, "Li Ming")
        type(form, R.id.ed_phone, BUYER)
        click(form.window.decorView, "获取验证码")
        waitUntil("the code") { store.smsCodes[BUYER] != null }
        // The countdown on the code button shows the send answer has arrived.
        waitUntil("the countdown") { form.findViewById<TextView>(R.id.btn_get_verification).text == "60s" }
        type(form, R.id.ed_verification, store.smsCodes[BUYER]!!)
        click(form.window.decorView, "提交")
        // An empty invite code passes, so the first refusal is the missing image.
        assertEquals("请上传法人身份证正面照", ShadowToast.getTextOfLatestToast())
        type(form, R.id.ed_code, "INV999")
        // Waits until the invite code lookup has answered, either with an inviter name or an
        // invalid-code toast, before submitting.
        waitUntil { !form.findViewById<TextView>(R.id.tv_name).text.isNullOrEmpty() || ShadowToast.getTextOfLatestToast() == "邀请码无效" }
        click(form.window.decorView, "提交")
        // A bad invite code is refused before the images are checked.
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast())
        type(form, R.id.ed_code, "INV002")
        // INV002 resolves to user 2, whose identity was set above.
        waitUntil("the inviter") { form.findViewById<TextView>(R.id.tv_name).text == "Sunrise Knitting" }

        pick(form, R.id.img_1, "id.png")
        waitUntil("the first upload") { form.findViewById<View>(R.id.tv_11).visibility == View.VISIBLE }
        pick(form, R.id.img_2, "licence.png")
        waitUntil("the second upload") { form.findViewById<View>(R.id.tv_22).visibility == View.VISIBLE }
        pick(form, R.id.img_3, "letter.png")
        waitUntil("the third upload") { form.findViewById<View>(R.id.tv_33).visibility == View.VISIBLE }
        // With all three images uploaded, the ok button opens the fee screen and the form has been
        // stored as one authentication record.
        val pay = tap(form.window.decorView, R.id.btn_ok) as AuthenticatePayActivity
        val a = store.all("authentications").single()
        assertEquals(listOf("Li Trading", "Li Ming", BUYER, "INV002"), listOf("factory_name", "contacter", "mobile", "invite_code").map { a.str(it) })
        assertTrue(listOf("id_card", "license", "commitment").zip(listOf("id.png", "licence.png", "letter.png")).all { (k, f) -> a.str(k)!!.endsWith(f) })

        // Paying with the default method fails, and WeChat is refused as not installed, so the
        // record stays unpaid.
        click(pay.window.decorView, "立即支付")
        toast("支付失败")
        click(pay.window.decorView, "微信")
        click(pay.window.decorView, "立即支付")
        toast("请先安装微信")
        assertEquals(listOf(0, 0), listOf(a.int("is_free"), a.int("is_pay")))
        assertTrue(!pay.isFinishing)
    }

    /** A refused review shows its reason and leads back to the filled form; the resubmission is stored. */
    @Test
    fun refusedReviewShowsTheReasonAndResubmits() {
        signIn()
        val a = store.create("authentications", "authentication_id", com.dalleza.haochang.server.obj("user_id" to 1, "order_no" to "AU1", "invite_code" to "",
            "factory_name" to "Li Trading", "contacter" to "Li Ming", "mobile" to BUYER, "id_card" to "i.png", "license" to "l.png", "commitment" to "c.png"))
        // Paid by the tests alone: the payment stand-ins never pay.
        a.put("is_pay" to 1, "is_free" to 0, "status" to 3, "admin_comment" to "Licence unreadable")
        // A paid record with status 3 makes the Me-tab entry open the result screen.
        val result = startFromMe()
        waitUntil("the factories") { texts(result).contains("Sunrise Knitting Co.") }
        assertTrue(texts(result).containsAll(listOf("信息审核失败", "原因：Licence unreadable", "重新认证")))

        // btn_auth opens the form filled from the refused record and closes the result screen.
        val form = tap(result.window.decorView, R.id.btn_auth) as AuthenticateActivity
        assertTrue(result.isFinishing)
        assertEquals("Li Trading", form.findViewById<EditText>(R.id.ed_factory_name).text.toString())
        type(form, R.id.ed_factory_name, "Li Trading Ltd")
        // A fresh SMS code is required before the form can be sent again.
        click(form.window.decorView, "获取验证码")
        waitUntil("the code") { store.smsCodes[BUYER] != null }
        type(form, R.id.ed_verification, store.smsCodes[BUYER]!!)
        tap(form.window.decorView, R.id.btn_ok) as AuthenticatePayActivity
        assertEquals("Li Trading Ltd", a.str("factory_name"))
        // The resubmission updates the same record and puts its status back to 0.
        assertEquals(0, a.int("status"))
        assertTrue(form.isFinishing)
    }
}
