/*
 * Shows one paged list of enquiry records, filtered by a state value taken from the fragment
 * arguments. initView builds the adapter and the XRecyclerView, whose refresh and load-more
 * listener sets page and calls initData, which sends state, page and size to the presenter.
 * enquiryUserList and onRefreshOrLoadMoreErr are this view's callbacks for that request. A
 * response for page 1 replaces the list and updates a tab label in the host activity, and a later
 * page appends to it. The mutable page field links the listener, the request and both callbacks.
 */
package com.dalleza.haochang.app.manufacturer.manu.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.adapter.MainDemandListAdapter
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.dalleza.haochang.app.manufacturer.manu.present.ManuInquiryListPresenter
import com.dalleza.haochang.app.manufacturer.manu.view.ManuInquiryListView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

/**
 * 需求单列表
 */
class ManuInquiryListFragment : BaseFragment(), ManuInquiryListView {
    companion object {
        @JvmStatic
        fun createBundle(state: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("state", state)
            return bundle
        }

        /**
         * These values go to the request unchanged, and enquiryUserList matches on them to choose
         * which host tab label to update.
         */
        const val STATE_ON = 0
        const val STATE_OFF = 1
        const val STATE_ALL = 2

    }

    private val presenter = ManuInquiryListPresenter(this)
    private var adapter: MainDemandListAdapter? = null

    //0进行中 1已结束  2全部
    private var state = STATE_ALL
    /**
     * The page is 1-based: onRefresh sets it to 1, onLoadMore increments it, and
     * onRefreshOrLoadMoreErr steps it back after a failed later page.
     */
    private var page = 1
    private var size = 10

    override fun getIntentData() {
        // With no arguments the state falls back to STATE_ALL, but a Bundle without the key gives
        // getInt's default of 0, which is STATE_ON.
        state = arguments?.getInt("state") ?: STATE_ALL
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        adapter = MainDemandListAdapter(
            getMyContext(),
            ArrayList(),
            "需求单列表样式-主页需求大厅",
            object : MainDemandListAdapter.OnClick {
                override fun onItemClick(enquiry: EnquiryBean) {
                    // A record with a null enquiry_id opens the detail screen with id 0.
                    ManuInquiryDetailActivity.start(getMyContext(), enquiry.enquiry_id ?: 0)
                }
            })

        // requireView throws if the fragment has no view yet, so this lookup needs the layout from
        // setLayout to be inflated already.
        val recyclerView = requireView().findViewById<XRecyclerView>(R.id.recyclerView)
        val linearLayoutManager = LinearLayoutManager(getMyContext())
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(
            RecycleViewDivider(
                getMyContext(),
                RecyclerView.VERTICAL,
                10,
                R.color.cF7F8FA
            )
        )
        // Refresh resets page to 1, so the response replaces the list; load more first increments
        // page, so the response is appended.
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
        recyclerView.adapter = adapter
    }


    override fun initListener() {
    }

    /**
     * The second to fourth arguments are the current filter, page and page size; the first is
     * passed as true on every call.
     */
    override fun initData() {
        //状态-0:进行中 1:已终止 2:全部
        presenter.enquiryUserList(
            true, state, page, size
        )
    }

    override fun enquiryUserList(response: BaseBean<EnquiryListBean>?) {
        // A null response or null data becomes an empty list, so page 1 shows the empty state and
        // a later page marks the end of the list.
        val list = response?.data?.list ?: ArrayList()
        if (page == 1) {
            // Tab counts are refreshed only with the first page; the safe cast skips the update
            // when the context is not a ManuInquiryActivity, and a missing count shows as 0.
            when (state) {
                STATE_ON -> {
                    //进行中
                    val update = getMyContext() as? ManuInquiryActivity
                    update?.updateTag1("进行中（" + (response?.data?.on ?: 0) + "）")
                }
                STATE_OFF -> {
                    //已结束
                    val update = getMyContext() as? ManuInquiryActivity
                    update?.updateTag2("已结束（" + (response?.data?.off ?: 0) + "）")
                }
                STATE_ALL -> {
                    //全部
                    val update = getMyContext() as? ManuInquiryActivity
                    update?.updateTag0("全部（" + (response?.data?.total ?: 0) + "）")
                }
            }

            // Clearing first stops a refresh from duplicating the rows already shown.
            adapter?.data?.clear()
            if (list.isEmpty()) {
                setNoDataUIVisibility(View.VISIBLE)
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            if (list.isNotNullOrEmpty()) {
                adapter?.data?.addAll(list)

                val data = adapter?.data
                // The start index is the new size minus the added count plus 1: with 10 rows and
                // 10 added, the size is 20 and the range starts at 11.
                adapter?.notifyItemRangeInserted(
                    (if (data != null) data.size else 0) - list.size + 1,
                    list.size
                )
            } else {
                // An empty later page stops further load-more calls; page stays at the incremented
                // value.
                requireView().findViewById<XRecyclerView>(
                    R.id.recyclerView
                ).setNoMore(true)
            }
            requireView().findViewById<XRecyclerView>(R.id.recyclerView)
                .loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Steps back the increment made by onLoadMore, so the next load more asks for the same
        // page again; page 1 is left as is, and both indicators are stopped because either one may
        // be running.
        if (page > 1) page--
        requireView().findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        requireView().findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }

    override fun setLayout(): Int {
        return R.layout.manu_fragment_inquiry_list
    }
}
