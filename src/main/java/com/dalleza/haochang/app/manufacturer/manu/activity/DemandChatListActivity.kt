/*
 * Screen that lists the chat entries for one enquiry, whose id arrives in the launch intent.
 * Through the base activity's hooks, getIntentData reads the id, initView attaches an empty
 * adapter to the recycler view, and initData asks the presenter to load entries for that id. The
 * presenter answers through enquiryConnectList or onRefreshOrLoadMoreErr.
 */
package com.dalleza.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.adapter.DemandChatListAdapter
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.dalleza.haochang.app.manufacturer.manu.present.DemandChatListPresenter
import com.dalleza.haochang.app.manufacturer.manu.view.DemandChatListView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.myrecyclerview.XRecyclerView

class DemandChatListActivity : BaseAppActivity(), DemandChatListView {

    /**
     * The presenter is given this activity as its view.
     */
    private val presenter = DemandChatListPresenter(this)
    private var enquiry_id = 0
    private var adapter: DemandChatListAdapter? = null


    companion object {
        @JvmStatic
        fun start(context: Context, enquiry_id : Int) {
            val intent = Intent(context, DemandChatListActivity::class.java)
            intent.putExtra("enquiry_id", enquiry_id)
            context.startActivity(intent)
        }
    }
    override fun getIntentData() {
        // Falls back to 0 when the extra is absent or the intent is null.
        enquiry_id = intent?.getIntExtra("enquiry_id",0)?:0
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("洽谈列表")
        // Starts empty; loaded entries are appended to this adapter's data later.
        adapter = DemandChatListAdapter(getMyContext(), ArrayList())
        val recyclerView = (findViewById<XRecyclerView>(R.id.recyclerView))
        recyclerView.layoutManager = LinearLayoutManager(getMyContext())
        recyclerView.adapter = adapter
    }

    override fun initData() {
        presenter.enquiryConnectList(enquiry_id)
    }

    override fun initListener() {

    }

    override fun setLayout(): Int {
       return R.layout.activity_demand_chat_list
    }

    override fun enquiryConnectList(list: List<EnquiryConnectBean>?) {
        // A null list and an empty list both show the no-data placeholder.
        if(list==null || list.isEmpty()){
            setNoDataUI(R.drawable.icon_nodata_zwsj,"暂无数据")
        }else{
            setNoDataUIVisibility(View.GONE)
            // Appends to whatever the adapter already holds, then redraws the whole list.
            adapter?.data?.addAll(list  )
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Stops both the refresh and the load-more indicators, whichever one was running.
        findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
    }
}
