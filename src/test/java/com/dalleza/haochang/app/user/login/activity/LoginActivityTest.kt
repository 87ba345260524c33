/*
 * Exercises sign-in against the test store: SMS login by a known and an unknown number, the checks
 * made before any request, password login on LoginCompanyFragment in a bare host activity, the
 * older password screen and the forgotten-password flow. Success is judged from Hawk, where the
 * token, user_id, factory_id and remembered number are kept, matched against store.tokens, and
 * from the activities started afterwards. smsLogin is the shared path: it waits for the store to
 * issue a code and for the countdown before typing it, and ticks the agreement box, without which
 * login is refused.
 */
package com.dalleza.haochang.app.user.login.activity

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.user.login.fragment.LoginCompanyFragment
import com.dalleza.haochang.app.user.user.activity.IdentityChooseActivity
import com.dalleza.haochang.server.str
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Signing in, and the old password screens. */
class LoginActivityTest : AppTest() {


    private fun smsLogin(mobile: String): Activity {
        val login = open(LoginActivity::class.java)
        type(login, R.id.ed_phone, mobile)
        click(login.window.decorView, "获取验证码")
        // The code is read back from store.smsCodes, so the test types whatever the store
        // generated for that number.
        waitUntil("the SMS code") { store.smsCodes[mobile] != null }
        // The 60s countdown shows the send answer has reached the screen before the code is typed.
        waitUntil("the countdown") { texts(login).contains("60s") }
        type(login, R.id.ed_code, store.smsCodes[mobile]!!)
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(login.window.decorView, "登录")
        return login
    }

    /** Log in by SMS code: the session is kept and the main page opens. */
    @Test
    fun smsCodeSignsInAndOpensMain() {
        val login = smsLogin(BUYER)
        waitUntil("the sign-in") { login.isFinishing }
        // The token kept in Hawk must map to user 1 in the store's token table.
        assertEquals(1, store.tokens[Hawk.get<String>("token")])
        assertEquals(1, Hawk.get<Int>("user_id"))
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        // A second nextStarted of null means only MainActivity was started.
        assertNull("a known user chooses no identity", nextStarted())
    }

    /** A new number registers and goes on to the identity choice. */
    @Test
    fun newNumberRegistersThenChoosesIdentity() {
        val login = smsLogin("13900000009")
        waitUntil("the sign-in") { login.isFinishing }
        assertEquals("13900000009", store.user(Hawk.get<Int>("user_id"))!!.str("mobile"))
        // Compared as a set because the order of the two starts is not fixed by the test.
        assertEquals(setOf(MainActivity::class.java.name, IdentityChooseActivity::class.java.name),
            setOf(nextStarted()!!.component!!.className, nextStarted()!!.component!!.className))
    }

    /** The checks before the server: the agreement, the number, the code; a wrong code is refused. */
    @Test
    fun smsLoginRefusesMissingAgreementBadNumberAndWrongCode() {
        val login = open(LoginActivity::class.java)
        val root = login.window.decorView
        // A 7-digit number is refused before any code is sent.
        type(login, R.id.ed_phone, "1380000")
        click(root, "获取验证码")
        assertEquals("请输入正确的手机号", toast())
        type(login, R.id.ed_phone, BUYER)
        // The agreement is checked before the code, so with an empty code the first refusal is
        // about the agreement.
        click(root, "登录")
        assertEquals("请阅读并同意用户协议和隐私政策", toast())
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(root, "登录")
        assertEquals("请输入验证码", toast())
        // 000000 is not the issued code, so the refusal comes back from the store, the page stays
        // open and no token is kept.
        type(login, R.id.ed_code, "000000")
        click(root, "登录")
        waitUntil("the refusal") { toast() == "验证码错误" }
        assertFalse(login.isFinishing)
        assertNull(Hawk.get<String>("token"))
    }

