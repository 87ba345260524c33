/*
 * Lists the user's browsing footprints page by page and lets the user select and delete them. A
 * toolbar toggle switches edit mode, which shows ll_btns and sets each row's isShow. Select-all
 * flips isCheck on every loaded row, and delete joins the checked goods_trace_id values into a
 * comma list for the presenter. The presenter answers through userGoodsTraceList,
 * userGoodsTraceDelete and onRefreshOrLoadMoreErr, which update the adapter and the XRecyclerView
 * state. isEdit is shared by the toggle, the delete callback and every incoming page, which copies
 * it into isShow so new rows match the current mode.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.zalvolio.haochang.app.user.user.adapter.UserTraceAdapter
import com.zalvolio.haochang.app.user.user.bean.UserTraceListBean
import com.zalvolio.haochang.app.user.user.present.UserTraceListPresenter
import com.zalvolio.haochang.app.user.user.view.UserTraceListView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.user_activity_trace_list.*

/**
 * 足迹
 */
class UserTraceListActivity : BaseActivity(), UserTraceListView {

    private var presenter = UserTraceListPresenter(this)
    private var adapter: UserTraceAdapter? = null
    private var page = 1
    private var size = 10
    // Whether rows show their selection controls; it is copied into the isShow of every loaded
    // bean.
    private var isEdit = false
    // Flipped on each select-all press and not reset when pages load.
    private var isSelectAll = false

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, UserTraceListActivity::class.java))
        }
    }

    override fun getIntentData() {
    }

    override fun setLayout() = R.layout.user_activity_trace_list

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("足迹")
        // Each press flips isEdit, swaps the label between "编辑" and "完成", shows or hides ll_btns,
        // and writes the mode into the isShow of every loaded row.
        setToolbarRightTv("编辑") {
            isEdit = if (!isEdit) true else false
            if (isEdit) {
                setToolbarRightTv("完成", null)
                ll_btns.visibility = View.VISIBLE
            } else {
                setToolbarRightTv("编辑", null)
                ll_btns.visibility = View.GONE
            }

            adapter?.data?.let {
                it.forEach { bean ->
                    bean.isShow = isEdit
                }
            }
            adapter?.notifyDataSetChanged()
        }
        adapter = UserTraceAdapter(myContext, object : UserTraceAdapter.OnClick {
            override fun onItemClick(goods_id: Int) {
                GoodsDetailActivity.start(myContext, goods_id)
            }
        })
        recyclerView.apply {
            layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cffffff))
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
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

    override fun initListener() {
        btn_qx.setOnClickListener {
            isSelectAll = if (isSelectAll) false else true
            adapter?.data?.let {
                it.forEach { bean ->
                    bean.isCheck = isSelectAll
                }
            }
            adapter?.notifyDataSetChanged()
        }

        btn_sczj.setOnClickListener { //删除足迹
            // Example: checked ids 5 and 9 build ",5,9", and substring(1) sends "5,9". With
            // nothing checked, ids stays empty and no request is made.
            var ids = ""
            adapter?.data?.let {
                it.forEach { bean ->
                    if (bean.isCheck) ids += (",${bean.goods_trace_id}")
                }
            }
            if (ids.length > 1) {
                presenter.userGoodsTraceDelete(ids.substring(1))
            }
        }
    }

    override fun userGoodsTraceList(response: BaseBean<MutableList<UserTraceListBean>>) {
        val list = response.data
        // isShow is set before the rows are added, so newly loaded rows follow the current edit
        // mode.
        list?.forEach { it.isShow = isEdit }
        if (page == 1) { //初始化数据
            adapter?.data?.clear()
            if (list.isNullOrEmpty()) { //暂无数据
                adapter?.notifyDataSetChanged()
                // An empty first page shows the placeholder image with the "暂无记录" text.
                setNoDataUI(R.drawable.icon_nodata_zwjl, "暂无记录")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else { //加载更多
            // A later page with null data throws here because of !!.
            adapter?.data?.addAll(list!!)
            adapter?.notifyDataSetChanged()
            recyclerView.loadMoreComplete()
        }
        if (response.next != null && response.next == 0) {//没有更多数据了
            recyclerView?.setNoMore(true)
        }
    }

    override fun userGoodsTraceDelete() {
        // After a delete, edit mode is flipped as the toolbar button does, so an active edit mode
        // is left. Unlike the button, this path also sets the label colour.
        isEdit = if (!isEdit) true else false
        if (isEdit) {
            setToolbarRightTv("完成", null)
            setToolbarRightTvColor(myContext.resources.getColor(R.color.cFF5050))
            ll_btns.visibility = View.VISIBLE
        } else {
            setToolbarRightTv("编辑", null)
            setToolbarRightTvColor(myContext.resources.getColor(R.color.c3a3c4b))
            ll_btns.visibility = View.GONE
        }
        // The list reloads from page 1 so deleted rows disappear and paging starts over.
        page = 1
        initData()
    }

    override fun onRefreshOrLoadMoreErr() {
        // This rolls back the failed page so the next load-more asks for the same page again.
        if (page > 1) page--
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
    }

}
