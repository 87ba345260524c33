/*
 * Shows one page-by-page list of enquiries, filtered by the state passed in through createBundle
 * and read back in getIntentData. initView sets up the list, and its pull-to-refresh and load-more
 * listeners change page and then call initData. initData asks the presenter for that slice. The
 * outcome comes back through the ManuInquiryListView callbacks. enquiryUserList replaces the rows
 * and updates the host activity's tab counter on page 1, and appends rows on later pages.
 * onRefreshOrLoadMoreErr stops the spinners and undoes the page step.
 */
package com.zalvolio.haochang.app.manufacturer.manu.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.main.adapter.MainDemandListAdapter
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuInquiryActivity
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.zalvolio.haochang.app.manufacturer.manu.present.ManuInquiryListPresenter
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuInquiryListView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

/**
 * 制造商
 * 询盘中心
 *
 */
class ManuInquiryListFragment : BaseFragment(), ManuInquiryListView {
    /**
     * The three filter values passed to the presenter, and also used to choose which host tab
     * label to update.
     */
    companion object{
        const val STATE_ON = 0
        const val STATE_OFF = 1
        const val STATE_ALL = 2
        @JvmStatic
        fun createBundle(state: Int): Bundle{
            // The key "state" must match the one read in getIntentData, or the fragment falls back
            // to a default filter.
            val bundle = Bundle()
            bundle.putInt("state",state)
            return bundle
        }
    }
    override fun setLayout(): Int {
        return R.layout.manu_fragment_inquiry_list
    }
    /**
     * Stays STATE_ALL when the fragment has no arguments at all.
     */
    private var state = STATE_ALL
    private val presenter: ManuInquiryListPresenter = ManuInquiryListPresenter(this)
    private var adapter: MainDemandListAdapter? = null
    /**
     * Pages start at 1. Refresh resets to 1 and load-more increments before the request.
     */
    private var page = 1
    private var size = 10
    override fun getIntentData() {
        // Null arguments give STATE_ALL. A bundle without the key gives Bundle.getInt's default of
        // 0, which is STATE_ON.
        state = arguments?.getInt("state")?:STATE_ALL
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = MainDemandListAdapter(myContext, ArrayList(),"需求单列表样式-展示洽谈按钮")
        requireView().findViewById<XRecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(myContext).apply { orientation = RecyclerView.VERTICAL }
            addItemDecoration(RecycleViewDivider(myContext,RecyclerView.VERTICAL,10,R.color.cF7F8FA))
            setLoadingListener(object : XRecyclerView.LoadingListener{
                override fun onRefresh() {
                    page = 1
                    initData()
                }
                override fun onLoadMore() {
                    // The page is raised before the request, for example 2 to 3. If the request
                    // fails, onRefreshOrLoadMoreErr drops it back to 2 so the next load-more asks
                    // for page 3 again.
                    page++
                    initData()
                }
            })
            adapter = this@ManuInquiryListFragment.adapter
        }
    }

    override fun initData() {
        // Both pull listeners and the first load route here, so the page field alone decides which
        // slice is fetched.
        presenter.enquiryUserList(true, state, page, size)
    }

    override fun initListener() {
    }
    override fun onRefreshOrLoadMoreErr() {
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        // The page is never lowered below 1, so a failed refresh keeps page 1.
        if (page > 1) page--
    }
    override fun enquiryUserList(response: BaseBean<EnquiryListBean>?) {
        // A null response, null data or null list are all treated as an empty page.
        val list: MutableList<EnquiryBean> = response?.data?.list?: mutableListOf()
        // Page 1 covers both the first load and every pull-to-refresh.
        if (page == 1){
            // Only the tab matching this fragment's filter gets its count, with 0 when absent. The
            // safe cast does nothing if the host is not ManuInquiryActivity.
            when(state){
                STATE_ON ->{
                    (myContext as? ManuInquiryActivity)?.updateTag1("进行中（${response?.data?.on?:0}）")
                }
                STATE_OFF ->{
                    (myContext as? ManuInquiryActivity)?.updateTag2("已结束（${response?.data?.off?:0}）")
                }
                STATE_ALL ->{
                    (myContext as? ManuInquiryActivity)?.updateTag0("全部（${response?.data?.total?:0}）")
                }
            }
            // The rows are cleared before the empty check, so a refresh that returns nothing still
            // removes stale rows and shows the no-data view.
            adapter?.data?.clear()
            if (list.isEmpty()){
                setNoDataUIVisibility(View.VISIBLE)
                adapter?.notifyDataSetChanged()
            }else{
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()

        }else{
            // An empty later page marks the list as finished, so load-more stops firing.
            if (list.isNotNullOrEmpty()){
                adapter?.data?.addAll(list)
                // start of the new items, offset by one for the refresh header
                adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - list.size + 1, list.size)
            }else{
                requireView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }
}
