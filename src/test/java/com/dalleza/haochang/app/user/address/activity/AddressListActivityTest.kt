/*
 * Drives the address book screens against the test store: a second address is seeded, the list is
 * checked for order and joined area text, picking mode must hand the tapped row back as an
 * AddressListBean, and the edit form is walked through each failing check before a save, an edit
 * and a delete are checked in the addresses collection. The tests go on from the Me tab only once
 * city.json in the app's downloads folder is non-empty, and rows are read only after row() has
 * laid the list out.
 */
package com.dalleza.haochang.app.user.address.activity

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The address list and picking one, adding, editing and deleting an address. */
class AddressListActivityTest : AppTest() {

    /**
     * Adds a non-default address for user 1 straight into the addresses collection, with the same
     * area codes that picking Guangdong, Guangzhou and Zengcheng stores in the add test.
     */
    private fun second() = store.col("addresses").add(obj("user_address_id" to 2, "user_id" to 1, "tag" to "0", "name" to "Wang Fang", "mobile" to "13900000009",
        "province" to "Guangdong", "city" to "Guangzhou", "district" to "Zengcheng", "address" to "5 Mill Road", "address_ids" to "440000,440100,440118", "is_default" to 0))

    /**
     * A RecyclerView made in a test has no child rows until it is measured and laid out; measuring
     * with 0 specs (UNSPECIFIED) and a 1000x2000 layout creates the rows, and getChildAt gives
     * null for an index past the last one laid out.
     */
    private fun row(list: Activity, i: Int): View = list.findViewById<RecyclerView>(R.id.recyclerView).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }.getChildAt(i)

    /** Both addresses show, the default first; in picking mode a tap hands the address back. */
    @Test
    fun listShowsAddressesAndPicksOne() {
        // Seeded before the list opens, so its first load already holds both addresses.
        second()
        val list = tap(meTabView(), R.id.btn_shdz)
        waitUntil("the addresses") { texts(list).contains("Wang Fang") }
        val shown = texts(list)
        // Li Ming is the seeded default address, so finding it before Wang Fang in the shown texts
        // proves the default sorts first.
        assertTrue(shown.indexOf("Li Ming") < shown.indexOf("Wang Fang"))
        // Province, city, district and street are shown joined with no separator.
        assertTrue(shown.contains("GuangdongGuangzhouZengcheng5 Mill Road"))

        // The requestCode extra 997 puts the list into picking mode, so this copy is opened with
        // an explicit intent instead of from the Me tab.
        val picking = open(AddressListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java).putExtra("requestCode", 997))
        waitUntil("the addresses") { texts(picking).contains("Wang Fang") }
        // Row 1 is Wang Fang, because the default address takes row 0.
        row(picking, 1).findViewById<View>(R.id.item).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picking).resultCode)
        assertEquals("5 Mill Road", (shadowOf(picking).resultIntent.getSerializableExtra("bean") as AddressListBean).address)
    }

    private fun meTabView(): View {
        val me = meTab().requireView()
        val city = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "city.json")
        waitUntil("the area data") { city.length() > 0 }
        return me
    }

    /** A new address is checked, stored with the picked area; editing changes it, delete removes it. */
    @Test
    fun addEditAndDeleteAnAddress() {
        val list = tap(meTabView(), R.id.btn_shdz)
        val edit = tap(list.window.decorView, R.id.btn_add)
        // Each save stops at the first failing check, so the toasts come in form order: name,
        // phone, area, then street.
        click(edit.window.decorView, "保存")
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast())
        type(edit, R.id.ed_name, "Wang Fang")
        // A 7-digit number fails the phone check.
        type(edit, R.id.ed_phone, "1390000")
        click(edit.window.decorView, "保存")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        type(edit, R.id.ed_phone, "13900000009")
        click(edit.window.decorView, "保存")
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast())
        edit.findViewById<View>(R.id.tv_area).performClick()
        val picker = latestDialog()!!.window!!.decorView
        // Collects the NumberPickers below v depth first, so index 0 is the first wheel in layout
        // order.
        fun wheels(v: View): List<NumberPicker> = if (v is NumberPicker) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { wheels(g.getChildAt(it)) } } ?: emptyList()
        // Setting value does not fire the listener, so it is called by hand with old 0 and new 1.
        wheels(picker)[0].apply { value = 1 }.let { w -> shadowOf(w).onValueChangeListener.onValueChange(w, 0, 1) }
        click(picker, "确定")
        assertTrue(texts(edit).contains("GuangdongGuangzhouZengcheng"))
        click(edit.window.decorView, "保存")
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast())
        type(edit, R.id.ed_address, "5 Mill Road")
        // btn_mr makes the new address the default, which shows below as is_default "1" for it and
        // "0" for Li Ming.
        edit.findViewById<View>(R.id.btn_mr).performClick()
        click(edit.window.decorView, "保存")
        waitUntil("the save") { edit.isFinishing }
        val added = store.all("addresses").single { it.str("name") == "Wang Fang" }
        assertEquals(listOf("13900000009", "Guangdong", "Zengcheng", "5 Mill Road", "440000,440100,440118", "1"),
            listOf("mobile", "province", "district", "address", "address_ids", "is_default").map { added.get(it).asString })
        assertEquals("0", store.all("addresses").single { it.str("name") == "Li Ming" }.str("is_default"))

        // Reopened with the list's own intent so the new address is loaded fresh from the store.
        val again = open(AddressListActivity::class.java, list.intent)
        waitUntil("the new address") { texts(again).firstOrNull { it == "Wang Fang" } != null }
        val editing = tap(row(again, 0), R.id.item)
        type(editing, R.id.ed_address, "7 Mill Road")
        click(editing.window.decorView, "保存")
        // The wait reads the record fetched earlier, so it relies on the store changing that
        // record in place.
        waitUntil("the update") { added.str("address") == "7 Mill Road" }
        // Opened again with the edit screen's intent, which still names the address, to reach the
        // delete button.
        val deleting = open(EditAddressActivity::class.java, editing.intent)
        click(deleting.window.decorView, "删除地址")
        waitUntil("the delete") { store.all("addresses").none { it.str("name") == "Wang Fang" } }
    }
}
