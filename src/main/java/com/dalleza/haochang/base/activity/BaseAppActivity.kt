/*
 * Base activity that turns on EventBus and shows a short banner popup for system-message events.
 * When a ShowSysMgsEvent arrives while the activity is showing, initSysMgsDialog builds a
 * PopupWindow from the event's message. The popup is then shown at the top of fr_content on the UI
 * thread. It closes itself after three seconds or when tapped, and a tap can also open the message
 * list for the sender id.
 */
package com.dalleza.haochang.base.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.ShowSysMgsEvent
import com.dalleza.haochang.app.im.activity.ImSystemMgsListActivity
import com.dalleza.haochang.app.im.bean.ChatMessage
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.hyphenate.easeui.widget.EaseImageView
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

//带eventbus的基类
abstract class BaseAppActivity : BaseActivity() {

    /**
     * Sets the EventBus flag before calling super.onCreate, so the flag is already true when the
     * base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onShowSysMgsEvent(event: ShowSysMgsEvent) {
        LogUtil.i("onShowSysMgsEvent : " + myContext.javaClass.simpleName)
        // Events that arrive while isShowing is false, or that carry a null message, are dropped.
        // The subscriber runs on the EventBus default posting thread, so the popup is shown
        // through runOnUiThread.
        if (isShowing) {
            val data = event.message ?: return
            runOnUiThread {
                initSysMgsDialog(data).showAtLocation(fr_content, Gravity.TOP, 0, 0)
            }
        }
    }

    private fun initSysMgsDialog(message: ChatMessage): PopupWindow {
        val inflate = LayoutInflater.from(myContext)
        val view = inflate.inflate(R.layout.dialog_sys_msg, null)
        // Width is 85% of the window width, so 1080 px gives 918. The height of 200 is in pixels.
        val dialg = PopupWindow(view, (AppUtils.getWindowWidth(myContext) * 0.85).toInt(), 200)
        dialg.isOutsideTouchable = false
        val wLinearLayout = view.findViewById<WLinearLayout>(R.id.ll)
        val easeImageView = view.findViewById<EaseImageView>(R.id.img)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_content = view.findViewById<TextView>(R.id.tv_msg)

        GlideCornerUtil.setHttpCornerImage(myContext, message.data?.from_user_avatar, easeImageView)
        // Only sender ids 996, 997 and 998 get a title and text. Any other id leaves both blank,
        // and tapping the popup then only dismisses it.
        tv_title.text = when (message.data?.from_user_id) {
            996 -> "消息通知"
            997 -> "服务通知"
            998 -> "交易物流"
            else -> ""
        }
        tv_content.text = when (message.data?.from_user_id) {
                996 -> "你收到一条新的消息通知"
                997 -> "你收到一条新的服务通知"
                998 -> "你收到一条新的物流消息"
                else -> ""
            }
        wLinearLayout.setOnClickListener {
            when (message.data?.from_user_id) {
                996 -> ImSystemMgsListActivity.start(myContext, 996)
                997 -> ImSystemMgsListActivity.start(myContext, 997)
                998 -> ImSystemMgsListActivity.start(myContext, 998)
            }
            dialg.dismiss()
        }
        // Closes the popup 3000 ms after it is built, whether or not it was tapped.
        view.postDelayed({
            dialg.dismiss()
        }, TimeUnit.SECONDS.toMillis(3))
        return dialg
    }

    override fun onSysNoticeOpened(title: String?, content: String?, extraMap: MutableMap<String, String>?) {
        LogUtil.e("onSysNoticeOpened(), title: $title, content: $content, extraMap: ${JsonUtil.toJson(extraMap)}")
    }
}
