/*
 * Drives the demand screens through Robolectric on a tall screen: each test signs in as a user,
 * opens activities and fragments, clicks by visible text and checks what the screens show and what
 * lands in the in-memory store. The helpers find the hall tab, open a demand's detail page,
 * confirm a picker's preselected option and attach an uploaded picture. The tests rely on seeded
 * data in which enquiry 1 is the sweaters demand owned by the default user and the ended title is
 * that user's finished demand.
 */
package com.dalleza.haochang.app.manufacturer.manu.activity

import android.app.Activity
import android.os.Environment
import android.view.View
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.main.MainHomeFragment
import com.dalleza.haochang.app.main.fragment.MainDemandListFragment
import com.dalleza.haochang.app.manufacturer.manu.fragment.ManuInquiryListFragment
import com.dalleza.haochang.server.J
import com.dalleza.haochang.server.int
import com.dalleza.haochang.server.obj
import com.dalleza.haochang.server.str
import com.dalleza.haochang.server.strs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The demand hall, posting and editing a demand, my demands, a demand's page and who negotiates it. */
@Config(qualifiers = "h2000dp")
class ManuInquiryTest : AppTest() {

    private val sweaters = "500 grey sweaters, size M-XL"
    private val ended = "Price check: washed jeans"

    /**
     * The !! turns a missing record into an immediate test failure instead of a null.
     */
    private fun enquiry(id: Int): J = store.find("enquiries", "enquiry_id", id)!!


    /**
     * Writes a real 4x4 RGB PNG to a new temp file so the album result points at a readable image,
     * and returns its path.
     */
    private fun picture(): String = File.createTempFile("demand", ".png").apply { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", this) }.path

    /** The main page's demand hall tab, as a user opens it. */
    private fun hall(): MainDemandListFragment {
        // The home fragment is the main activity's first fragment and the demand list is the home
        // fragment's third; both indexes must follow the main page's tab order.
        val main = open(MainActivity::class.java)
        val home = main.fragments[0] as MainHomeFragment
        click(home.requireView(), "需求大厅")
        val hall = home.fragments[2] as MainDemandListFragment
        // Waits for the seeded sweaters title, so callers always get a hall that has finished
        // loading.
        waitUntil("the demands") { texts(hall.view).contains(sweaters) }
        return hall
    }

    private fun detail(id: Int): ManuInquiryDetailActivity {
        // Any plain activity serves as the launcher; openNext then takes the detail activity that
        // start() launched.
        ManuInquiryDetailActivity.start(open(Activity::class.java), id)
        val d = openNext() as ManuInquiryDetailActivity
        // Passes only once server data is shown; for example, a stored quantity of 500 must appear
        // as "500件".
        waitUntil("the demand") { texts(d).contains("${enquiry(id).int("quantity")}件") }
        return d
    }

    /** Picks the shown option of the picker that [id] opens. */
    private fun pick(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        // Confirms whatever the picker preselected, so the stored ids are the picker defaults.
        click(latestDialog()!!.window!!.decorView, "确定")
    }

    /** Adds a picture to the demand's images and waits for its upload. */
    private fun addPicture(post: ManuPostInquiryActivity) {
        post.chooseAlbumResult(mutableListOf(picture()))
        // The upload counts as finished once any image slot has a non-empty uri.
        waitUntil("the upload") { post.getDragAdapter()!!.channelList.any { !it.uri.isNullOrEmpty() } }
    }

    /** Demand hall: open demands newest first, the matching ones first for a factory; a tap opens one. */
    @Test
    fun hallListsFiltersAndOpensDemands() {
        signIn()
        // The buyer creates a second open demand through the API before switching to the factory,
        // so the hall has two entries to order and filter.
        call("enquiry/enquiry/create", mapOf("category_id" to "21", "mobile" to BUYER, "title" to "300 denim jackets", "type" to "2", "quantity" to "300",
            "price" to "90", "lead_date" to "2030-01-01", "province_id" to "440000", "city_id" to "440100", "district_id" to "440118", "need_invoice" to "0"))
        signIn(FACTORY)
        val hall = hall()
        waitUntil("both demands") { texts(hall.view).contains("300 denim jackets") }
        var shown = texts(hall.view)
        assertFalse("an ended demand is not in the hall", shown.contains(ended))
        // The demand created just now appears above the older sweaters one, showing newest first.
        assertTrue(shown.indexOf("300 denim jackets") < shown.indexOf(sweaters))

        click(hall.requireView(), "匹配")
        // `in 0 until` also rejects -1, so the sweaters demand must be present and above the denim
        // one.
        waitUntil("the matching demand first") { texts(hall.view).let { it.indexOf(sweaters) in 0 until it.indexOf("300 denim jackets") } }

        click(hall.requireView(), sweaters)
        val next = nextStarted()!!
        assertEquals(ManuInquiryDetailActivity::class.java.name, next.component!!.className)
        // Reading 0 would mean the extra is missing, because 0 is the default.
        assertEquals(1, next.getIntExtra("enquiry_id", 0))
    }

    /** Post a demand from the hall: each missing field is named, then the demand is stored with its picture. */
    @Test
    fun postADemand() {
        signIn()
        val cities = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "city.json")
        val hall = hall()
        // The hall fetches the city list into this file, and the post screen is opened only once
        // the file is non-empty, before the address is picked below.
        waitUntil("the city list") { cities.length() > 0 }
        hall.requireView().findViewById<View>(R.id.floating).performClick()
        val post = openNext() as ManuPostInquiryActivity
        pause(); waitUntil { true }
        // Each submit names only the first missing field: name, then category, then after the
        // other fields the picture.
        click(post.window.decorView, "立即询价")
        assertEquals("请输入产品名称", toast())
        type(post, R.id.ed_name, "200 wool scarves")
        click(post.window.decorView, "立即询价")
        assertEquals("请选择产品类目", toast())
        pick(post, R.id.btn_cplm)
        type(post, R.id.ed_cpsl, "200")
        type(post, R.id.ed_zgxj, "35.5")
        type(post, R.id.ed_phone, BUYER)
        pick(post, R.id.btn_qwjhsj)
        pick(post, R.id.btn_shdz)
        pick(post, R.id.btn_kjfp)
        click(post.window.decorView, "立即询价")
        assertEquals("请上传图片", toast())
        addPicture(post)
        click(post.window.decorView, "立即询价")
        waitUntil("the demand posted") { post.isFinishing }
        val e = store.all("enquiries").single { it.str("title") == "200 wool scarves" }
        // These are the picker defaults, and user_id is 1 for the default signIn().
        assertEquals(listOf(1, 200, 330000, 330483, 1, 1), listOf("category_id", "quantity", "province_id", "district_id", "need_invoice", "user_id").map { e.int(it) })
        assertEquals(1, e.strs("images").size)
    }

