package com.dalleza.haochang.app.im

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.hawk.Hawk
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.im.activity.ImSystemMgsListActivity
import com.dalleza.haochang.app.im.adapter.ImHomeAdapter
import com.dalleza.haochang.app.im.bean.ChatMessage
import com.dalleza.haochang.app.im.bean.ChatMessageData
import com.dalleza.haochang.app.im.bean.ChatconversationBean
import com.dalleza.haochang.app.im.bean.ImFaqBean
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.im.presenter.ImHomePresenter
import com.dalleza.haochang.app.im.view.ImHomeView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.myrecyclerview.XRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ImHomeFragment : BaseFragment(), ImHomeView {

    private val presenter = ImHomePresenter(this)
    private var adapter: ImHomeAdapter? = null


    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_TITLE)
        setTitle("消息中心")
        setRefreshonResume(true)

        adapter = ImHomeAdapter(myContext, object : ImHomeAdapter.OnClick {
            override fun onItemClick(bean: ChatconversationBean) {

                // Ids 999 to 996 open the system message list. A null id falls to else and opens a
                // chat with id 0.
                when (bean.target_user_id) {
                    ImSystemMgsListActivity.TYPE_ACCOUNT -> ImSystemMgsListActivity.start(myContext, bean.target_user_id ?: 0)
                    ImSystemMgsListActivity.TYPE_ORDER -> ImSystemMgsListActivity.start(myContext, bean.target_user_id ?: 0)
                    ImSystemMgsListActivity.TYPE_NOTIFY -> ImSystemMgsListActivity.start(myContext, bean.target_user_id ?: 0)
                    ImSystemMgsListActivity.TYPE_EVENT -> ImSystemMgsListActivity.start(myContext, bean.target_user_id ?: 0)
                    else -> ImChatActivity.start(myContext, bean.target_user_id ?: 0)
                }
            }
        })

        requireView().findViewById<XRecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(
                myContext,
                LinearLayoutManager.VERTICAL,
                false
            )
            it.loadingListener = object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    initData()
                }

                override fun onLoadMore() {

                }

            }
            it.adapter = adapter

        }
    }

    override fun initData() {
        getData()
    }

    /**
     * Reloads each time the fragment becomes visible, as well as through initData.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getData()
        }
    }

    private fun getData() {

        // With no stored token, no request is sent and the list keeps its current contents.
        if (!Hawk.get<String>("token").isNullOrBlank()) {
            presenter.chatMessageChatList()
        }

    }

    override fun chatMessageChatList(bean: ImHomeBean?) {
        val list = bean?.session_list

        // Runs before the empty check, so an empty or null list still posts an unread count of 0.
        setUnRead(list)

        if (list.isNullOrEmpty()) {
            setNoDataUI(R.drawable.icon_nodata_zwxx, "暂无消息")

        } else {
            setNoDataUIVisibility(View.GONE)
            // The whole list is replaced, not merged.
            adapter?.data?.clear()
            adapter?.data?.addAll(list)
            adapter?.notifyDataSetChanged()

            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()

        }
    }

    override fun setLayout(): Int {
        return R.layout.im_fragment_home
    }

    /**
     * Set before super.onCreate; onChatMessageEvent depends on EventBus delivery.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    @Subscribe
    fun onChatMessageEvent(message: ChatMessage) {
        // Reloads only for "message" events whose sender is already in the list. A sender not yet
        // listed causes no reload here.
        if (TextUtils.equals(message.type, "message")) {

            val bean: ChatconversationBean? = adapter?.data?.let { data ->
                data.find { it.target_user_id == message.data?.from_user_id }
            }
            if (bean != null) {
                // Reloads only while the fragment is visible, after a 1000 ms delay.
                if (userVisibleHint) {
                    requireView().findViewById<XRecyclerView>(R.id.recyclerView).postDelayed(
                        {
                            initData()
                        },
                        1000
                    )
                }
            }


        }


    }

    /**
     * Sums unread_num, treating null as 0. For example, 2, null and 3 give 5, posted as an
     * "unread" event.
     */
    private fun setUnRead(list: List<ChatconversationBean>?) {
        var numAll = 0
        val message = ChatMessage()
        val data = ChatMessageData()
        message.type = "unread"
        if (list.isNullOrEmpty()) {
            data.unread_num = 0
        } else {
            list.forEach {
                numAll += it.unread_num ?: 0
            }
            data.unread_num = numAll
        }
        message.data = data


        EventBus.getDefault().post(message)
    }

    override fun onRefreshOrLoadMoreErr() {
        // Uses view? because the view may already be gone when the error arrives.
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()

    }

    override fun initListener() {
    }

    // This tab asks only for the chat list; the FAQ, read-all and design answers never come here.
    override fun getImFaq(bean: ImFaqBean) {}
    override fun setReaded() {}
    override fun getDesign(list: DesignBean) {}

    override fun getIntentData() {
    }

}
