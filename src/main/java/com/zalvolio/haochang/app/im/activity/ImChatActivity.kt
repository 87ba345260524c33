/*
 * Shows a one-to-one chat with the user identified by factory_id, loading history pages through
 * ImChatPresenter and adding live messages as they arrive. While the screen is open that id is
 * stored in MyApplication.toUserId, which the report dialog reads; finish clears it back to 0.
 * Typed text and uploaded images (via updateUI) are formatted and sent through WebSocketUtil, then
 * added to the adapter straight away. Incoming socket messages reach onChatMessageEvent through
 * EventBus, are filtered to this conversation, marked read and added on the UI thread. Paging
 * lives in page, which the loading listener changes before calling initData and the error callback
 * rolls back.
 */
package com.zalvolio.haochang.app.im.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.easeui.modules.chat.EaseChatExtendMenu
import com.hyphenate.easeui.modules.chat.EaseInputMenuStyle
import com.hyphenate.easeui.modules.chat.interfaces.ChatInputMenuListener
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.MyApplication
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.bean.ToolUpLoadBean
import com.zalvolio.haochang.app.general.wedgit.UserBlackDialog
import com.zalvolio.haochang.app.im.adapter.ImChatAdapter
import com.zalvolio.haochang.app.im.bean.ChatMessage
import com.zalvolio.haochang.app.im.bean.ChatMessageListBean
import com.zalvolio.haochang.app.im.presenter.ImChatPresenter
import com.zalvolio.haochang.app.im.view.ImChatView
import com.zalvolio.haochang.app.manufacturer.manu.dialog.ManuDetailBettomDialog
import com.zalvolio.haochang.base.activity.BaseChooseImgActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.websocket.WebSocketUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zalvolio.myrecyclerview.XRecyclerView
import com.zhihu.matisse.MimeType
import kotlinx.android.synthetic.main.im_activity_im_chat.*
import org.greenrobot.eventbus.Subscribe

class ImChatActivity : BaseChooseImgActivity(), ImChatView {

    companion object {
        @JvmStatic
        fun start(context: Context, factory_id: Int) {
            val intent = Intent(context, ImChatActivity::class.java)
            intent.putExtra("factory_id", factory_id)
            context.startActivity(intent)
        }
    }

    /**
     * The presenter calls back into this activity through ImChatView (chatMessageGet and
     * onRefreshOrLoadMoreErr).
     */
    private val presenter = ImChatPresenter(this)

    /**
     * Target user id from the intent; it becomes 0 when the extra is missing, and every later use
     * falls back to 0 if it is null.
     */
    private var factory_id: Int? = null

    private var adapter: ImChatAdapter? = null

    /**
     * Filled from the stored "user_id" in initView and compared with incoming to_user_id, so only
     * messages addressed to this account are shown.
     */
    private var currentUserId = 0 // 当前用户id

    private var mobile: String? = null

    private var titles = ""

    private var page = 1
    private var size = 30

