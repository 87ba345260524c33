/*
 * Covers the screens a user fills in after registering: choosing an identity, completing job type
 * and inviter, and entering supplier details. Each test signs in and opens the screen directly. It
 * first taps the confirm button with something missing to see the refusal toast, then fills in the
 * form and waits until the activity finishes before checking the user's stored fields.
 */
package com.dalleza.haochang.app.user.user.activity

import android.view.View
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** What a new user tells about themselves. */
class IdentityChooseActivityTest : AppTest() {


    /** Choose my identity after registering: the choice is stored, then the main page opens. */
    @Test
    fun identityIsStoredThenMainOpens() {
        signIn()
        val a = open(IdentityChooseActivity::class.java)
        click(a.window.decorView, "确定")
        // Nothing is chosen yet, so the screen refuses with a toast.
        assertEquals("请选择您的身份", toast())
        a.findViewById<View>(R.id.ll_cgs).performClick()
        click(a.window.decorView, "电商微商")
        // Opening the other group clears the first choice.
        a.findViewById<View>(R.id.ll_gys).performClick()
        click(a.window.decorView, "确定")
        assertEquals("请选择您的身份", toast())
        click(a.window.decorView, "工厂")
        click(a.window.decorView, "确定")
        waitUntil("the choice to be stored") { a.isFinishing }
        // 工厂 is stored as identity 3 inside the user's property object.
        assertEquals(3, store.user(1)!!.obj("property")!!.int("identity"))
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    /** Complete info on first login: a job type and an inviter, shown by the code. */
    @Test
    fun jobTypeAndInviterAreStored() {
        signIn()
        val a = open(CompleteUserInfoActivity::class.java)
        waitUntil("the job types") { texts(a).containsAll(listOf("Buyer", "Shop owner", "Designer")) }
        click(a.window.decorView, "确定")
        assertEquals("请选择我的身份", toast())
        click(a.window.decorView, "Shop owner")
        // The partial code comes first; the inviter is awaited only after the full code is typed.
        type(a, R.id.ed_yqm, "INV00")
        type(a, R.id.ed_yqm, "INV002")
        waitUntil("the inviter") { texts(a).contains("Sunrise Knitting") }
        click(a.window.decorView, "确定")
        waitUntil("the info to be stored") { a.isFinishing }
        assertEquals("设置成功", toast())
        // Shop owner is stored as job type 2, and the code's owner, user 2, gets exactly one
        // invite log.
        assertEquals(2, store.user(1)!!.int("job_type"))
        assertEquals("INV002", store.user(1)!!.str("invite_code"))
        assertEquals(1, store.where("invite_logs") { it.int("user_id") == 2 }.size)
    }

    /** An unknown invite code shows no inviter and is refused. */
    @Test
    fun unknownInviteCodeIsRefused() {
        signIn()
        val a = open(CompleteUserInfoActivity::class.java)
        waitUntil("the job types") { texts(a).contains("Designer") }
        click(a.window.decorView, "Designer")
        type(a, R.id.ed_yqm, "NOBODY")
        // The lookup itself toasts the invalid code while typing.
        waitUntil("the lookup") { toast() == "邀请码无效" }
        assertFalse(texts(a).contains("Sunrise Knitting"))
        // Clears that toast, so the next match can only come from a fresh refusal by 确定.
        ShadowToast.reset()
        click(a.window.decorView, "确定")
        waitUntil("the refusal") { toast() == "邀请码无效" }
        // The activity is neither finishing nor has it stored a job type: the refused form saves
        // nothing.
        assertFalse(a.isFinishing || store.user(1)!!.has("job_type"))
    }

    /** Fill supplier info, then enter the app. */
    @Test
    fun supplierInfoIsStoredThenMainOpens() {
        signIn()
        val a = open(SupplierInfoActivity::class.java)
        click(a.window.decorView, "完成")
        // Fields are checked in order: the company name first, then the real name.
        assertEquals("请输入企业名称（与营业执照一致）", toast())
        type(a, R.id.ed_name_qy, "Li Trading Co.")
        click(a.window.decorView, "完成")
        assertEquals("请输入真实姓名", toast())
        type(a, R.id.ed_name, "Li Ming")
        // No toast is checked for the phone number; with all three fields filled, the form is
        // accepted.
        type(a, R.id.ed_phone, "13811112222")
        click(a.window.decorView, "完成")
        waitUntil("the info to be stored") { a.isFinishing }
        val u = store.user(1)!!
        assertEquals(listOf("Li Trading Co.", "Li Ming", "13811112222"), listOf("company_name", "contacter", "contact_number").map { u.str(it) })
        assertTrue(nextStarted()!!.component!!.className == MainActivity::class.java.name)
    }
}