    /** Log in by password on the company login page (hosted by no screen of this version). */
    @Test
    fun passwordLoginKeepsTheSessionAndRemembersTheNumber() {
        // A bare AppCompatActivity supplies android.R.id.content, and commitNow adds the fragment
        // at once so its views can be typed into right away.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, LoginCompanyFragment()).commitNow()
        type(host, R.id.ed_phone, FACTORY)
        // abc1234 has 7 characters, one short of the 8-20 password rule, so it is refused locally.
        type(host, R.id.ed_psw_change, "abc1234")
        host.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(host.window.decorView, "登录")
        assertEquals("密码为8-20位，至少包含字母、数字2种组合", toast())
        // abc12346 passes the rule but is not the stored password, so the store refuses it.
        type(host, R.id.ed_psw_change, "abc12346")
        click(host.window.decorView, "登录")
        waitUntil("the refusal") { toast() == "密码错误" }
        type(host, R.id.ed_psw_change, "abc12345")
        click(host.window.decorView, "登录")
        waitUntil("the sign-in") { host.isFinishing }
        // The factory account is id 2 both in the token table and in the factory_id kept in Hawk.
        assertEquals(2, store.tokens[Hawk.get<String>("token")])
        assertEquals(2, Hawk.get<Int>("factory_id"))
        assertEquals(FACTORY, Hawk.get<String>("rem_phone"))
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        // The page opened again is filled with the remembered number and password.
        val again = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A new fragment in a new host must read the remembered number and password back on
        // creation.
        again.supportFragmentManager.beginTransaction().add(android.R.id.content, LoginCompanyFragment()).commitNow()
        assertEquals(listOf(FACTORY, "abc12345"), listOf(R.id.ed_phone, R.id.ed_psw_change).map { again.findViewById<EditText>(it).text.toString() })
    }

    /** Old password login: signs in and closes. */
    @Test
    fun oldPasswordLoginSignsIn() {
        val login = open(LoginByPswActivity::class.java)
        type(login, R.id.ed_phone, BUYER)
        type(login, R.id.ed_psw_change, "abc12345")
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(login.window.decorView, "登录")
        waitUntil("the sign-in") { login.isFinishing }
        assertEquals(1, store.tokens[Hawk.get<String>("token")])
    }

    /** Reset a forgotten password: code, check, new password, then it signs in. */
    @Test
    fun forgottenPasswordIsReset() {
        val old = open(LoginByPswActivity::class.java)
        click(old.window.decorView, "忘记密码")
        // openNext takes the forgot-password screen started by the link.
        val back = openNext()
        type(back, R.id.ed_phone, BUYER)
        click(back.window.decorView, "下一步")
        assertEquals("请输入验证码", toast())
        click(back.window.decorView, "获取验证码")
        waitUntil("the SMS code") { store.smsCodes[BUYER] != null }
        type(back, R.id.ed_verification, "000000")
        click(back.window.decorView, "下一步")
        waitUntil("the refusal") { toast() == "验证码错误" }
        type(back, R.id.ed_verification, store.smsCodes[BUYER]!!)
        pause()
        click(back.window.decorView, "下一步")
        // The check screen closes only after the store accepts the right code; the reset screen is
        // then the next started activity.
        waitUntil("the check") { back.isFinishing }
        val reset = openNext()
        // The reset screen shows the number carried over from the check screen.
        assertTrue(texts(reset).any { it.contains(BUYER) })
        type(reset, R.id.ed_psw_reset, "new12345")
        type(reset, R.id.ed_psw_confirm, "new12346")
        click(reset.window.decorView, "确定")
        assertEquals("两次输入不一致", toast())
        type(reset, R.id.ed_psw_confirm, "new12345")
        click(reset.window.decorView, "确定")
        waitUntil("the new password") { reset.isFinishing }
        // The new password lands in user 1's passwd field as typed.
        assertEquals("new12345", store.user(1)!!.str("passwd"))
    }
}
