/*
 * Shows a factory header (name, main trade and tag chips) above a paged goods list. initView sets
 * up three things: the tag flow layout with an empty TagAdapter, the RecyclerView with a
 * GoodsWinsowListAdapter, and refresh and load-more listeners that change page before calling
 * initData. List results arrive through businessGoodsListOfUser, which reads page to decide
 * whether to replace or append rows, so page is the state shared between the listeners and that
 * callback. setFactoryInfo fills the header and puts tag data into the adapter that initView
 * installed, so initView has to run first.
 */
package com.zalvolio.haochang.app.manufacturer.goods.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.app.manufacturer.goods.adapter.GoodsWinsowListAdapter
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.goods.present.GoodsWinsowListPresenter
import com.zalvolio.haochang.app.manufacturer.goods.view.GoodsWinsowListView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

@Deprecated("已弃用")
class GoodsWinsowListFragment : BaseFragment(), GoodsWinsowListView {
    /**
     * Null until initView builds it; the safe calls in businessGoodsListOfUser skip the adapter
     * work before then.
     */
    private var adapter: GoodsWinsowListAdapter? = null
    private val presenter: GoodsWinsowListPresenter = GoodsWinsowListPresenter(this)
    /**
     * Page counter starting at 1: onRefresh resets it to 1 and onLoadMore increments it.
     * businessGoodsListOfUser treats 1 as a full replace and any other value as an append.
     */
    private var page: Int = 1
    override fun setLayout(): Int {
        return R.layout.fragment_goods_winsow_list
    }

    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        val tagFlowLayout = getView()
            ?.findViewById<com.zhy.view.flowlayout.TagFlowLayout>(R.id.tag_flow_layout)
        val mVals = ArrayList<String>()
        // Starts with an empty list so that setFactoryInfo later finds a TagAdapter to cast and
        // give new tags to.
        tagFlowLayout!!.setAdapter(object : TagAdapter<String>(mVals) {
            override fun getView(parent: FlowLayout?, position: Int, s: String): View {
                val mInflater = LayoutInflater.from(myContext)
                // The chip is inflated with the flow layout as parent for its layout params, but
                // attachToRoot is false, so the returned view is not added to any parent here.
                val tv: View = mInflater.inflate(
                    R.layout.item_bq, getView()?.findViewById<ViewGroup>(R.id.tag_flow_layout), false)
                val tvValue = tv.findViewById<TextView>(R.id.tv_bq)
                tvValue?.text = s
                return tv
            }
        })

        val recyclerView = getView()?.findViewById<XRecyclerView>(R.id.recyclerView)

        adapter = GoodsWinsowListAdapter(
            myContext,
            ArrayList(),
            object : GoodsWinsowListAdapter.OnClick {
                override fun onItemClick(bean: GoodsBean) {
                    // A missing goods_id opens the detail screen with 0.
                    GoodsDetailActivity.start(myContext, bean.goods_id ?: 0)
                }
            })
        recyclerView!!.layoutManager =
            LinearLayoutManager(myContext)
        recyclerView.adapter = adapter
        // Keeps a second divider from stacking up if initView runs again on the same RecyclerView.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    LinearLayoutManager.VERTICAL,
                    10,
                    R.color.cffffff
                )
            )
        }
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Refresh restarts at page 1 so the next result replaces the whole list.
                page = 1
                initData()
            }

            override fun onLoadMore() {
                // Advanced before initData so the next result is handled as an append.
                page++
                initData()
            }

        })
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun businessGoodsListOfUser(list: List<GoodsBean>) {
        // First page: clear the old rows, then either show the no-data placeholder or fill the
        // list, and end the refresh state in both cases.
        if (page == 1) {
            adapter?.list?.clear()
            if (list.isEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwsj, "暂无数据")
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.list?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            getView()?.findViewById<XRecyclerView>(R.id.recyclerView)!!.refreshComplete()
        } else {
            if (list.isNotNullOrEmpty()) {
                // For example, with 10 rows loaded and 5 arriving, size becomes 15 and the insert
                // starts at 15 - 5 + 1 = 11 for 5 items.
                adapter?.list?.addAll(list)
                // positions start after the previously loaded items, offset by one for the refresh header
                adapter?.notifyItemRangeInserted(
                    (adapter?.list?.size ?: 0) - list.size + 1,
                    list.size
                )
            } else {
                // An empty later page marks the list as having no more pages.
                getView()?.findViewById<XRecyclerView>(R.id.recyclerView)!!.setNoMore(true)
            }
            // Runs after both outcomes so the load-more state always ends.
            getView()?.findViewById<XRecyclerView>(R.id.recyclerView)!!.loadMoreComplete()
        }
    }

    fun setFactoryInfo(bean: HomeIndexBean?) {
        // A null bean leaves the header as it was.
        if (bean != null) {
            getView()?.findViewById<TextView>(R.id.tvFactoryName)!!.text = bean.factory?.company_name
            getView()?.findViewById<TextView>(R.id.tv_zy)!!.text = "主营:" + bean.factory?.main_trade
            // With no tags the chip row is hidden; otherwise it is shown and its adapter gets the
            // new tag list.
            if (bean.factory?.tag.isNullOrEmpty()) {
                getView()?.findViewById<View>(R.id.tag_flow_layout)!!.gone()
            } else {
                getView()?.findViewById<View>(R.id.tag_flow_layout)!!.visible()
                // The cast expects the TagAdapter<String> set in initView; if that adapter is
                // missing, the cast throws.
                val tagFlowLayout = getView()
                    ?.findViewById<com.zhy.view.flowlayout.TagFlowLayout>(R.id.tag_flow_layout)
                (tagFlowLayout?.adapter as TagAdapter<String>).setmTagDatas(bean.factory?.tag)
            }

        }
    }
}
