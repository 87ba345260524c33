/*
 * Shows a paged list of enquiries in an XRecyclerView that supports pull-to-refresh and load-more,
 * filtered by a radio group, with a floating publish button that slides away while the user drags
 * the list. initView builds the adapter and listeners, initListener wires the filters, and
 * initData asks the presenter for the current type, order and page. The presenter answers through
 * enquiryList or onRefreshOrLoadMoreErr. The fields page, type and order are shared: refreshing or
 * changing the filter resets page to 1 before reloading, and loading more increments it first.
 */
package com.dalleza.haochang.app.main.fragment

import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.main.MainHomeFragment
import com.dalleza.haochang.app.main.adapter.MainDemandListAdapter
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.present.MainDemandListPresenter
import com.dalleza.haochang.app.main.view.MainDemandListView
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuPostInquiryActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.setIsBlod
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.NotifyTextView
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.fragment_main_demand_list.*

class MainDemandListFragment : BaseFragment(), MainDemandListView {

    // Constructed with this fragment as the view, so its results come back through the
    // MainDemandListView overrides below.
    private val presenter = MainDemandListPresenter(this)
    // One-based page number; enquiryList reads it to choose between replacing and appending, so it
    // must be set before initData runs.
    private var page = 1
    private var adapter: MainDemandListAdapter? = null
    // type and order are exclusive filters: radio1 to radio3 set type 0, 1 or 2 with order null,
    // and radio4 sets type null with order 1. The defaults match radio1.
    private var type: Int? = 0
    private var order:Int? = null
    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = MainDemandListAdapter(myContext, mutableListOf(),"需求单列表样式-我的需求单",object :MainDemandListAdapter.OnClick{
            override fun onItemClick(enquiry: EnquiryBean) {
                ManuInquiryDetailActivity.start(myContext, enquiry.enquiry_id ?: 0)
                UMEventUtil.onEvent(myContext,"home_findReqTab_needsL","首页-需求大厅需求列表-${enquiry.title}", enquiry.title)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(myContext)
        // The guard stops a second divider from stacking if initView runs again on the same list.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }
        recyclerView.loadingListener = object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // The page is advanced before the request, and onRefreshOrLoadMoreErr steps it
                // back if the request fails, so a failed page 3 leaves page at 2.
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtil.e("newState = $newState")
                // Only idle and dragging are handled, so during settling the button keeps whatever
                // state it was last given.
                when (newState) {
                    //静止，没有滚动
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // When scrolling stops, the button slides back in and becomes visible;
                        // dragging reverses this.
                        val rightAnimation = AnimationUtils.loadAnimation(myContext, R.anim.left_2_right)
                        floating.startAnimation(rightAnimation)
                        floating.visible()
                    }

                    //正在被外部拖拽,一般为用户正在用手指滚动
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        val leftAnimation = AnimationUtils.loadAnimation(myContext, R.anim.right_2_left)
                        floating.startAnimation(leftAnimation)
                        floating.gone()
                    }
                }
            }
        })
        recyclerView.adapter = adapter
    }

    override fun setLayout(): Int = R.layout.fragment_main_demand_list

    override fun initListener() {
        // Every change of the checked button logs an event, updates type, order and the bold
        // styling, then resets page to 1 and reloads with the new filter.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            UMEventUtil.onEvent(myContext,"home_findReqTab_sift","首页-需求大厅筛选")
            when (checkedId) {
                R.id.radio1 -> {
                    type = 0
                    order = null
                    radio1.setIsBlod(true)
                    radio2.setIsBlod(false)
                    radio3.setIsBlod(false)
                    radio4.setIsBlod(false)
                }
                R.id.radio2 -> {
                    type = 1
                    order = null
                    radio1.setIsBlod(false)
                    radio2.setIsBlod(true)
                    radio3.setIsBlod(false)
                    radio4.setIsBlod(false)
                }
                R.id.radio3 -> {
                    type = 2
                    order = null
                    radio1.setIsBlod(false)
                    radio2.setIsBlod(false)
                    radio3.setIsBlod(true)
                    radio4.setIsBlod(false)
                }
                R.id.radio4 -> {
                    type = null
                    order = 1
                    radio1.setIsBlod(false)
                    radio2.setIsBlod(false)
                    radio3.setIsBlod(false)
                    radio4.setIsBlod(true)
                }
            }
            page = 1
            initData()
        }
        //发布询单
        floating.setOnClickListener {
            ManuPostInquiryActivity.start(myContext)
            UMEventUtil.onEvent(myContext,"home_findReqTab_publish","首页-需求大厅发布需求")

        }
    }

    // -------------------------------------- P层请求 --------------------------------------
    fun broadcastList(){
        presenter.broadcastList(3)
    }
    override fun broadcastList(list: List<BroadcastListBean>) {
        // Each broadcast's content becomes one ScrollNotify, in list order. The list reaches
        // MainHomeFragment only if myContext is a MainActivity whose first fragment is that type;
        // otherwise the casts give null and nothing is shown.
        val notifyItemList = mutableListOf<NotifyTextView.ScrollNotify>()
        list.forEach {
            val notify = NotifyTextView.ScrollNotify()
            notify.text = it.content
            notifyItemList.add(notify)
        }
        ((myContext as? MainActivity)?.fragments?.get(0) as? MainHomeFragment)?.setNotifyTextView(notifyItemList)
    }
    override fun initData() {
        presenter.enquiryList(type,order,page)
    }

    override fun enquiryList(response: BaseBean<List<EnquiryBean>>) {
        // Null data is treated as an empty page.
        val list = response.data ?: mutableListOf()
        // The first page replaces the adapter contents, and an empty result switches to the
        // no-data view.
        if (page == 1) {
            adapter?.data?.clear()
            if (list.isEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwsp,"暂无数据")
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else {
            // Later pages are appended. An empty page marks the list as having no more data.
            if (list.isNotNullOrEmpty()) {
                adapter?.data?.addAll(list)
                // The start position is the new size minus the added count plus one, so 10
                // existing items plus 5 new gives start 11 and count 5.
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - list.size + 1, list.size)
            } else {
                recyclerView.setNoMore(true)
            }
            recyclerView.loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Page 1 is never decremented. Both completion calls run because the failed request may
        // have been a refresh or a load-more.
        if (page > 1) page--
        recyclerView.refreshComplete()
        recyclerView.loadMoreComplete()
    }

    override fun setNoDataUIVisibility(visibility: Int) {
        // Only GONE shows the list; any other value, including INVISIBLE, shows the no-data view
        // instead.
        if(visibility == View.GONE){
            ll_nodata2.gone()
            recyclerView.visible()
        }else{
            ll_nodata2.visible()
            recyclerView.gone()
        }
    }

    override fun setNoDataUI(resId: Int, noDataText: String) {
        // This always switches to the no-data view and hides the list, then fills in the given
        // icon and text.
        setNoDataUIVisibility(View.VISIBLE)
        img_nodata2.visible()
        tv_nodata2.visible()
        img_nodata2.setImageResource(resId)
        tv_nodata2.text = noDataText
    }
}
