/*
 * Shows a paged list of collected goods from CollectGoodsListPresenter, ten per page, with
 * pull-to-refresh and load-more on an XRecyclerView. goodsCollectList receives each page,
 * onRefreshOrLoadMoreErr handles a failed request and goodsRemoveCollect follows a successful
 * removal. All three read or reset the shared page counter that initData sends. The host drives
 * edit mode, select-all and canelCollect, which removes the checked goods and then reloads from
 * page one. Tapping a row opens GoodsDetailActivity.
 */
package com.dalleza.haochang.app.user.user.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.user.user.adapter.CollectGoodsListAdapter
import com.dalleza.haochang.app.user.user.bean.CollectListBean
import com.dalleza.haochang.app.user.user.present.CollectGoodsListPresenter
import com.dalleza.haochang.app.user.user.view.CollectGoodsListView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

class CollectGoodsListFragment : BaseFragment(), CollectGoodsListView {

    companion object {
        const val TYPE_QB = 0
        const val TYPE_XLYX = 1
        const val TYPE_SCSJ = 2

        /**
         * Builds the arguments that getIntentData reads back under the same "type" key.
         */
        @JvmStatic
        fun createBundle(type: Int) = Bundle().apply {
            putInt("type", type)
        }
    }

    override fun getIntentData() {
        // Falls back to TYPE_QB both when there are no arguments and when the key is absent.
        type = arguments?.getInt("type", TYPE_QB) ?: TYPE_QB
    }


    private var adapter: CollectGoodsListAdapter? = null
    private var type = TYPE_QB
    private val presenter = CollectGoodsListPresenter(this)
    private var page = 1
    private val size = 10

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        adapter = CollectGoodsListAdapter(myContext, object : CollectGoodsListAdapter.OnClick {
            override fun toGoodsDetail(bean: CollectListBean) {
                // A null goods_id is passed on as 0.
                GoodsDetailActivity.start2(myContext, bean.goods_id ?: 0)
            }

        })
        requireView().findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
            // Checks the same RecyclerView as the receiver, so repeated initView calls add the
            // divider only once.
            if (requireView().findViewById<XRecyclerView>(R.id.recyclerView).itemDecorationCount == 0) {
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
            adapter = this@CollectGoodsListFragment.adapter
        }
    }


    override fun initData() {
        presenter.goodsCollectList(page, size)
    }

    /**
     * Page one clears the rows first, then either shows the no-collection placeholder or fills in
     * the new data. Later pages append, and an empty later page calls setNoMore(true) to stop
     * further loading.
     */
    override fun goodsCollectList(response: BaseBean<List<CollectListBean>>) {
        val data = response.data
        if (page == 1) {
            adapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                adapter?.notifyDataSetChanged()
                setNoDataUI(R.drawable.icon_nodata_zwsc, "暂无收藏")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()

        } else {
            if (isNotNullOrEmpty(data)) {
                adapter?.data?.addAll(data)
                // With 10 rows shown and 10 more received, size becomes 20, so the insert is
                // reported from position 11 for 10 items.
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - data.size + 1, data.size)
            } else {
                requireView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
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
     * Checked goods ids are joined as ",5,9" and the leading comma is cut off to send "5,9". The
     * length check skips the request when nothing is checked.
     */
    fun canelCollect() {
        var ids = ""
        adapter?.data?.forEach {
            if (it.isCheck) {
                ids += ",${it.goods_id}"
            }
        }
        if (ids.length > 1) {
            presenter.goodsRemoveCollect(ids.substring(1))
        }
    }


    /**
     * A successful removal restarts from page one, so the response clears and refills the list.
     */
    override fun goodsRemoveCollect() {
        page = 1
        initData()
    }

    override fun initListener() {


    }

    /**
     * Steps page back after a failed load-more so the retry asks for the same page. Both the
     * refresh and the load-more indicators are stopped, since this one callback covers either
     * failure.
     */
    override fun onRefreshOrLoadMoreErr() {
        if (page > 1) page -= 1
        requireView().findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        requireView().findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
    }

    override fun setLayout(): Int {
        return R.layout.user_fragment_collect_goods_list
    }
}
