/*
 * Shows the user's collected goods as a paged list and lets them bulk-remove items from it. The
 * XRecyclerView refresh and load-more listeners change the shared `page` field, then call
 * initData, which asks the presenter for that page. The presenter answers through
 * goodsCollectList, which reads `page` again to decide whether to replace or append. A failed
 * request rolls `page` back in onRefreshOrLoadMoreErr. Edit and select-all flags are set on the
 * adapter's items, canelCollect sends the checked ids for removal, and a successful removal
 * reloads from page 1.
 */
package com.zalvolio.haochang.app.user.user.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.zalvolio.haochang.app.user.user.adapter.CollectGoodsListAdapter
import com.zalvolio.haochang.app.user.user.bean.CollectListBean
import com.zalvolio.haochang.app.user.user.present.CollectGoodsListPresenter
import com.zalvolio.haochang.app.user.user.view.CollectGoodsListView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.user_fragment_collect_goods_list.*

class CollectGoodsListFragment :
    BaseFragment(), CollectGoodsListView {

    // Set from the fragment arguments in getIntentData, falling back to TYPE_QB.
    private var type:Int = TYPE_QB
    private var adapter:CollectGoodsListAdapter?=null
    private val presenter = CollectGoodsListPresenter(this)
    // One-based page index shared by the listeners, initData and the response callbacks, so it
    // must hold the requested page until the response arrives.
    private var page:Int = 1
    private val size:Int = 10

    override fun initListener() {
    }

    companion object {
        const val TYPE_QB:Int = 0
        const val TYPE_XLYX:Int = 1
        const val TYPE_SCSJ:Int = 2

        /**
         * The "type" key must match the key getIntentData reads, or the fragment silently falls
         * back to TYPE_QB.
         */
        @JvmStatic
        fun createBundle(type: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("type", type)
            return bundle
        }

    }

    override fun getIntentData() {
        // Both missing arguments and a missing key yield TYPE_QB.
        type = arguments?.getInt("type", TYPE_QB) ?: TYPE_QB
    }
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = CollectGoodsListAdapter(getMyContext(),object :CollectGoodsListAdapter.OnClick{
            override fun toGoodsDetail(bean: CollectListBean) {
                GoodsDetailActivity.start(getMyContext(), bean.goods_id?:0)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(getMyContext(), LinearLayoutManager.VERTICAL,false)
        // Guards against stacking a second divider when initView runs again on a RecyclerView that
        // already has one.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                initData()
            }

            override fun onLoadMore() {
                // Incremented before the request; onRefreshOrLoadMoreErr undoes this on failure so
                // a retry asks for the same page.
                page++
                initData()
            }
        })
        recyclerView.adapter = adapter
    }

    override fun initData() {
        presenter.goodsCollectList(page, size)
    }

    override fun goodsCollectList(response: BaseBean<MutableList<CollectListBean>>) {
        val data = response.data
        // On page 1 the list is cleared first, so stale items never survive a refresh, even when
        // the new result is empty.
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
            recyclerView.refreshComplete()
        } else {
            // On later pages an empty result ends paging through setNoMore instead of showing the
            // empty state.
            if (isNotNullOrEmpty(data)) {
                adapter?.data?.addAll(data)
                // +1 accounts for the refresh header of XRecyclerView
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?:0) - data.size + 1, data.size)
            } else {
                recyclerView.setNoMore(true)
            }
            recyclerView.loadMoreComplete()
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_fragment_collect_goods_list
    }

    fun setEditState(isEdit:Boolean){
        adapter?.data?.forEach {
            it.isShow = isEdit
        }
        adapter?.notifyDataSetChanged()
    }
    fun setSelectAll(isSelect:Boolean){
        adapter?.data?.forEach {
            it.isCheck = isSelect
        }
        adapter?.notifyDataSetChanged()
    }

    // Each checked item adds a leading comma and its id, so ids 3 and 7 become ",3,7" and
    // substring(1) sends "3,7"; the length check skips the request when nothing is checked.
    fun canelCollect(){
        var goods_ids = ""
        adapter?.data?.forEach {
            if(it.isCheck){
                goods_ids+=(","+it.goods_id)
            }
        }
        if(goods_ids.length > 1){
            presenter.goodsRemoveCollect(goods_ids.substring(1))
        }
    }

    // Reloads from page 1 so the removed items disappear and paging restarts.
    override fun goodsRemoveCollect() {
        page = 1
        initData()
    }

    override fun onRefreshOrLoadMoreErr() {
        // Never drops below 1, e.g. a failed load-more from 1 to 2 returns to 1. Both completion
        // calls run because either indicator may be active.
        if (page > 1) page -= 1
        recyclerView?.loadMoreComplete()
        recyclerView?.refreshComplete()
    }
}
