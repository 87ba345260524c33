package com.dalleza.haochang.app.main.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.objs
import com.dalleza.haochang.server.str
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** My info posts, a post's page, editing a post, the identity check before posting. */
class PetListActivityTest : AppTest() {

    /** A refused post of the buyer's with two pictures. */
    private fun refused() = store.col("pets").add(obj("id" to 2, "user_id" to 1, "resource_type" to 1, "summary" to "Two puppies, vaccinated", "pet_category_id" to 1,
        "area_id" to 330400, "province" to "Zhejiang", "city" to "Jiaxing", "price" to 80.0, "status" to 2, "view_num" to 0, "create_time" to "2024-06-01 09:00:00",
        "resource" to JsonParser.parseString("""[{"original":{"url":"${url}files/p1.png"}},{"original":{"url":"${url}files/p2.png"}}]""")))

    private fun myPosts(): Activity {
        refused()
        val list = tap(meTab().requireView(), R.id.btn_xxfb)
        waitUntil("the posts") { texts(list).contains("Ragdoll kitten looking for a home") && texts(list).contains("Two puppies, vaccinated") }
        return list
    }

    /** Opens the post of row [i] (the list shows the newest first). */
    private fun post(list: Activity, i: Int): Activity {
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1000, 4000) }
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.findViewById<View>(R.id.ll_item) != null }[i]
        return tap(row, R.id.ll_item)
    }

    private fun wheels(v: View): List<NumberPicker> =
        if (v is NumberPicker) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { wheels(g.getChildAt(it)) } } ?: emptyList()

    /** Both of my posts list; a post shows its text, price and views, and its owner deletes it. */
    @Test
    fun myPostsListAndTheOwnerDeletesOne() {
        val detail = post(myPosts(), 1)
        waitUntil("the post") { texts(detail).contains("Ragdoll kitten looking for a home") }
        assertTrue(texts(detail).containsAll(listOf("Buyer Li", "6 浏览量", "价格：¥0.0", "Jiaxing")))
        click(detail.window.decorView, "删除")
        click(latestDialog()!!.window!!.decorView, "确定")
        waitUntil("the delete") { detail.isFinishing }
        assertEquals(listOf(2), store.all("pets").map { it.int("id") })
    }

    /** A refused post reopens in the editor with its data; the content is checked; the change is stored, its pictures in the order they had. */
    @Test
    fun aRefusedPostIsEditedAgain() {
        val detail = post(myPosts(), 0)
        waitUntil("the post") { texts(detail).contains("重新编辑") }
        val edit = tap(detail.window.decorView, R.id.btn_ok)
        waitUntil("the categories") { texts(edit).contains("Zhejiang Jiaxing") }
        type(edit, R.id.ed_detail, "")
        click(edit.window.decorView, "发布")
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast())
        type(edit, R.id.ed_detail, "Two puppies, vaccinated, 3 months")
        assertTrue(texts(edit).contains("33/1000"))
        edit.findViewById<View>(R.id.btn_xxfl).performClick()
        val picker = latestDialog()!!.window!!.decorView
        wheels(picker)[0].value = 1
        click(picker, "确定")
        type(edit, R.id.ed_jg, "60")
        click(edit.window.decorView, "发布")
        waitUntil("the save") { edit.isFinishing }
        val p = store.all("pets").single { it.int("id") == 2 }
        assertEquals(listOf("Two puppies, vaccinated, 3 months", "2", "60.0"), listOf("summary", "pet_category_id", "price").map { p.get(it).asString })
        assertEquals(listOf("${url}files/p1.png", "${url}files/p2.png"), p.objs("resource").map { it.obj("original")?.str("url") })
    }

    /** The name and number are checked, then sent for Alipay's check; without Alipay the identity stays unverified. */
    @Test
    fun identityCheckSendsTheNameAndNumber() {
        signIn()
        val pre = open(PetPreIdeActivity::class.java)
        click(pre.window.decorView, "去认证")
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast())
        type(pre, R.id.ed_name, "Li Ming")
        click(pre.window.decorView, "去认证")
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast())
        type(pre, R.id.ed_ide, "330483199001011234")
        click(pre.window.decorView, "去认证")
        waitUntil("the check") { ShadowToast.getTextOfLatestToast() == "身份信息审核中..." }
        val me = store.user(1)!!
        assertEquals("330483199001011234", me.obj("certify")!!.str("cert_no"))
        assertEquals(0, me.obj("property")!!.int("identity_verify"))
        assertTrue(!pre.isFinishing)
    }
}
