/*
 * Shows the chat list for one enquiry. The enquiry id travels in the "enquiry_id" intent extra,
 * which start writes and getIntentData reads. initData hands that id to DemandChatListPresenter,
 * which reports back through enquiryConnectList. That callback either shows the no-data view or
 * appends the rows to the adapter built in initView.
 */
package com.zalvolio.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.adapter.DemandChatListAdapter
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.zalvolio.haochang.app.manufacturer.manu.present.DemandChatListPresenter
import com.zalvolio.haochang.app.manufacturer.manu.view.DemandChatListView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.activity_demand_chat_list.*

import kotlin.jvm.JvmStatic

/*
* 我的需求-洽谈列表 Activity 页面
* */
class DemandChatListActivity : BaseActivity(), DemandChatListView {

    private var adapter: DemandChatListAdapter? = null;
    private val presenter = DemandChatListPresenter(this)

    /**
     * Stays 0 when the extra is missing, because getIntExtra falls back to that default, and 0 is
     * then sent to the presenter as it is.
     */
    private var enquiry_id: Int = 0;

    companion object {
        @JvmStatic
        fun start(context: Context, enquiry_id: Int) {
            val intent = Intent(context, DemandChatListActivity::class.java);
            intent.putExtra("enquiry_id", enquiry_id);
            context.startActivity(intent);
        }
    }

    override fun getIntentData() {
        intent?.let {
            enquiry_id = it.getIntExtra("enquiry_id", 0);
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("洽谈列表")

        val context = myContext;
        // Starts from an empty mutable list so that later results can be appended to adapter.data
        // in place.
        adapter = DemandChatListAdapter(
            context,
            ArrayList()
        )
        val recyclerView: XRecyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter;
    }

    override fun initListener() {
    }

    override fun initData() {
        presenter.enquiryConnectList(enquiry_id);
    }

    override fun setLayout(): Int {
        return R.layout.activity_demand_chat_list
    }

    override fun enquiryConnectList(it: MutableList<EnquiryConnectBean>?) {
        // Null and empty lists both lead to the no-data view. Otherwise the rows are added after
        // any already shown, so two calls with 5 rows each leave 10.
        if (it.isNullOrEmpty()) {
            setNoDataUI(R.drawable.icon_nodata_zwsj, "暂无数据")
        } else {
            setNoDataUIVisibility(View.GONE)

            adapter?.data?.addAll(it);
            adapter?.notifyDataSetChanged();
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        recyclerView?.refreshComplete();
        recyclerView?.loadMoreComplete();
    }

}
