/*
 * Shows withdrawal records one page at a time. The refresh and load-more callbacks change page and
 * call initData, which asks the presenter for that page. The presenter answers through
 * walletIndex, which reads the same page field to decide whether to replace or append rows. Page 1
 * also controls the empty-state view, and each answer ends the matching refresh or load-more
 * indicator.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.adapter.WithdrawCashAdapter
import com.dalleza.haochang.app.user.user.bean.WalletIndexBean
import com.dalleza.haochang.app.user.user.present.WithdrawCashPresenter
import com.dalleza.haochang.app.user.user.view.WithdrawCashView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.XRecyclerView

// 提现记录
class WithdrawCashIndexActivity : BaseAppActivity(), WithdrawCashView {
    override fun setLayout(): Int {
        return R.layout.activity_withdraw_cash_index
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("提现记录")

        adapter = WithdrawCashAdapter(myContext)
        val recyclerView = findViewById<MyXRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(myContext)
        // Adds the divider only when the list has none yet, so running initView again does not
        // stack dividers.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
            RecycleViewDivider(
                myContext,
                LinearLayoutManager.VERTICAL,
                10,
                R.color.cffffff
            )
        )
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Pull-to-refresh restarts at page 1, which makes walletIndex clear the adapter
                // before adding rows.
                page = 1
                initData()
            }

            override fun onLoadMore() {
                // Load-more moves page forward before the request, so walletIndex appends instead
                // of replacing.
                page += 1
                initData()
            }
        })
        recyclerView.adapter = adapter
    }

    override fun initData() {
        presenter.walletIndex(page, size)
    }


    override fun getIntentData() {

    }

    override fun initListener() {

    }

    private val presenter = WithdrawCashPresenter(this)
    private var adapter: WithdrawCashAdapter? = null
    private var page: Int = 1
    private var size: Int = 20

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawCashIndexActivity::class.java))
        }
    }

    override fun walletIndex(bean: WalletIndexBean?) {
        // A null bean or a null log both become an empty list, which takes the empty branches
        // below.
        val list = bean?.log ?: ArrayList()
        if (page == 1) {
            adapter?.data?.clear()
            // An empty first page leaves the cleared list drawn empty and shows the no-data image
            // and text.
            if (list.isNullOrEmpty()) {
                adapter?.notifyDataSetChanged()
                setNoDataUI(R.drawable.icon_nodata_zwsj, "暂无记录")
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            findViewById<MyXRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            // An empty later page marks the list as having no more data instead of adding rows.
            if (list.isNullOrEmpty()) findViewById<MyXRecyclerView>(R.id.recyclerView).setNoMore(true)
            else {
                adapter?.data?.addAll(list)
                // The start index is the new size minus the added count plus one: with 20 rows and
                // 20 added, data.size is 40 and the range starts at 21 for 20 items.
                adapter?.notifyItemRangeInserted(
                    (adapter?.data?.size ?: 0) - list.size + 1, list.size
                )
            }
            findViewById<MyXRecyclerView>(R.id.recyclerView).loadMoreComplete()

        }
    }

}
