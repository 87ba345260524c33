/*
 * Shows the user's browsing footprint as a paged list, with an edit mode for deleting chosen
 * entries. isEdit drives the toolbar label, the ll_btns bar and each item's isShow flag.
 * isSelectAll and each item's isCheck decide which ids the delete button sends. Paging runs
 * through page, initData and the presenter's callbacks, and page still holds the requested number
 * when userGoodsTraceList or onRefreshOrLoadMoreErr runs. A successful delete flips edit mode and
 * reloads from page 1.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.user.user.adapter.UserTraceAdapter
import com.dalleza.haochang.app.user.user.bean.UserTraceListBean
import com.dalleza.haochang.app.user.user.present.UserTraceListPresenter
import com.dalleza.haochang.app.user.user.view.UserTraceListView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.XRecyclerView

class UserTraceListActivity : BaseAppActivity(), UserTraceListView {

    public companion object {
        @JvmStatic
        public fun start(context: Context) {
            val intent = Intent(context, UserTraceListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val presenter: UserTraceListPresenter = UserTraceListPresenter(this)
    private var adapter: UserTraceAdapter? = null
    private var page = 1

    //默认不是编辑
    private var isEdit = false

    //默认不是全选
    private var isSelectAll = false

    private var size = 10

    override fun getIntentData() {
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("足迹")
        setToolbarRightTv("编辑") {
            // Each tap flips the mode. The label becomes 完成 and the button bar appears, or it goes
            // back to 编辑 with the bar hidden. Every loaded row then gets the new isShow.
            isEdit = !isEdit
            if (isEdit) {
                setToolbarRightTv("完成", null)
                findViewById<FrameLayout>(R.id.ll_btns).visibility = View.VISIBLE
            } else {
                setToolbarRightTv("编辑", null)
                findViewById<FrameLayout>(R.id.ll_btns).visibility = View.GONE
            }
            adapter?.data?.forEach {
                it.isShow = isEdit
            }
            adapter?.notifyDataSetChanged()
        }

        adapter = UserTraceAdapter(myContext, object : UserTraceAdapter.OnClick {
            override fun onItemClick(goods_id: Int) {
                // Opens the goods detail screen for the tapped footprint's goods id.
                GoodsDetailActivity.start2(myContext, goods_id)
            }
        })
        findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
            if (itemDecorationCount == 0) {
                val divider = RecycleViewDivider(
                    myContext,
                    LinearLayout.VERTICAL, 10,
                    R.color.cffffff
                )
                addItemDecoration(divider)
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
                    // The page is raised before the request and stepped back in
                    // onRefreshOrLoadMoreErr if the call fails.
                    page++
                    initData()
                }
            })
            adapter = this@UserTraceListActivity.adapter
        }
    }

    override fun initData() {
        presenter.userGoodsTraceList(page, size)
    }

    override fun userGoodsTraceList(response: BaseBean<List<UserTraceListBean>>) {
        response.data.let {
            // Page 1 replaces the list and shows the "暂无记录" empty view when nothing came back;
            // later pages only append. New items take the current edit mode.
            it?.forEach { item -> item.isShow = isEdit }
            if (page == 1) {
                adapter?.data?.clear()
                if (it.isNullOrEmpty()) {
                    adapter?.notifyDataSetChanged()
                    setNoDataUI(R.drawable.icon_nodata_zwjl, "暂无记录")
                } else {
                    setNoDataUIVisibility(View.GONE)
                    adapter?.data?.addAll(it)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
            } else {
                adapter?.data?.addAll(it)
                adapter?.notifyDataSetChanged()
                findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
            }
            response.next?.let {
                if (it == 0) {
                    findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
                }
            }
        }
    }

    override fun userGoodsTraceDelete() {
        //操作完成再处理
        isEdit = !isEdit
        // This runs after a delete succeeds. If the delete was sent in edit mode, isEdit goes back
        // to false, the label returns to 编辑 and the bar hides. The reload below then sets isShow
        // to false on the new rows.
        if (isEdit) {
            setToolbarRightTv("完成", null)
            setToolbarRightTvColor(myContext.getResources().getColor(R.color.cFF5050))
            findViewById<FrameLayout>(R.id.ll_btns).visibility = View.VISIBLE
        } else {
            setToolbarRightTv("编辑", null)
            setToolbarRightTvColor(myContext.getResources().getColor(R.color.c3a3c4b))
            findViewById<FrameLayout>(R.id.ll_btns).visibility = View.GONE
        }
        // Reload from the first page so the deleted rows disappear and paging starts over.
        page = 1
        initData()
    }

    override fun initListener() {
        findViewById<CheckBox>(R.id.btn_qx).setOnClickListener {
            // A second press clears every checkbox, since each item is set to the same flag.
            isSelectAll = !isSelectAll
            adapter?.data?.forEach {
                it.isCheck = isSelectAll
            }
            adapter?.notifyDataSetChanged()
        }
        findViewById<WTextView>(R.id.btn_sczj).setOnClickListener {
            // Builds a comma list of checked trace ids. With 5 and 9 checked, the loop gives
            // ",5,9" and the leading comma is cut to "5,9".
            var ids = ""
            adapter?.data?.forEach {
                if (it.isCheck) {
                    ids += ",${it.goods_trace_id}"
                }
            }
            // An empty string means nothing was checked, so no delete request is sent.
            if (ids.length > 1) {
                ids = ids.substring(1)
                presenter.userGoodsTraceDelete(ids)
            }

        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undo the page++ from onLoadMore so the failed page is asked for again, and stop
        // whichever spinner is running.
        if (page > 1) page--
        findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_trace_list
    }
}