    override fun getIntentData() {
        factory_id = intent?.getIntExtra("factory_id", 0)
    }

    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return null
    }

    override fun initView() {
        setChooseType(MimeType.ofImage())
        setMaxImgs(1)
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_IMG)
        setTitle(titles)
        // The dialog is built on each tap from MyApplication.toUserId, which is set a few lines
        // below, so it reports the current chat partner.
        setToolbarRightImg(R.drawable.manu_detail_more_2) {
            val dialog = UserBlackDialog(myContext, MyApplication.instance?.toUserId ?: 0, UserBlackDialog.TYPE_JB)
            dialog.create()
            dialog.show()
            dialog.tv_title?.text = "举报当前用户"
        }

        // Shared with the rest of the app while this chat is open; finish resets it to 0.
        MyApplication.instance?.toUserId = factory_id ?: 0

        adapter = ImChatAdapter(myContext)
        with(recyclerView) {
            // Reverse layout puts adapter position 0 at the bottom, so the newest message sits
            // next to the input bar and older pages load upward.
            layoutManager = LinearLayoutManager(this@ImChatActivity.myContext, LinearLayoutManager.VERTICAL, true)
            defaultFootView.setNoMoreHint(" ")
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onLoadMore() {
                    page++
                    initData()
                }

                override fun onRefresh() {
                    page = 1

                    initData()
                }
            })
            adapter = this@ImChatActivity.adapter
        }


        inputMenu.primaryMenu.setMenuShowType(EaseInputMenuStyle.DISABLE_VOICE_EMOJICON)
        inputMenu.setBackgroundResource(R.color.cffffff)
        val extendMenuView = inputMenu.chatExtendMenu
        // Only an EaseChatExtendMenu can be cleared and refilled; any other extend menu view is
        // left unchanged.
        val extendMenu = if (extendMenuView is EaseChatExtendMenu) extendMenuView else null
        if (extendMenu != null) {
            extendMenu.clear()
            // Keeps only the first two entries of the default item arrays; clicks are handled by
            // id in onChatExtendMenuItemClick.
            extendMenu.registerMenuItem(extendMenu.itemStrings[0], extendMenu.itemdrawables[0], extendMenu.itemIds[0], null)
            extendMenu.registerMenuItem(extendMenu.itemStrings[1], extendMenu.itemdrawables[1], extendMenu.itemIds[1], null)
        }

        // Hawk holds the id as a string, so it is parsed here before the numeric comparison in
        // onChatMessageEvent.
        currentUserId = Integer.parseInt(Hawk.get("user_id"))
    }

    override fun initData() {
        presenter.chatMessageGet(factory_id ?: 0, page, size)
    }

    override fun chatMessageGet(response: BaseBean<ChatMessageListBean>) {
        adapter?.setConversationBean(response.data.info)
        setTitle(response.data.info?.target_user_nickname)

        // Keeps the earlier number when a page comes back without one, so the phone dialog still
        // has a value.
        mobile = response.data?.info?.target_user_mobile ?: mobile

        // Any target_user_type other than 1, null included, shows the phone row.
        if (response.data.info?.target_user_type != 1) {
            ll_phone.visible()
        } else {
            ll_phone.gone()
        }

        val msgList = response.data.result ?: mutableListOf()
        // Page 1 replaces the whole list; later pages are appended. For example, a refresh that
        // returns 30 messages clears the old entries and shows those 30, and page 2 adds the next
        // 30 after them.
        if (page == 1) {
            adapter?.data?.clear()
            if (msgList.isNotNullOrEmpty()) {
                adapter?.data?.addAll(msgList)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else {
            adapter?.data?.addAll(msgList)
            adapter?.notifyDataSetChanged()
            recyclerView.loadMoreComplete()
        }

        // The server's next flag, not the size of the result, decides when loading more stops.
        if (response.next == 0) {
            recyclerView.setNoMore(true)
        }
    }

    override fun initListener() {
        inputMenu.setChatInputMenuListener(object : ChatInputMenuListener {
            override fun onSendMessage(content: String?) {
                // The message is echoed into the list right after sending, without waiting for the
                // server to confirm it.
                val msg = WebSocketUtil.foramtMsg(content, factory_id ?: 0, "text")
                WebSocketUtil.sendMsg(msg)

                // 添加数据到屏幕
                adapter?.addChatMessage(msg)
            }

            override fun onTyping(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onPressToSpeakBtnTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }

            override fun onChatExtendMenuItemClick(itemId: Int, view: View?) {
                when (itemId) {
                    R.id.extend_item_picture -> {
                        // 图片
                        this@ImChatActivity.chooseAlbum()
                    }
                    R.id.extend_item_take_picture -> {
                        // 拍照
                        this@ImChatActivity.chooseCamera()
                    }
                    else -> {
                    }
                }
            }

            override fun onExpressionClicked(emojicon: Any?) {
            }
        })

        ll_phone.setOnClickListener {
            // An empty string is passed when no mobile has been received yet.
            ManuDetailBettomDialog.createDialog(1, mobile ?: "").show(supportFragmentManager, "dialogDhgt")
        }
    }

    /**
     * Runs after an image upload; when bean.main is null nothing is sent or shown.
     */
    override fun updateUI(file: String, bean: ToolUpLoadBean) {
        bean.main?.let {
            val msg = WebSocketUtil.foramtMsg(it, factory_id ?: 0, "image")
            WebSocketUtil.sendMsg(msg)

            // 添加数据到屏幕
            adapter?.addChatMessage(msg)
        }
    }

    /**
     * 接收发给当前用户的聊天消息
     */
    @Subscribe
    fun onChatMessageEvent(message: ChatMessage) {
        // Only "message" events sent by this chat partner to the current user are shown. All
        // other types are dropped.
        if (TextUtils.equals(message.type, "message")) {
            if (message.data?.to_user_id == currentUserId && message.data?.from_user_id == factory_id) {
                // EventBus delivers on the poster's thread by default, so the read receipt and the
                // adapter update are moved to the main thread.
                runOnUiThread {

                    // 发送已读
                    WebSocketUtil.sendReadedMsg(message.data?.to_user_id ?: 0, message.data?.from_user_id ?: 0)

                    // 添加数据到屏幕
                    adapter?.addChatMessage(message)
                }
            }
        }
    }

    override fun finish() {
        MyApplication.instance?.toUserId = 0

        super.finish()
    }

    /**
     * Undoes the page increment of a failed load more, so the next attempt asks for the same page
     * again: a failed page 3 sets page back to 2 and the retry requests 3.
     */
    override fun onRefreshOrLoadMoreErr() {
        if (page > 1) page--
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
    }

    override fun setLayout(): Int {
        return R.layout.im_activity_im_chat
    }
}
