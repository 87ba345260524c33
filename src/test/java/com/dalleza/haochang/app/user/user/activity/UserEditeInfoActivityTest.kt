/*
 * Covers the follows and fans lists, then profile editing from the Me tab, each checked on screen
 * and in the store. The profile test opens each editor from the intent the profile screen started.
 * It hands the editor's result back with finishEditor, because Robolectric does not deliver
 * activity results by itself. The avatar pick works the same way, with a picker result holding a
 * temporary PNG.
 */
package com.dalleza.haochang.app.user.user.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.str
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Follows and fans, and editing the profile. */
class UserEditeInfoActivityTest : AppTest() {
    /**
     * The Robolectric application, used for building intents and granting permissions.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** My follows: unfollow from the list; a factory's fans list opens a fan's page. */
    @Test
    fun followsAndFans() {
        signIn()
        // The title extra is shown as the page heading.
        val list = open(FollowFansListActivity::class.java, Intent(app, FollowFansListActivity::class.java).putExtra("title", "关注与粉丝"))
        waitUntil("the follows") { texts(list).containsAll(listOf("关注与粉丝", "关注1", "Sunrise Knitting", "已关注")) }
        click(list.window.decorView, "已关注")
        click(latestDialog()!!.window!!.decorView, "确定")
        // Unfollowing needs the dialog's 确定; then the follow row goes and the count drops from 关注1
        // to 关注0.
        waitUntil("unfollowed") { !store.has("follows", obj("user_id" to 1, "followed_user_id" to 2)) && texts(list).contains("关注0") }

        // Still signed in as the buyer, follows user 2 again so the factory has a fan once it
        // signs in.
        call("user/follow/follow", mapOf("followed_user_id" to "2"))
        signIn(FACTORY)
        val fans = open(FollowFansListActivity::class.java, Intent(app, FollowFansListActivity::class.java))
        // Page 1 of the pager is the fans list.
        fans.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        waitUntil("the fans") { texts(fans).containsAll(listOf("粉丝1", "Buyer Li")) }
        // instantiateItem returns the fragment of page 1, whose view holds the fan rows.
        val row = fans.findViewById<ViewPager>(R.id.viewPager).let { (it.adapter!!.instantiateItem(it, 1) as androidx.fragment.app.Fragment).requireView() }
        pause()
        row.findViewById<View>(R.id.avatar).performClick()
        val next = nextStarted()!!
        assertEquals(UserHomeActivity::class.java.name, next.component!!.className)
        // The fan's avatar opens the user home of user 1, the buyer.
        assertEquals(1, next.getIntExtra("user_id", 0))
    }

    /** Edit the profile from the Me tab: the name (checked for length), the introduction and the avatar. */
    @Test
    fun editProfile() {
        signIn()
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        // Drains every intent started so far, so the next nextStarted returns the one from 编辑资料.
        while (nextStarted() != null) continue
        pause()
        click(main.window.decorView, "编辑资料")
        val edit = openNext()
        waitUntil("the profile") { texts(edit).containsAll(listOf("Buyer Li", "Buys knitwear for two shops")) }

        pause()
        click(edit.window.decorView, "Buyer Li")
        val name = editor(edit)
        name.findViewById<EditText>(R.id.ed_name).setText("L")
        click(name.window.decorView, "完成")
        // A one-letter name is refused with the length toast.
        assertEquals("用户名称2-10个字符，禁止使用敏感词汇等作为名称", ShadowToast.getTextOfLatestToast())
        name.findViewById<EditText>(R.id.ed_name).setText("Li Trading")
        finishEditor(edit, name)
        waitUntil("the new name") { store.user(1)!!.str("nickname") == "Li Trading" && texts(edit).contains("Li Trading") }

        pause()
        click(edit.window.decorView, "Buys knitwear for two shops")
        val intro = editor(edit)
        intro.findViewById<EditText>(R.id.ed_jj).setText("Knitwear for three shops")
        finishEditor(edit, intro)
        waitUntil("the new introduction") { store.user(1)!!.str("summary") == "Knitwear for three shops" }
        // Saving the introduction leaves the new name untouched.
        assertEquals("Li Trading", store.user(1)!!.str("nickname"))

        // Granted before the avatar tap, so the choice dialog below can be reached.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        edit.findViewById<View>(R.id.img_avatar).performClick()
        pause()
        click(latestDialog()!!.window!!.decorView, "从相册选择")
        val pick = nextStarted()!!
        assertEquals(MatisseActivity::class.java.name, pick.component!!.className)
        val photo = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(9, 8, 7)) }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(photo.path)))
        // The avatar must be a new .png path, not the one the user had before.
        waitUntil("the new avatar") { store.user(1)!!.str("avatar")!!.endsWith(".png") && store.user(1)!!.str("avatar") != "${url}files/avatar1.png" }
        assertEquals("Li Trading", store.user(1)!!.str("nickname"))
    }

    /**
     * Opens the last started activity by its class name, with that same intent so its extras reach
     * it.
     */
    private fun editor(edit: Activity): Activity = nextStarted()!!.let { open(Class.forName(it.component!!.className) as Class<Activity>, it) }

    /** The editor's 完成, and its result handed back to the profile screen as Android does. */
    private fun finishEditor(edit: Activity, editor: Activity) {
        click(editor.window.decorView, "完成")
        assertTrue(editor.isFinishing)
        // The editor's own intent stands for the request, together with its result code and data.
        shadowOf(edit).receiveResult(editor.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    }
}
