package com.dalleza.haochang.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * The push SDK's popup activity (AndroidPopupActivity) on AppCompat, under every screen of the app:
 * the SDK's one is a plain Activity, and the screens need fragments. A system notice that opens a
 * screen comes, as the push channel sends it, in the starting intent's extras "title", "summary"
 * and "extraMap" (a JSON object), and is handed to onSysNoticeOpened once the screen is created.
 * Screens that don't care leave it alone; BaseAppActivity logs it.
 */
abstract class AndroidPopup2Activity : AppCompatActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val start = intent ?: return
        if (savedInstanceState == null && start.hasExtra("title")) {
            val extraMap = mutableMapOf<String, String>()
            try {
                val json = JSONObject(start.getStringExtra("extraMap") ?: "{}")
                json.keys().forEach { extraMap[it] = json.optString(it) }
            } catch (e: JSONException) {
            }
            onSysNoticeOpened(start.getStringExtra("title"), start.getStringExtra("summary"), extraMap)
        }
    }

    open fun onSysNoticeOpened(title: String?, content: String?, extraMap: MutableMap<String, String>?) {
    }
}
