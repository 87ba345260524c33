/*
 * Drives a factory's detail page and the screens it leads to: detail() starts ManuDetailActivity
 * for a factory id from a blank activity and waits until both the header and the goods have
 * loaded. The tests then tap the page and check the text shown, the dialogs, the next started
 * intents and rows in the test store. The map test must set up the location and the installed map
 * app before MainActivity opens, because the distance it checks is measured from the location
 * taken at app start.
 */
package com.dalleza.haochang.app.manufacturer.manu.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.wedgit.MapDialog
import com.dalleza.haochang.app.general.wedgit.ShareDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.server.obj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A factory's page, its catalogue, its map and its phone. */
@Config(qualifiers = "h2000dp")
class ManuDetailActivityTest : AppTest() {

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun detail(factoryId: Int): ManuDetailActivity {
        ManuDetailActivity.start(open(android.app.Activity::class.java), factoryId)
        val detail = openNext() as ManuDetailActivity
        // "主营:" shows the header has loaded; more than 30 texts is taken to mean the goods list
        // has filled in too.
        waitUntil("the factory and its goods") { texts(detail).any { it.startsWith("主营:") } && texts(detail).size > 30 }
        return detail
    }

    /** View a factory: its figures and goods; favourite it, share it, chat with it, open a product. */
    @Test
    fun viewFactoryFavouriteShareChat() {
        signIn()
        val detail = detail(3)
        val shown = texts(detail)
        assertTrue(shown.contains("Blue River Denim Ltd."))
        assertTrue(shown.contains("主营:Denim"))
        assertTrue(shown.contains("Straight-leg stone-wash jeans"))
        // The factory owns this product, but it is unlisted, so the page must leave it out.
        assertFalse("an unlisted product is not shown", shown.contains("Raw selvedge jeans"))

        click(detail.window.decorView, "收藏")
        // Favouriting a factory is stored as a follow row for the buyer and the factory.
        waitUntil("the follow") { store.has("factory_follows", obj("user_id" to 1, "factory_id" to 3)) }

        detail.findViewById<android.view.View>(R.id.img_right).performClick()
        assertTrue(latestDialog() is ShareDialog)
        latestDialog()!!.dismiss()

        click(detail.window.decorView, "在线沟通")
        val chat = nextStarted()!!
        assertEquals(ImChatActivity::class.java.name, chat.component!!.className)

        pause()
        click(detail.window.decorView, "Straight-leg stone-wash jeans")
        var goods: Intent? = null
        // The goods page starts after its own fetch, so the test polls for the intent.
        waitUntil("the goods page") { nextStarted()?.also { goods = it } != null }
        assertEquals(GoodsDetailActivity::class.java.name, goods!!.component!!.className)
    }

    /** The factory's catalogue: all its goods, then one category's. */
    @Test
    fun catalogueByCategory() {
        signIn()
        // Factory 2 has goods in more than one category, so the catalogue filter can be seen to
        // narrow the list.
        val detail = detail(2)
        click(detail.window.decorView, "查看更多")
        val more = openNext() as ManuMoreProduceActivity
        waitUntil("the catalogue") { texts(more).containsAll(listOf("Merino crew-neck sweater", "Cable-knit cardigan", "Cardigans")) }
        click(more.window.decorView, "Cardigans")
        // Filtering to Cardigans must drop the sweater while keeping the cardigan.
        waitUntil("the cardigans") { !texts(more).contains("Merino crew-neck sweater") }
        assertTrue(texts(more).contains("Cable-knit cardigan"))
    }

    /** The factory on a map, with the distance from where the phone was when the app started; navigation opens the installed map app. */
    @Test
    fun mapShowsDistanceAndNavigation() {
        // With the Gaode package installed, MapDialog has an app to offer.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = MapDialog.PACKAGE_NAME_GAODE })
        // The permission, the enabled provider and the simulated fix all exist before MainActivity
        // opens below.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // 120.66 lies 0.1 degree east of the factory's longitude of 120.56 in this data, giving
        // the 9.58km checked below.
        shadowOf(lm).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 30.63; longitude = 120.66 })
        signIn()
        // Opened only so the app takes its start-up location, which the map page later measures
        // from.
        open(MainActivity::class.java)
        val detail = detail(2)
        click(detail.window.decorView, "导航")
        val map = openNext() as ManuMapActivity
        val shown = texts(map)
        assertTrue(shown.contains("Sunrise Knitting Co."))
        assertTrue(shown.contains("18 Loom Road, Tongxiang"))
        // 0.1 degree of longitude at 30.63°N
        assertTrue(shown.toString(), shown.contains("9.58km"))
        click(map.window.decorView, "导航")
        assertTrue(latestDialog() is MapDialog)
        pause()
        // Drains the intents already started, so the next one read is the route from the dialog.
        while (nextStarted() != null) continue
        click(latestDialog()!!.window!!.decorView, "高德地图")
        val route = nextStarted()
        assertEquals(MapDialog.PACKAGE_NAME_GAODE, route?.`package`)
        // The route goes to the Gaode package through its androidamap URI scheme.
        assertEquals("androidamap", route?.data?.scheme)
    }

    /** Phone the factory: the dialog shows its number and dials it. */
    @Test
    fun phoneTheFactory() {
        signIn()
        val detail = detail(3)
        click(detail.window.decorView, "电话沟通")
        // The phone dialog is a DialogFragment of the detail page, so it is read through the
        // fragment and not latestDialog().
        val dialog = dialogFragment(detail as FragmentActivity)!!.requireView()
        assertTrue(texts(dialog).contains("020-82000002"))
        click(dialog, "拨打")
        val dial = nextStarted()!!
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:020-82000002", dial.dataString)
    }
}
