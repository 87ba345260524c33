/*
 * Shows a paged list of system messages for one category, whose int type arrives as the "type"
 * intent extra set by start. The adapter is built from whatever value type holds when initView
 * runs, and that same type is sent with every presenter request. Pull-to-refresh resets page to 1
 * and load-more raises it; both then call initData. The presenter reports back through
 * chatMessageGet, which replaces the list for page 1 and appends for later pages, or through
 * onRefreshOrLoadMoreErr, which steps the page back.
 */
package com.dalleza.haochang.app.im.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.adapter.ImSystemMgsAdapter
import com.dalleza.haochang.app.im.bean.ChatMessageBean
import com.dalleza.haochang.app.im.bean.ChatMessageListBean
import com.dalleza.haochang.app.im.presenter.ImChatPresenter
import com.dalleza.haochang.app.im.view.ImChatView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

class ImSystemMgsListActivity : BaseAppActivity(), ImChatView {

    companion object {
        const val TYPE_ACCOUNT = 999
        const val TYPE_ORDER = 998
        const val TYPE_NOTIFY = 997
        const val TYPE_EVENT = 996
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, ImSystemMgsListActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // A missing extra or a null intent falls back to TYPE_ACCOUNT.
        type = intent?.getIntExtra("type", TYPE_ACCOUNT) ?: TYPE_ACCOUNT
    }

    private var adapter: ImSystemMgsAdapter? = null;

    /**
     * Read by initView for the adapter and by initData for every request, so it must be set before
     * either runs.
     */
    private var type = TYPE_ACCOUNT

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE);
        adapter = ImSystemMgsAdapter(getMyContext(), type)
        findViewById<XRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getMyContext())
        // Checking the count first keeps a repeat call of initView from stacking a second divider.
        if (findViewById<XRecyclerView>(R.id.recyclerView).itemDecorationCount == 0)
            findViewById<XRecyclerView>(R.id.recyclerView).addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        findViewById<XRecyclerView>(R.id.recyclerView).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // If this request fails, onRefreshOrLoadMoreErr undoes the increment so the next
                // load-more asks for the same page again.
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }
        })
        findViewById<XRecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun setLayout(): Int {
        return R.layout.im_activity_system_msg_list
    }

    /**
     * Built when the activity is constructed with this activity as its view, so results come back
     * through the ImChatView callbacks below.
     */
    private val presenter = ImChatPresenter(this)

    override fun initData() {

        presenter.chatMessageGet(type, page, size)
    }


    /**
     * Page 1 means the response replaces the list, and any higher page means it is appended.
     */
    private var page = 1;
    private var size = 10

    override fun initListener() {

    }

    override fun chatMessageGet(response: BaseBean<ChatMessageListBean>) {
        setTitle(response.data.info?.target_user_nickname)
        // A null result is treated as an empty page, so both branches below can rely on a non-null
        // list.
        val listBases = response.data.result ?: mutableListOf<ChatMessageBean>()
        if (page == 1) {
            adapter?.data?.clear()
            if (listBases.isNullOrEmpty()) {
                setNoDataUIVisibility(View.VISIBLE);
            } else {
                setNoDataUIVisibility(View.GONE);
                adapter?.data?.addAll(listBases)
                adapter?.notifyDataSetChanged()
            }
            findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            if (listBases.isNotNullOrEmpty()) {
                // For example, 10 shown rows plus a page of 10 give size 20, so the insert is
                // reported from 20 - 10 + 1 = 11 for 10 rows.
                adapter?.data?.addAll(listBases)
                // +1 accounts for the XRecyclerView refresh header
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - listBases.size + 1, listBases.size)
            } else {
                // An empty later page marks the end, which stops further load-more calls.
                findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // The page is never lowered below 1, so a failed refresh still asks for page 1 next time.
        if (page > 1) page--
        findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }


}
