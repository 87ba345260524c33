/*
 * Shows a deprecated list of showcase goods under a factory header with name, main business and
 * tags. Pull-to-refresh sets page back to 1 and load-more raises it, and each then calls initData.
 * The page value then decides how businessGoodsListOfUser treats the next result: it replaces the
 * list for page 1 and appends for later pages. setFactoryInfo fills the header from a
 * HomeIndexBean and feeds the tag layout through the TagAdapter that initView installs, so
 * initView must run first.
 */
package com.dalleza.haochang.app.manufacturer.goods.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.manufacturer.goods.adapter.GoodsWinsowListAdapter
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.present.GoodsWinsowListPresenter
import com.dalleza.haochang.app.manufacturer.goods.view.GoodsWinsowListView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_goods_winsow_list.*
import kotlinx.android.synthetic.main.fragment_goods_winsow_list.view.*

/**
 * 橱窗中商品列表
 */
@Deprecated("已弃用")
class GoodsWinsowListFragment : BaseFragment(), GoodsWinsowListView {
    private val presenter: GoodsWinsowListPresenter = GoodsWinsowListPresenter(this)
    // Current page, starting at 1. The loading listener changes it, and businessGoodsListOfUser
    // reads it to choose between replacing and appending.
    private var page = 1
    private var adapter: GoodsWinsowListAdapter? = null


    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // The tag list starts empty; setFactoryInfo later swaps in the factory's tags through
        // setmTagDatas.
        val mVals = mutableListOf<String>()
        tag_flow_layout.adapter = object : TagAdapter<String>(mVals) {
            override fun getView(parent: FlowLayout?, position: Int, s: String): View {
                val mInflater = LayoutInflater.from(getMyContext())
                // Inflated with attachToRoot false so that the flow layout adds the returned view
                // itself.
                val tv = mInflater.inflate(
                    R.layout.item_bq,
                    tag_flow_layout, false
                )
                tv.findViewById<TextView>(R.id.tv_bq)?.text = s
                return tv
            }
        }
        adapter = GoodsWinsowListAdapter(getMyContext(), mutableListOf(), object : GoodsWinsowListAdapter.OnClick {
            override fun onItemClick(bean: GoodsBean) {
                // A missing goods_id is passed on as 0.
                GoodsDetailActivity.start2(getMyContext(), bean.goods_id ?: 0)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(getMyContext())
        recyclerView.adapter = adapter
        // Adds the 10-unit divider only once, so running initView again on the same RecyclerView
        // does not stack dividers.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cffffff))
        }
        //下拉刷新监听
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                initData()
            }

            override fun onLoadMore() {
                page++
                initData()
            }
        })
    }

    override fun initListener() {}

    override fun getIntentData() {}

    override fun initData() {
    }

    override fun setLayout(): Int {
        return R.layout.fragment_goods_winsow_list
    }


    //获得商品列表
    override fun businessGoodsListOfUser(list: List<GoodsBean>) {
        if (page == 1) {
            // The first page replaces everything: the old rows are cleared, then either the
            // no-data placeholder is shown or the new rows fill the list.
            adapter?.list?.clear()
            if (list.isEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwsj, "暂无数据")
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.list?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            // Ends the pull-to-refresh state whether or not any rows came back.
            recyclerView.refreshComplete()
        } else {
            // Later pages append; an empty result instead marks the list as having no more data.
            if (list.isNotNullOrEmpty()) {
                adapter?.list?.addAll(list)
                // The start position is the new size minus the added count plus one. With 10 rows
                // and 5 added, the size is 15 and the range starts at 11 for 5 items.
                adapter?.notifyItemRangeInserted(
                    (adapter?.list?.size
                        ?: 0) - list.size + 1, list.size
                )
            } else {
                recyclerView.setNoMore(true)
            }
            // Ends the load-more state in both cases.
            recyclerView.loadMoreComplete()
        }
    }

    fun setFactoryInfo(bean: HomeIndexBean?) {
        // A null bean leaves the header untouched; requireView throws if the fragment has no view
        // yet.
        if (bean != null) {
            requireView().findViewById<TextView>(R.id.tvFactoryName).text = bean.factory?.company_name
            requireView().findViewById<TextView>(R.id.tv_zy).text = "主营:" + bean.factory?.main_trade
            // A null or empty tag list hides the tag layout; otherwise the layout is shown and
            // given the tags.
            if (bean.factory?.tag.isNullOrEmpty()) {
                requireView().tag_flow_layout.gone()
            } else {
                requireView().tag_flow_layout.visible()
                (requireView().tag_flow_layout.adapter).setmTagDatas(bean.factory?.tag)
            }
        }
    }
}
