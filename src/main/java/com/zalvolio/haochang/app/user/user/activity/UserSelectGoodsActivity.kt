/*
 * Lists the current user's goods page by page and returns the tapped item to the caller as an
 * activity result. start launches it for result with REQUEST_CODE and may carry a goods_id, which
 * is handed to the adapter. initData asks the presenter for page `page` of `size` items. The
 * presenter answers through goodsList or onRefreshOrLoadMoreErr, which replace or append rows and
 * end the XRecyclerView refresh or load-more state. The loading listener and these callbacks share
 * page, so it must always hold the number of the page last requested.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.user.user.adapter.UserSelectGoodsAdapter
import com.zalvolio.haochang.app.user.user.present.UserSelectGoodsPresenter
import com.zalvolio.haochang.app.user.user.view.UserSelectGoodsView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.activity_user_select_goods.*

/**
 * 选择商品
 */
class UserSelectGoodsActivity : BaseActivity(), UserSelectGoodsView {

    private var goods_id: Int? = null
    private var adapter: UserSelectGoodsAdapter? = null
    private var presenter = UserSelectGoodsPresenter(this)
    private var page = 1
    private var size = 10

    companion object {
        const val REQUEST_CODE = 2457

        @JvmStatic
        fun start(context: Context, goods_id: Int? = null) {
            (context as Activity).startActivityForResult(Intent(context, UserSelectGoodsActivity::class.java).apply {
                putExtra("goods_id", goods_id)
            }, REQUEST_CODE)
        }
    }

    override fun getIntentData() {
        // When no id was sent, getIntExtra gives the default 0, not null.
        goods_id = intent?.getIntExtra("goods_id", 0)
    }

    override fun setLayout() = R.layout.activity_user_select_goods

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("添加商品")
        adapter = UserSelectGoodsAdapter(myContext, object : UserSelectGoodsAdapter.OnClick {
            override fun onItemClick(bean: GoodsBean) {
                bean.let {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        (it.images?.run { if (size > 0) this else null })?.let { images -> putExtra("images", images[0]) }
                        putExtra("title", it.title)
                        putExtra("instock_min_price", it.instock_min_price)
                        // goods_id goes back as a String, so the caller must read it with
                        // getStringExtra.
                        putExtra("goods_id", it.goods_id.toString())
                    })
                    finishActivity()
                }
            }
        })
        adapter?.setGoodId(goods_id)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
            // This guard stops a second divider from being stacked if initView runs again.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
                    // page is raised before the request and lowered again in
                    // onRefreshOrLoadMoreErr if that request fails.
                    page++
                    initData()
                }
            })
            adapter = this@UserSelectGoodsActivity.adapter
        }
    }

    override fun initData() {
        // The user id is stored in Hawk as a String; a missing value becomes 0, and a non-numeric
        // value makes toInt throw NumberFormatException.
        presenter.userGoodsList(Hawk.get<String>("user_id")?.run { this.toInt() } ?: 0, page, size)
    }

    override fun initListener() {
    }

    override fun goodsList(response: BaseBean<MutableList<GoodsBean>>) {
        val list = response.data
        // Page 1 replaces every row and toggles the empty-state view; later pages only append.
        if (page == 1) { //初始化数据
            adapter?.data?.clear()
            if (list.isNullOrEmpty()) { //暂无数据
                adapter?.notifyDataSetChanged()
                setNoDataUIVisibility(View.VISIBLE)
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else { //加载更多
            // A later page with null data throws here because of !!.
            adapter?.data?.addAll(list!!)
            adapter?.notifyDataSetChanged()
            recyclerView.loadMoreComplete()
        }
        // Only next == 0 turns load-more off; a null next leaves it on.
        if (response.next != null && response.next == 0) {//没有更多数据了
            recyclerView.setNoMore(true)
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Example: if loading page 3 fails, page drops back to 2, so the next load-more asks for 3
        // again; page never goes below 1.
        if (page > 1) {
            page--
        }
        recyclerView?.loadMoreComplete()
        recyclerView?.refreshComplete()
    }

}
