package com.dalleza.haochang.app.im.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.im.adapter.ImHomeAdapter
import com.dalleza.haochang.app.im.adapter.ImHomeMenuAdapter
import com.dalleza.haochang.app.im.bean.ChatMessage
import com.dalleza.haochang.app.im.bean.ChatMessageData
import com.dalleza.haochang.app.im.bean.ChatconversationBean
import com.dalleza.haochang.app.im.bean.ImFaqBean
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.app.im.bean.ImMenuBean
import com.dalleza.haochang.app.im.presenter.ImHomePresenter
import com.dalleza.haochang.app.im.view.ImHomeView
import com.dalleza.haochang.app.user.setting.activity.UserFeedbackActivity
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.myrecyclerview.XRecyclerView
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.im_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ImHomeActivity : BaseAppActivity(), ImHomeView {

    private var adapter: ImHomeAdapter? = null
    private var menuAdapter: ImHomeMenuAdapter? = null

    private val presenter = ImHomePresenter(this)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ImHomeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("消息中心")

        //一键已读
        setToolbarRightTv("一键已读", myContext.resources.getColor(R.color.c808080)) {
            presenter.setReaded()
        }

        setRefreshonResume(true)

        //menu
        menuAdapter = ImHomeMenuAdapter(myContext, object : ImHomeMenuAdapter.OnClick {
            override fun onItemClick(bean: ImMenuBean) {
                when (bean.tag) {
                    "aiService" -> {
                        //智能客服
                        ImChatActivity.start(myContext, 900)
                    }
                    "faq" -> {
                        //常见问题
                        presenter.getImFaq(bean.id ?: 0)
                    }
                    "feedback" -> {
                        //意见反馈
                        UserFeedbackActivity.start(myContext)
                    }
                }
                UMEventUtil.onEvent(myContext,"message_menu","消息页智能客服",bean.tag)
            }
        })
        recy_menu.layoutManager = LinearLayoutManager(myContext, RecyclerView.HORIZONTAL, false)
        recy_menu.adapter = menuAdapter

        //recycler
        adapter = ImHomeAdapter(myContext, object : ImHomeAdapter.OnClick {
            override fun onItemClick(bean: ChatconversationBean) {
                UMEventUtil.onEvent(myContext,"message_messageL","消息页消息列表")
                when (bean.target_user_id) {
                    ImSystemMgsListActivity.TYPE_ACCOUNT -> {
                        ImSystemMgsListActivity.start(myContext, bean.target_user_id ?: 0)
                    }
                    ImSystemMgsListActivity.TYPE_ORDER -> {
                        ImSystemMgsListActivity.start(myContext, bean.target_user_id ?: 0)
                    }
                    ImSystemMgsListActivity.TYPE_NOTIFY -> {
                        ImSystemMgsListActivity.start(myContext, bean.target_user_id ?: 0)
                    }
                    ImSystemMgsListActivity.TYPE_EVENT -> {
                        ImSystemMgsListActivity.start(myContext, bean.target_user_id ?: 0)
                    }
                    else -> {
                        ImChatActivity.start(myContext, bean.target_user_id ?: 0)
                    }
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(myContext)
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                this@ImHomeActivity.initData()
            }

            override fun onLoadMore() {

            }
        })
        recyclerView.adapter = adapter
        MyApplication.instance?.count = 0
    }

    override fun initData() {
        val token: String? = Hawk.get("token")
        if (!token.isNullOrBlank()) {
            presenter.chatMessageChatList()
        }
    }

    override fun setReaded() {
        initData()
    }

    override fun chatMessageChatList(bean: ImHomeBean?) {
        val menuList = bean?.menu ?: arrayListOf()
        menuAdapter?.data?.clear()
        menuAdapter?.data?.addAll(menuList)
        menuAdapter?.notifyDataSetChanged()

        val list = bean?.session_list
        setUnRead(list)
        if (!list.isNullOrEmpty()) {
            setNoDataUIVisibility(View.GONE)
            adapter?.data?.clear()
            adapter?.data?.addAll(list)
            adapter?.notifyDataSetChanged()
        } else {
            setNoDataUI(R.drawable.icon_nodata_zwxx, "暂无消息")
        }

        recyclerView.refreshComplete()
    }

    override fun onRefreshOrLoadMoreErr() {
        recyclerView?.refreshComplete()
    }

    override fun setNoDataUI(resId: Int, noDataText: String) {
        setNoDataUIVisibility(View.VISIBLE)
        img_nodata2.setImageResource(resId)
        tv_nodata2.text = noDataText
    }

    override fun setNoDataUIVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            ll_nodata2.visible()
            recyclerView.gone()
        } else {
            ll_nodata2.gone()
            recyclerView.visible()
        }
    }

    override fun getImFaq(bean: ImFaqBean) {
        MyWebViewActivity.start(myContext, bean.answer ?: "", bean.question)
    }

    override fun getDesign(list: DesignBean) {

    }

    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        return R.layout.im_fragment_home
    }

    override fun initListener() {
        ll_nodata2.setOnClickListener {
            initData()
        }
    }

    @Subscribe
    fun onChatMessageEvent(message: ChatMessage) {
        if (TextUtils.equals(message.type, "message")) {
            //延迟刷新
            recyclerView.postDelayed({
                initData()
            }, 1000)
        }
    }

    private fun setUnRead(list: List<ChatconversationBean>?) {
        val chatMessage = ChatMessage()
        val data = ChatMessageData()
        chatMessage.type = "unread"
        if (list != null && list.isEmpty()) {
            data.unread_num = 0
        } else {
            var count = 0
            list?.forEach {
                count += (it.unread_num ?: 0)
            }
            data.unread_num = count
        }
        chatMessage.data = data
        EventBus.getDefault().post(chatMessage)
    }

}
