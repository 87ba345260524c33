/*
 * Opens the page for factory_id 1 and opens the share dialog from its top-right button twice. The
 * outcomes are checked through the latest toast. Sharing to WeChat reports that WeChat is missing,
 * and copying the link puts the factory's H5 address on the clipboard. A report option must not be
 * offered for a factory.
 */
package com.dalleza.haochang.app.general.wedgit

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.dalleza.haochang.AppTest
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Sharing a factory. */
class ShareDialogTest : AppTest() {

    /** Sharing to WeChat says it is missing; copying puts the factory's link on the clipboard. */
    @Test
    fun factoryShareCopiesItsLink() {
        signIn()
        val factory = open(ManuDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ManuDetailActivity::class.java).putExtra("factory_id", 1))
        factory.findViewById<android.view.View>(R.id.img_right).performClick()
        val dialog = latestDialog()!!.window!!.decorView
        assertTrue(texts(dialog).containsAll(listOf("微信", "朋友圈", "复制链接")))
        // The dialog for a factory omits the report entry.
        assertTrue(!texts(dialog).contains("举报"))
        dialog.findViewById<android.view.View>(R.id.btn_wx).performClick()
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        // The dialog is opened again for the copy button, so copying is checked on a fresh dialog.
        factory.findViewById<android.view.View>(R.id.img_right).performClick()
        latestDialog()!!.window!!.decorView.findViewById<android.view.View>(R.id.btn_fzlj).performClick()
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        val clip = (factory.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The link carries the factory_id from the intent, 1, as its id parameter.
        assertEquals("https://app.example/h5/#/oldbusiness?id=1", clip.toString())
    }
}
