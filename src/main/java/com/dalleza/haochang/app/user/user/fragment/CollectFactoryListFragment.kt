/*
 * Shows a paged list of factories from CollectFactoryListPresenter, ten per page, with
 * pull-to-refresh and load-more on an XRecyclerView. The presenter answers through
 * factoryFollowList for each page, onRefreshOrLoadMoreErr on failure and factoryRemoveCollect
 * after a removal. All of these read or reset the shared page counter, which must be set before
 * initData sends the request. A host can switch edit mode and select-all across the rows, then
 * call canelCollect to remove the checked factories, after which the list reloads from page one.
 * Tapping a row opens ManuDetailActivity for that factory.
 */
package com.dalleza.haochang.app.user.user.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.user.user.adapter.CollectFactoryListAdapter
import com.dalleza.haochang.app.user.user.present.CollectFactoryListPresenter
import com.dalleza.haochang.app.user.user.view.CollectFactoryListView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

/**
 * 收藏 工厂列表
 */
class CollectFactoryListFragment : BaseFragment(), CollectFactoryListView {
    override fun getIntentData() {
    }

    private var adapter: CollectFactoryListAdapter? = null
    /**
     * Takes the fragment itself as its view. page is the one-based page number and size the page
     * length sent with every request.
     */
    private val presenter = CollectFactoryListPresenter(this)
    private var page = 1
    private var size = 10

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        adapter = CollectFactoryListAdapter(myContext, object : CollectFactoryListAdapter.OnClick {
            override fun onItemClick(factory_id: Int) {
                ManuDetailActivity.start(myContext, factory_id)
            }
        })
        requireView().findViewById<XRecyclerView>(R.id.recyclerView1).apply {
            this.layoutManager = LinearLayoutManager(myContext)
            // Keeps a second divider from being added when initView runs again on a RecyclerView
            // that already has one.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
                    page += 1
                    initData()
                }
            })
            adapter = this@CollectFactoryListFragment.adapter
        }
    }


    override fun initData() {
        presenter.factoryFollowList(page, size)
    }

    /**
     * Page one replaces the whole list and shows or hides the empty placeholder. Later pages
     * append, and an empty later page marks the list as having no more items. Each branch ends the
     * matching refresh or load-more animation.
     */
    override fun factoryFollowList(response: BaseBean<List<FactoryListBean>>) {
        val data = response.data
        if (page == 1) {
            adapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwgz, "暂无关注")
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView1).refreshComplete()

        } else {
            if (isNotNullOrEmpty(data)) {
                adapter?.data?.addAll(data)
                // The start position is the index of the first new row plus one. With 10 rows
                // already shown and 10 received, size becomes 20 and the insert is reported from
                // position 11.
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - data.size + 1, data.size)
            } else {
                requireView().findViewById<XRecyclerView>(R.id.recyclerView1).setNoMore(true)
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView1).loadMoreComplete()
        }
    }

    fun setEditState(isEdit: Boolean) {
        adapter?.data?.forEach {
            it.isShow = isEdit
        }
        adapter?.notifyDataSetChanged()
    }

    fun setSelectAll(isSelect: Boolean) {
        adapter?.data?.forEach {
            it.isCheck = isSelect
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Joins the checked ids with a leading comma, so ids 3 and 7 give ",3,7", and substring(1)
     * then sends "3,7". With nothing checked, ids stays empty and no request is made.
     */
    fun canelCollect() {
        var ids = ""
        adapter?.data?.forEach {
            if (it.isCheck) {
                ids += ",${it.factory_id}"
            }
        }
        if (ids.length > 1) {
            presenter.factoryRemoveCollect(ids.substring(1))
        }
    }

    override fun factoryRemoveCollect() {
        page = 1
        initData()
    }

    override fun initListener() {

    }

    /**
     * Undoes the increment from onLoadMore so the next attempt asks for the same page again. page
     * never drops below one.
     */
    override fun onRefreshOrLoadMoreErr() {
        if (page > 1) {
            page -= 1
        }
        requireView().findViewById<XRecyclerView>(R.id.recyclerView1)?.loadMoreComplete()
        requireView().findViewById<XRecyclerView>(R.id.recyclerView1)?.refreshComplete()
    }

    override fun setLayout(): Int {
        return R.layout.user_fragment_collect_factory_list
    }
}
