/*
 * Lists reorder items page by page and lets the user remove a row or put it into the cart. The
 * activity also closes itself when a matching finish event arrives. The presenter is built with
 * this activity as its view: initData asks it for page `page` of `size` rows, and results come
 * back through orderReorder, deleteReorder, cartAdd or onRefreshOrLoadMoreErr. The page field is
 * state shared by all of these. Pull-to-refresh resets it to 1, load-more raises it before the
 * request, and the error path steps it back. EventBus use is switched on in onCreate.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.user.user.adapter.FastReplenishAdapter
import com.dalleza.haochang.app.user.user.bean.OrderReorderBean
import com.dalleza.haochang.app.user.user.present.FastReplenishPresenter
import com.dalleza.haochang.app.user.user.view.FastReplenishView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.user_activity_fast_replenish.*

import org.greenrobot.eventbus.Subscribe

class FastReplenishActivity : BaseAppActivity(), FastReplenishView {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FastReplenishActivity::class.java))
        }
    }

    private val presenter = FastReplenishPresenter(this)
    private var adapter: FastReplenishAdapter? = null

    /**
     * Page numbers start at 1, and every request asks for size 10 rows.
     */
    private var page = 1
    private var size = 10

    override fun getIntentData() {
    }

    override fun initListener() {
    }

    override fun initData() {
        presenter.orderReorder(page, size)
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_fast_replenish
    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("快速补货")

        adapter = FastReplenishAdapter(myContext, object : FastReplenishAdapter.OnClick {
            override fun onScClick(bean: OrderReorderBean) {
                // If the row has no sku, both ids are sent as 0.
                presenter.deleteReorder(bean.sku?.goods_id ?: 0, bean.sku?.goods_sku_id ?: 0)
            }

            override fun onAddCar(bean: OrderReorderBean) {
                // A one-item request for this row; when the sku is missing, it asks for quantity 1
                // of sku id 0.
                val list = arrayListOf<GoodsRequest>()
                list.add(
                        GoodsRequest(
                                quantity = bean.sku?.quantity ?: 1,
                                goods_sku_id = bean.sku?.goods_sku_id ?: 0
                        )
                )
                presenter.cartAdd(list)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)

        // This guard stops a repeated initView from stacking a second divider.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                    RecycleViewDivider(
                            myContext,
                            RecyclerView.VERTICAL,
                            10,
                            R.color.cF7F8FA
                    )
            )
        }

        recyclerView.loadingListener = object : XRecyclerView.LoadingListener {

            override fun onRefresh() {
                page = 1
                initData()
            }

            // For example, with page 2 on screen, load-more requests page 3 with size 10.
            override fun onLoadMore() {
                page += 1
                initData()
            }
        }
        recyclerView.adapter = adapter

    }

    override fun orderReorder(response: BaseBean<List<OrderReorderBean>>) {
        val data = response.data

        // A page 1 answer replaces the whole list and switches the empty-state view on or off. Any
        // later page is appended to the rows already shown.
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
            recyclerView.refreshComplete()
        } else {
            adapter?.data?.addAll(data)
            adapter?.notifyDataSetChanged()
            recyclerView.loadMoreComplete()
        }
        // A next value of 0 marks the last page, so further load-more is switched off.
        if (response.next == 0) {
            recyclerView.setNoMore(true)
        }
    }

    override fun deleteReorder(goods_id: Int, goods_sku_id: Int) {

        // Nothing changes if the adapter has not been built yet.
        val data = adapter?.data ?: return

        // Only the first row whose goods id and sku id both match is removed. The loop stops right
        // after the removal, so it never keeps iterating over the list it just changed.
        for (bean in data) {
            if (bean.sku?.goods_id == goods_id && bean.sku?.goods_sku_id == goods_sku_id) {
                adapter?.data?.remove(bean)
                adapter?.notifyDataSetChanged()
                break
            }
        }

    }

    override fun cartAdd() {
    }

    override fun onRefreshOrLoadMoreErr() {
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
        // A refresh always resets to page 1, so a page above 1 belongs to a load-more.
        if (page > 1) {
            // For example, a failed request for page 3 sets page back to 2, so the next load-more
            // asks for page 3 again.
            page -= 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set ahead of super.onCreate, so it is already in place while the base
        // onCreate runs.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * The activity finishes only for the tag "OrderCheckstandActivity"; any other
     * FinishActivityEvent is ignored here.
     */
    @Subscribe
    fun onFinishActivity(event: FinishActivityEvent) {
        //建议加上tag 区分event不然会很混乱
        if (event.tag == "OrderCheckstandActivity") {
            finishActivity()
        }
    }
}
