/*
 * Shows the result of a company authentication request, chosen by the integer "type" extra, and
 * below it a paged, pull-to-refresh list of factories fetched through AuthenticateResultPresenter.
 * The start helper puts the type and an optional AuthenticationBean, as JSON, into the Intent, and
 * getIntentData reads them back before initView uses them. Refresh and load-more change page and
 * call initData, which asks the presenter for that page. The presenter then answers through
 * factoryList on success or onRefreshOrLoadMoreErr on failure, and both use page to tell a first
 * load from an appended one.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuHomeAdapter
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.app.user.user.bean.AuthenticationBean
import com.zalvolio.haochang.app.user.user.present.AuthenticateResultPresenter
import com.zalvolio.haochang.app.user.user.view.AuthenticateResultView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.haochang.base.wedgit.WTextView
import com.zalvolio.myrecyclerview.XRecyclerView

class AuthenticateResultActivity : BaseActivity(), AuthenticateResultView {
    private var type = -1
    private var bean: AuthenticationBean? = null

    override fun getIntentData() {
        // A missing extra gives -1, which matches no branch in initView, so the image and result
        // text stay as the layout defines them.
        type = intent?.getIntExtra("type", -1) ?: -1
        intent?.getStringExtra("bean")?.let {
            bean = JsonUtil.json2Bean(it, AuthenticationBean::class.java)
        }

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("企业认证")

        when (type) {
            // Types 0 and 1 show the same in-progress state, and type 3 shows a failure. Any other
            // value leaves the header untouched.
            0, 1 -> {
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.icon_rzz)
                findViewById<TextView>(R.id.tv_result).text = "信息认证中"
            }
            3 -> {
                findViewById<ImageView>(R.id.img).setImageResource(R.drawable.icon_rzsb)
                findViewById<TextView>(R.id.tv_result).text = "信息认证失败"
                findViewById<TextView>(R.id.tv_reason).visibility = View.VISIBLE
                // If no bean was passed, the safe call makes the string template print "null"
                // after the prefix.
                findViewById<TextView>(R.id.tv_reason).text = "原因：" + bean?.admin_comment
                findViewById<WTextView>(R.id.btn_auth).visibility = View.VISIBLE
                findViewById<WTextView>(R.id.btn_auth).setOnClickListener {
                    //重新认证
                    AuthenticateActivity.start(getMyContext(), bean)
                    finishActivity()
                }
            }
        }
        //下拉刷新
        adapter = ManuHomeAdapter(
            myContext,
            onClick = object : ManuHomeAdapter.OnClick {
                override fun onItemClick(factory_id: Int) {
                    ManuDetailActivity.start(myContext, factory_id)
                }
            }
        )
        findViewById<XRecyclerView>(R.id.recy_xsgc).apply {
            layoutManager =
                LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
            // The count check keeps the 10-unit divider from being added a second time if this
            // setup runs again on the same list.
            if (findViewById<XRecyclerView>(R.id.recy_xsgc).itemDecorationCount == 0) {
                addItemDecoration(
                    RecycleViewDivider(
                        myContext,
                        LinearLayoutManager.VERTICAL,
                        10,
                        R.color.cF7F8FA
                    )
                )
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onLoadMore() {
                    // The page is raised before the request is sent, so onRefreshOrLoadMoreErr
                    // steps it back when the request fails.
                    page++
                    initData()
                }

                override fun onRefresh() {
                    page = 1
                    initData()
                }

            })

            // Inside apply, the bare name adapter is the RecyclerView's own property, so the
            // activity's field has to be qualified.
            adapter = this@AuthenticateResultActivity.adapter
        }

    }

    private var page = 1
    private var size = 10
    private var adapter: ManuHomeAdapter? = null

    override fun initListener() {

    }

    override fun initData() {
        presenter.factoryList(page, size)
    }

    override fun factoryList(response: BaseBean<MutableList<FactoryListBean>>) {
        val data = response.data
        // Page 1 replaces the list and can switch to the empty view. Later pages only append and
        // end the load-more state.
        if (page == 1) {
            adapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                adapter?.notifyDataSetChanged()
                setNoDataUIVisibility(View.VISIBLE)
            } else {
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
        val next = response.next
        // A next value of 0 stops further load-more calls, while a null value leaves paging
        // enabled.
        if (next != null && next == 0) {
            findViewById<XRecyclerView>(R.id.recy_xsgc).setNoMore(true)
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undoes the increment from onLoadMore so a retry asks for the same page again. Both
        // completion calls are made because either a refresh or a load-more could be pending.
        if (page > 1) page--
        findViewById<XRecyclerView>(R.id.recy_xsgc)?.refreshComplete()
        findViewById<XRecyclerView>(R.id.recy_xsgc)?.loadMoreComplete()
    }

    /**
     * Only GONE shows the list. Any other value shows the no-data block and hides the list.
     */
    protected override fun setNoDataUIVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            gone(findViewById(R.id.ll_nodata2))
            visible(findViewById(R.id.recy_xsgc))
        } else {
            visible(findViewById(R.id.ll_nodata2))
            gone(findViewById(R.id.recy_xsgc))
        }
    }

    protected override fun setNoDataUI(resId: Int, noDataText: String?) {
        setNoDataUIVisibility(View.VISIBLE)
        visible(findViewById(R.id.img_nodata2))
        visible(findViewById(R.id.tv_nodata2))
        findViewById<ImageView>(R.id.img_nodata2).setImageResource(resId)
        findViewById<TextView>(R.id.tv_nodata2).text = noDataText
    }

    override fun setLayout(): Int {
        return R.layout.activity_authenticate_result
    }

    /**
     * Built when the activity is constructed, with this activity as the view that receives
     * factoryList and the error callbacks.
     */
    private val presenter = AuthenticateResultPresenter(this)

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int, bean: AuthenticationBean? = null) {
            context.startActivity(Intent(context, AuthenticateResultActivity::class.java).apply {
                putExtra("type", type)
                bean?.let {
                    // The bean travels as a JSON string, and getIntentData turns it back into an
                    // AuthenticationBean with JsonUtil.json2Bean.
                    putExtra("bean", JsonUtil.toJson(bean))
                }
            })
        }
    }

}
