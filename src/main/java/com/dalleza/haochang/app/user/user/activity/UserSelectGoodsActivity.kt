/*
 * Lets the user pick one goods item from a paged list and hands it back to the launching screen as
 * an activity result. start passes an optional goods id, which is read in getIntentData and given
 * to the adapter. initView wires the adapter and a pull-to-refresh list whose listener moves page
 * and calls initData. The presenter answers through goodsList or onRefreshOrLoadMoreErr, and both
 * expect page to still hold the number that was requested.
 */
package com.dalleza.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.user.user.adapter.UserSelectGoodsAdapter
import com.dalleza.haochang.app.user.user.present.UserSelectGoodsPresenter
import com.dalleza.haochang.app.user.user.view.UserSelectGoodsView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import com.orhanobut.hawk.Hawk

class UserSelectGoodsActivity : BaseAppActivity(), UserSelectGoodsView {

    public companion object {
        /**
         * Request code the caller must match in onActivityResult to read the chosen goods.
         */
        const val REQUEST_CODE = 2457

        @JvmStatic
        public fun start(context: Context, goods_id: Int? = null) {
            val intent = Intent(context, UserSelectGoodsActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            (context as Activity).startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private val presenter: UserSelectGoodsPresenter = UserSelectGoodsPresenter(this)
    private var adapter: UserSelectGoodsAdapter? = null

    /**
     * 当前页，从1开始
     */
    private var page: Int = 1

    /**
     * 加载的个数
     */
    private val size: Int = 10

    private var goods_id: Int? = null
    override fun getIntentData() {
        // When no int is stored under the key this yields 0, so goods_id ends up 0 rather than
        // null.
        goods_id = intent?.getIntExtra("goods_id", 0)
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("添加商品")

        adapter = UserSelectGoodsAdapter(myContext, object : UserSelectGoodsAdapter.OnClick {
            override fun onItemClick(bean: GoodsBean) {
                //传回去
                val intent = Intent()
                // Only the first image is returned, and only when the list is non-empty; otherwise
                // the images extra is left out.
                bean.images?.let {
                    if (it.size <= 0) {
                        null
                    } else {
                        it
                    }
                }?.let {
                    intent.putExtra("images", it[0])
                }
                intent.putExtra("title", bean.title)
                intent.putExtra("instock_min_price", bean.instock_min_price)
                // The id goes back as a String, so the receiver must read it with getStringExtra
                // rather than getIntExtra.
                intent.putExtra("goods_id", bean.goods_id.toString())
                setResult(Activity.RESULT_OK, intent)
                finishActivity()
            }
        }).apply {
            goodId = goods_id
        }

        findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
            // This guard stops a second divider from being stacked if this setup runs again on the
            // same view.
            if (itemDecorationCount == 0) {
                val divider = RecycleViewDivider(
                    myContext,
                    LinearLayout.VERTICAL, 10,
                    R.color.cF7F8FA
                )
                addItemDecoration(divider)
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
                    // The page is raised before the request. If the call fails,
                    // onRefreshOrLoadMoreErr steps it back, so the next scroll asks for the same
                    // page again.
                    page++
                    initData()
                }
            })
            adapter = this@UserSelectGoodsActivity.adapter
        }
    }

    override fun initData() {
        // Falls back to user id 0 when Hawk has none stored.
        presenter.userGoodsList(Hawk.get<Int>("user_id") ?: 0, page, size)
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_user_select_goods
    }

    override fun goodsList(response: BaseBean<List<GoodsBean>>) {
        response.data.let {
            // Page 1 replaces the list and toggles the empty view; later pages only append.
            if (page == 1) {
                adapter?.data?.clear()
                if (it.isNullOrEmpty()) {
                    adapter?.notifyDataSetChanged()
                    setNoDataUIVisibility(View.VISIBLE)
                } else {
                    setNoDataUIVisibility(View.GONE)
                    adapter?.data?.addAll(it)
                    adapter?.notifyDataSetChanged()
                }
                findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
            } else {
                adapter?.data?.addAll(it)
                adapter?.notifyDataSetChanged()
                findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
            }
            response.next?.let {
                // A next value of 0 means there is no further page, so load-more is switched off.
                if (it == 0) {
                    findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
                }
            }
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        if (page > 1) {
            page--
        }
        // Both completion calls run because this callback does not say which gesture failed; each
        // one stops its own spinner.
        findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
    }

}
