/*
 * Shows the result of an enterprise review, chosen by the "type" extra, above a paged list of
 * factories. A type of 0 or 1 means the review is in progress. A type of 3 means it failed, and
 * the screen then shows the reason and a button to apply again. The optional AuthenticationBean
 * travels as a JSON string extra and is parsed back in getIntentData. The list shares page and
 * size with the presenter: refresh sets page to 1, load-more increments it, and the presenter
 * answers through factoryList or onRefreshOrLoadMoreErr.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuHomeAdapter
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.present.AuthenticateResultPresenter
import com.dalleza.haochang.app.user.user.view.AuthenticateResultView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.XRecyclerView

class AuthenticateResultActivity : BaseAppActivity(), AuthenticateResultView {

    /**0、1 审核中 3审核失败*/
    private var type = -1
    private var bean: AuthenticationBean? = null

    override fun getIntentData() {
        // A missing extra gives -1, which matches no branch in initView, so only the factory list
        // is shown.
        type = intent?.getIntExtra("type", -1) ?: -1
        val bean_str = intent?.getStringExtra("bean")
        if (bean_str != null) {
            // The bean is only present when the caller passed one; it supplies the failure reason
            // and is handed on when the user applies again.
            bean = JsonUtil.json2Bean(bean_str, AuthenticationBean::class.java)
        }
    }

    override fun setLayout(): Int = R.layout.activity_authenticate_result

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("企业审核")
        when (type) {
            0, 1 -> {
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.icon_rzz)
                findViewById<TextView>(R.id.tv_result).text = "信息审核中"
            }
            3 -> {
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.icon_rzsb)
                findViewById<TextView>(R.id.tv_result).text = "信息审核失败"
                findViewById<TextView>(R.id.tv_reason).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_reason).text = "原因：${bean?.admin_comment}"
                findViewById<WTextView>(R.id.btn_auth).visibility = View.VISIBLE
                // Applying again opens the authentication form with the previous bean and closes
                // this result screen.
                findViewById<WTextView>(R.id.btn_auth).setOnClickListener {
                    AuthenticateActivity.start(myContext, bean)
                    finishActivity()
                }
            }
        }

        adapter = ManuHomeAdapter(myContext, onClick = object : ManuHomeAdapter.OnClick {
            override fun onItemClick(bean: FactoryListBean) {
                // Tapping a list item opens the detail screen for that factory_id.
                ManuDetailActivity.start(myContext, bean.factory_id)
            }
        })
        findViewById<XRecyclerView>(R.id.recy_xsgc).run {
            layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
            // The count check keeps dividers from stacking if this setup runs again on the same
            // view.
            if (itemDecorationCount == 0)
                addItemDecoration(
                    RecycleViewDivider(
                        myContext,
                        LinearLayoutManager.VERTICAL,
                        10,
                        R.color.cF7F8FA
                    )
                )
        }
        findViewById<XRecyclerView>(R.id.recy_xsgc).setLoadingListener(object :
            XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // A refresh restarts at page 1, and factoryList clears the old rows when it sees
                // page 1.
                page = 1
                initData()
            }

            override fun onLoadMore() {
                // The page is advanced before the request; if the request fails,
                // onRefreshOrLoadMoreErr steps it back.
                page++
                initData()
            }

        })
        findViewById<XRecyclerView>(R.id.recy_xsgc).adapter = adapter
    }

    override fun onRefreshOrLoadMoreErr() {
        // A failed load-more steps the page back so the next attempt asks for the same page.
        if (page > 1) page--
        findViewById<XRecyclerView>(R.id.recy_xsgc)?.refreshComplete()
        // Both completion calls run because this method handles refresh and load-more failures
        // alike.
        findViewById<XRecyclerView>(R.id.recy_xsgc)?.loadMoreComplete()
    }

    /**
     * GONE hides the empty-state block and shows the list; any other value does the reverse.
     */
    override fun setNoDataUIVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.ll_nodata2).gone()
            findViewById<XRecyclerView>(R.id.recy_xsgc).visible()
        } else {
            findViewById<LinearLayout>(R.id.ll_nodata2).visible()
            findViewById<XRecyclerView>(R.id.recy_xsgc).gone()
        }
    }

    override fun setNoDataUI(resId: Int, noDataText: String) {
        // Forces the empty state on, then fills in its icon and text.
        setNoDataUIVisibility(View.VISIBLE)

        findViewById<ImageView>(R.id.img_nodata2).visible()
        findViewById<TextView>(R.id.tv_nodata2).visible()

        findViewById<ImageView>(R.id.img_nodata2).setImageResource(resId)
        findViewById<TextView>(R.id.tv_nodata2).text = noDataText
    }

    override fun initListener() {

    }

    private var adapter: ManuHomeAdapter? = null

    override fun initData() {
        // Requests the current page with 10 rows per page.
        presenter.factoryList(page, size)
    }

    private val presenter = AuthenticateResultPresenter(this)

    private var page = 1
    private var size = 10

    override fun factoryList(response: BaseBean<List<FactoryListBean>>) {
        val data = response.data
        // Page 1 replaces the list and later pages append to it. For example, a refresh returning
        // 3 rows shows those 3, and then a page 2 with 10 rows brings the total to 13.
        if (page == 1) {
            adapter?.data?.clear()
            // An empty first page clears the list and switches to the empty-state block.
            if (data.isNullOrEmpty()) {//如果第一页没有数据
                adapter?.notifyDataSetChanged()
                setNoDataUIVisibility(View.VISIBLE)
            } else {//如果第一页能获取到数据
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            findViewById<XRecyclerView>(R.id.recy_xsgc).refreshComplete()
        } else {
            adapter?.data?.addAll(data)
            adapter?.notifyDataSetChanged()
            findViewById<XRecyclerView>(R.id.recy_xsgc).loadMoreComplete()
        }

        // A null next leaves load-more enabled; only 0 marks the end of the list.
        response.next?.let {
            if (it == 0) {//如果没数据了
                findViewById<XRecyclerView>(R.id.recy_xsgc).setNoMore(true)
            }
        }
    }

    companion object {
        /**
         *
         * @param type 0、1 审核中 3审核失败
         */
        @JvmStatic
        fun start(context: Context, type: Int, bean: AuthenticationBean? = null) {
            val intent = Intent(context, AuthenticateResultActivity::class.java)
            intent.putExtra("type", type)
            bean?.let {
                // The bean is sent as JSON because the extra is a string; getIntentData turns it
                // back into an AuthenticationBean.
                intent.putExtra("bean", JsonUtil.toJson(bean))
            }
            context.startActivity(intent)
        }
    }
}
