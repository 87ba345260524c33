/*
 * Shows the user's wallet: a balance label and a list of wallet log entries. initView maps each
 * item type (an empty placeholder or a log entry) to its view holder and attaches one shared data
 * set to the list through the adapter. initData then asks the presenter for the log and the
 * balance. The presenter answers through the WalletView callbacks, which either rewrite the
 * balance text or rebuild the data set. Tapping the empty placeholder runs initData again as a
 * retry.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.vovh.EmptyVH
import com.dalleza.haochang.app.general.vovh.EmptyVO
import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.app.user.user.bean.WalletLogBean
import com.dalleza.haochang.app.user.user.present.WalletPresenter
import com.dalleza.haochang.app.user.user.view.WalletView
import com.dalleza.haochang.app.user.user.vovh.WalletVH
import com.dalleza.haochang.app.user.user.vovh.WalletVO
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter

class WalletActivity : BaseAppActivity(), WalletView {
    override fun setLayout(): Int = R.layout.activity_wallet

    override fun getIntentData() {}
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }
    }

    private val presenter = WalletPresenter(this)
    /**
     * This is the only list behind the adapter: callbacks change it in place and then call
     * onDataSetChanged, so the adapter never needs replacing.
     */
    private val mDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
    private var adapter = RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>>(mDataSet)


    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        setTitle("我的钱包")
        setToolbarRightTv("使用规则") {
            MyWebViewActivity.start(getMyContext(), "https://app.example/remain_rule.html")
        }
        // Each value object class is tied to the creator of its view holder; the placeholder's
        // click reloads both the log and the balance.
        mDataSet.registerDVRelation(EmptyVO::class.java, EmptyVH.Creator(object : EmptyVH.OnClick {
            override fun onClick() {
                initData()
            }
        }))
        mDataSet.registerDVRelation(WalletVO::class.java, WalletVH.Creator())

        val mXRecyclerView: MyXRecyclerView = findViewById(R.id.recyclerView)
        mXRecyclerView.layoutManager = LinearLayoutManager(getMyContext())
        // The check stops a second divider from stacking on the same list if initView runs again.
        if (mXRecyclerView.itemDecorationCount == 0) {
            mXRecyclerView.addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }

        mXRecyclerView.adapter = adapter
    }

    override fun initListener() {

    }

    override fun initData() {
        // The two requests are separate, and nothing here fixes which callback arrives first.
        presenter.walletRemainLog()
        presenter.walletUser()
    }

    override fun walletUser(bean: Wallet) {
        findViewById<TextView>(R.id.tv_ye).text = bean.remain.toString()
    }

    override fun walletRemainLog(list: MutableList<WalletLogBean>) {
        // Clearing first makes a reload replace the list instead of appending to it; an empty
        // result becomes one placeholder item with a "no records" message.
        mDataSet.clear()

        if (list.isEmpty()) {
            val emptyVO = EmptyVO()
            emptyVO.msg = "暂无记录"
            mDataSet.appendData(emptyVO)
        } else {

            mDataSet.appendData(presenter.formatData(list).data)
        }
        mDataSet.onDataSetChanged()

    }

    override fun onRefreshOrLoadMoreErr() {
        // On error, both the refresh indicator and the load-more indicator are stopped, since
        // either may be running.
        findViewById<MyXRecyclerView>(R.id.recyclerView).refreshComplete()
        findViewById<MyXRecyclerView>(R.id.recyclerView).loadMoreComplete()
    }
}