    /** The owner sees the demand, edits it (a picture is required; a digit typed before the price decimals is kept), then closes it. */
    @Test
    fun ownerEditsThenClosesADemand() {
        signIn()
        val d = detail(1)
        // The owner's page shows the seeded category, price, invoice choice and place, plus the
        // close button.
        assertTrue(texts(d).containsAll(listOf(sweaters, "找货源", "Sweaters", "70.0元/件", "需要发票", "Zhejiang Jiaxing Tongxiang", "关闭需求")))
        click(d.window.decorView, "修改")
        val edit = openNext() as ManuPostInquiryActivity
        assertEquals(sweaters, edit.findViewById<android.widget.EditText>(R.id.ed_name).text.toString())
        type(edit, R.id.ed_cpsl, "800")
        // A digit typed in front of the price's two decimals is kept.
        type(edit, R.id.ed_zgxj, "70.55")
        val price = edit.findViewById<android.widget.EditText>(R.id.ed_zgxj)
        // Inserting at index 0 turns "70.55" into "170.55", with three integer digits and both
        // decimals kept.
        price.text.insert(0, "1")
        assertEquals("170.55", price.text.toString())
        click(edit.window.decorView, "立即询价")
        // Editing still refuses to save without a new picture.
        assertEquals("请上传图片", toast())
        addPicture(edit)
        click(edit.window.decorView, "立即询价")
        waitUntil("the demand saved") { edit.isFinishing }
        assertEquals(800, enquiry(1).int("quantity"))
        assertEquals(sweaters, enquiry(1).str("title"))

        click(d.window.decorView, "关闭需求")
        // Closing goes through a confirmation dialog, and the page finishes only after the store
        // records status 1.
        click(latestDialog()!!.window!!.decorView, "确定")
        waitUntil("the demand closed") { d.isFinishing }
        assertEquals(1, enquiry(1).int("status"))
    }

    /** Another user negotiates: the contact is stored and the chat with the owner opens. */
    @Test
    fun negotiateADemand() {
        // A third user signs in, the asker stored as ask_id 3 below.
        signIn("13800000003")
        val d = detail(1)
        click(d.window.decorView, "立即洽谈")
        val chat = nextStarted()!!
        assertEquals(ImChatActivity::class.java.name, chat.component!!.className)
        // factory_id 1 is the owner's id, so the chat opens with the demand's owner.
        assertEquals(1, chat.getIntExtra("factory_id", 0))
        // The contact is polled because it is stored asynchronously, after the chat has started.
        waitUntil("the contact stored") { store.has("enquiry_connects", obj("enquiry_id" to 1, "ask_id" to 3)) }
    }

    /** My demands by state from the Me tab; a demand's negotiation list opens the chat with who asked. */
    @Test
    fun myDemandsAndWhoNegotiates() {
        signIn()
        val main = open(MainActivity::class.java)
        click(main.window.decorView, "我的")
        // The fifth main fragment is the Me tab, and btn_xqd opens the user's demands.
        main.fragments[4].requireView().findViewById<View>(R.id.btn_xqd).performClick()
        val mine = openNext() as ManuInquiryActivity
        waitUntil("the counts") { texts(mine).containsAll(listOf("全部（2）", "进行中（1）", "已结束（1）")) }
        // Pages are keyed by their "state" argument; the asserts below show 2 holds all demands, 0
        // the open ones and 1 the ended ones.
        val pages = mine.supportFragmentManager.fragments.filterIsInstance<ManuInquiryListFragment>().associateBy { it.requireArguments().getInt("state") }
        assertTrue(texts(pages[2]!!.view).containsAll(listOf(sweaters, ended)))
        assertEquals(listOf(true, false), listOf(sweaters, ended).map { texts(pages[0]!!.view).contains(it) })
        assertEquals(listOf(false, true), listOf(sweaters, ended).map { texts(pages[1]!!.view).contains(it) })

        pause()
        // Clicks the negotiation-list button inside the sweaters row only, not in another row.
        click(row(pages[0]!!.requireView(), sweaters), "洽谈列表")
        val talks = openNext() as DemandChatListActivity
        waitUntil("who negotiates") { texts(talks).contains("Sunrise Knitting") }
        pause()
        click(talks.window.decorView, "立即沟通")
        val chat = nextStarted()!!
        assertEquals(ImChatActivity::class.java.name, chat.component!!.className)
        // factory_id 2 is the user who asked about the demand, shown as Sunrise Knitting.
        assertEquals(2, chat.getIntExtra("factory_id", 0))
    }
}
