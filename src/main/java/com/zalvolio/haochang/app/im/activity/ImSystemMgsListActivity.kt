/*
 * Lists system notices of one category, chosen by one of four type codes passed at start, and
 * pages through them with ImChatPresenter. The type code is sent to the same chatMessageGet
 * request that the chat screen uses for a user id, ten items per page. Page 1 replaces the list
 * and shows the no-data view when it is empty, while later pages are appended until an empty page
 * turns off load more. Tapping an item opens the order detail for its order number.
 */
package com.zalvolio.haochang.app.im.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.im.adapter.ImSystemMgsAdapter
import com.zalvolio.haochang.app.im.bean.ChatMessageListBean
import com.zalvolio.haochang.app.im.presenter.ImChatPresenter
import com.zalvolio.haochang.app.im.view.ImChatView
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.im_activity_system_msg_list.*

class ImSystemMgsListActivity : BaseActivity(), ImChatView {

    companion object {

        // 物流
        const val TYPE_ORDER = 998

        // 账户
        const val TYPE_ACCOUNT = 999

        // 公告
        const val TYPE_NOTIFY = 997

        // 优惠促销
        const val TYPE_EVENT = 996

        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, ImSystemMgsListActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private val presenter = ImChatPresenter(this)

    // Also the fallback in getIntentData when no type extra is given.
    private var type = TYPE_ACCOUNT

    private var adapter: ImSystemMgsAdapter? = null

    private var page = 1
    private var size = 10

    override fun getIntentData() {
        // Falls back to TYPE_ACCOUNT (999) when no type is passed.
        type = intent?.getIntExtra("type", TYPE_ACCOUNT) ?: TYPE_ACCOUNT
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        // Sets a title for each known code and an empty one for others; chatMessageGet later
        // replaces it with the server's nickname.
        setTitle(
                when (type) {
                    TYPE_ACCOUNT -> "账户提醒"
                    TYPE_ORDER -> "物流信息"
                    TYPE_NOTIFY -> "公告"
                    TYPE_EVENT -> "优惠促销"
                    else -> ""
                }
        )

        adapter = ImSystemMgsAdapter(myContext, type, object : ImSystemMgsAdapter.OnClick {
            override fun onItemClick(order_no: String?) {
                // 用户类型
                val user_type: Int? = Hawk.get("user_type")
                OrderDetailActivity.start(myContext, order_no?: "", if (user_type == 1) "" else "工厂")
            }
        })
        with(recyclerView) {
            // Unlike the chat screen this list is not reversed, so page 1 starts at the top.
            layoutManager = LinearLayoutManager(this@ImSystemMgsListActivity.myContext, LinearLayoutManager.VERTICAL, false)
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
            adapter = this@ImSystemMgsListActivity.adapter
        }
    }

    override fun initData() {
        // The type code takes the place of the conversation id in the request.
        presenter.chatMessageGet(type, page, size)
    }

    override fun chatMessageGet(response: BaseBean<ChatMessageListBean>) {
        setTitle(response.data.info?.target_user_nickname)

        val list = response.data?.result ?: mutableListOf()

        // Page 1 toggles the no-data view; later pages never change it.
        if (page == 1) {
            adapter?.data?.clear()

            if (list.isEmpty()) {
                setNoDataUIVisibility(View.VISIBLE)
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else {
            // Here an empty later page ends paging, rather than a next flag from the server.
            if (list.isNotNullOrEmpty()) {
                adapter?.data?.addAll(list)
                // The start index is computed as the new size minus the added count plus one: with
                // 20 items after adding 10, it is 11, with a count of 10.
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - list.size +1, list.size)
            } else {
                recyclerView.setNoMore(true)
            }

            recyclerView.loadMoreComplete()
        }

    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.im_activity_system_msg_list
    }

    // Rolls back a failed load more so the same page is requested again, and stops both loading
    // indicators.
    override fun onRefreshOrLoadMoreErr() {
        if (page > 1) page--
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
    }
}
