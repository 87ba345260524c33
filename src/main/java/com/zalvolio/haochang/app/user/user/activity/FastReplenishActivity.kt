/*
 * Lists reorder entries page by page in a pull-to-refresh XRecyclerView, and lets the user remove
 * an entry or add it to the cart. The activity asks FastReplenishPresenter for data and gets
 * results back through FastReplenishView callbacks. orderReorder replaces or appends adapter rows,
 * deleteReorder drops the matching row, and onRefreshOrLoadMoreErr rolls the page counter back.
 * The page field is shared by the loading listener and these callbacks. The activity also
 * registers for EventBus and finishes when a FinishActivityEvent tagged OrderCheckstandActivity
 * arrives.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.FinishActivityEvent
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.zalvolio.haochang.app.user.user.adapter.FastReplenishAdapter
import com.zalvolio.haochang.app.user.user.bean.OrderReorderBean
import com.zalvolio.haochang.app.user.user.present.FastReplenishPresenter
import com.zalvolio.haochang.app.user.user.view.FastReplenishView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.user_activity_fast_replenish.*

import org.greenrobot.eventbus.Subscribe

class FastReplenishActivity : BaseActivity(),FastReplenishView {
    private var adapter: FastReplenishAdapter? = null
    private val presenter = FastReplenishPresenter(this)
    /**
     * Refresh resets this to 1 and load-more increments it before requesting. The result handler
     * reads it to choose between replacing and appending, and the error handler undoes the
     * increment.
     */
    private var page = 1
    private var size = 10
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("快速补货")
        adapter = FastReplenishAdapter(myContext,object : FastReplenishAdapter.OnClick{
            override fun onScClick(bean: OrderReorderBean) {
                // Missing sku ids are sent as 0.
                presenter.deleteReorder(bean.sku?.goods_id?:0,bean.sku?.goods_sku_id?:0)
            }
            override fun onAddCar(bean: OrderReorderBean) {
            //加入购物车
                val goodsRequests = mutableListOf<GoodsRequest>()
                // Adds one SKU with its stored quantity, or 1 when the sku or quantity is null.
                // The list is serialized to JSON for the request.
                goodsRequests.add(GoodsRequest(null, bean.sku?.goods_sku_id?:0, bean.sku?.quantity?:1))
                presenter.cartAdd(JsonUtil.toJson(goodsRequests))
            }
        })//初始化adapter
        with(recyclerView){
            layoutManager = LinearLayoutManager(myContext,RecyclerView.VERTICAL,false)
            // Keeps the divider from being stacked a second time if initView runs again on the
            // same view.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
            }
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }
                override fun onLoadMore() {
                    page++
                    initData()
                }
            })
            // The qualified this is needed because, inside with(recyclerView), a bare adapter
            // would mean the RecyclerView's own property.
            adapter = this@FastReplenishActivity.adapter
        }
    }
    override fun initData() {
        presenter.orderReorder(page,size)
    }
    override fun getIntentData() {
    }

    override fun initListener() {
    }
    companion object{
        @JvmStatic fun start(context: Context){
            val intent = Intent(context ,FastReplenishActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun setLayout(): Int {
        return R.layout.user_activity_fast_replenish
    }

    override fun orderReorder(response: BaseBean<List<OrderReorderBean>>) {
        val data = response.data
        // Page 1 replaces all rows. A null or empty result clears the list and shows the no-data
        // view instead.
        if(page==1) {
            adapter?.data?.clear()
            if (data==null||data.isEmpty()){
                adapter?.notifyDataSetChanged()
                setNoDataUIVisibility(View.VISIBLE)
            }else{
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        }else {
            // Later pages append. A null result appends nothing but still ends the load-more
            // spinner.
            adapter?.data?.addAll(data?: mutableListOf())
            adapter?.notifyDataSetChanged()
            recyclerView.loadMoreComplete()
        }
        // The server's next == 0 stops further load-more. A null next leaves paging enabled.
        if(response.next !=null&&response.next == 0)recyclerView.setNoMore(true)
    }

    override fun cartAdd() {
    }

    /**
     * Matches on both goods_id and goods_sku_id and removes only the first match. If no row
     * matches, nothing changes.
     */
    override fun deleteReorder(goods_id: Int, goods_sku_id: Int) {
        val deleteC = this.adapter?.data?.firstOrNull {
            it.sku?.goods_id==goods_id&&it.sku?.goods_sku_id==goods_sku_id
        }
        if(deleteC ==null)return
        adapter?.data?.remove(deleteC)
        adapter?.notifyDataSetChanged()
    }

    override fun onRefreshOrLoadMoreErr() {
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
        // Example: load-more raised page from 1 to 2 and failed, so page goes back to 1 and the
        // next load-more asks for 2 again. Page never drops below 1.
        if (page > 1) {
            page -= 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }
    @Subscribe
    fun onFinishActivity(event: FinishActivityEvent){
        // Only this tag closes the screen; other FinishActivityEvent tags are ignored.
        if(event.tag == "OrderCheckstandActivity")finishActivity()
    }
}
