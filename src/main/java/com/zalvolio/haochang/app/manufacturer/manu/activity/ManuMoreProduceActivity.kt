/*
 * Shows one factory's products in a three-column paged grid that can be filtered by category tags.
 * The tags appear twice: in a horizontal strip and in a drop-down popup grid. The factory id comes
 * from the intent, and initView wires the adapters and asks the presenter for the factory's
 * categories. Results come back through the ManuMoreProduceView overrides. Any tag choice, refresh
 * or load-more first sets page and category_id and then calls initData, which requests that page.
 */
package com.zalvolio.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.BqCheckableAdapter
import com.zalvolio.haochang.app.general.adapter.BqCheckableBean
import com.zalvolio.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuProductAdapter
import com.zalvolio.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.zalvolio.haochang.app.manufacturer.manu.present.ManuMoreProducePresenter
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuMoreProduceView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.manu_activity_more_produce.*

class ManuMoreProduceActivity: BaseActivity(), ManuMoreProduceView {
    private var popuBq: PopupWindow? = null
    // Toggle flag for the popup, read and flipped only in the btn_more click handler to choose
    // between showing and dismissing.
    private var isShow = false
    private val presenter = ManuMoreProducePresenter(this)
    private var popuAdapter: BqCheckableAdapter?=null
    private var bqAdapter: BqCheckableAdapter?=null
    private var tjcpAdapter: ManuProductAdapter?=null
    // One-based page index: set back to 1 on refresh or tag choice, raised on load-more, and
    // lowered again when a request fails.
    private var page = 1
    private val size = 10
    // Becomes 0 when the launching intent carries no factory_id extra.
    private var factory_id:Int? = null
    // Null means no category filter; once a tag is checked it stays set for every later request.
    private var category_id:Int? = null
    override fun getIntentData() {
        factory_id = intent?.getIntExtra("factory_id",0)
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("产品目录")

        // Popup tag list. Its check callback reloads from page 1 and then copies its whole list
        // into the strip adapter so both views show the same tags.
        popuAdapter = BqCheckableAdapter(myContext,object :BqCheckableAdapter.OnClick{
            override fun onChecked(bean: BqCheckableBean) {
                category_id = bean.id
                page = 1
                initData()
                bqAdapter?.data?.clear()
                bqAdapter?.data?.addAll(popuAdapter?.data?: arrayListOf())
                bqAdapter?.notifyDataSetChanged()
            }

        })

        // Strip tag list, the mirror image of popuAdapter: after a check it overwrites the popup's
        // list with its own.
        bqAdapter = BqCheckableAdapter(myContext,object :BqCheckableAdapter.OnClick{
            override fun onChecked(bean: BqCheckableBean) {
                category_id = bean.id
                page = 1
                initData()
                popuAdapter?.data?.clear()
                popuAdapter?.data?.addAll(bqAdapter?.data?: arrayListOf())
                popuAdapter?.notifyDataSetChanged()
            }

        })
        // Tags scroll sideways in one row.
        recy_tj.layoutManager = LinearLayoutManager(myContext,RecyclerView.HORIZONTAL,false)
        recy_tj.addItemDecoration(RecycleViewDivider(myContext,LinearLayoutManager.HORIZONTAL,5,R.color.cffffff))
        recy_tj.adapter = bqAdapter


        tjcpAdapter = ManuProductAdapter(myContext,object :ManuProductAdapter.OnClick{
            override fun onItemClick(goods_id: Int?) {
                goods_id?.let {
                    GoodsDetailActivity.start(myContext, it)
                }
            }
        })
        // Products fill three columns. The XRecyclerView loading listener drives paging through
        // page and initData.
        recyclerView.layoutManager = GridLayoutManager(myContext,3)
        recyclerView.addItemDecoration(RecycleViewDivider(myContext, GridLayoutManager.HORIZONTAL, 10, R.color.cF7F8FA))
        recyclerView.setLoadingListener(object :XRecyclerView.LoadingListener{
            override fun onLoadMore() {
                page ++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }

        })
        recyclerView.adapter = tjcpAdapter

        // Categories load once here; products first load through initData.
        presenter.categoryByFactory(factory_id?:0)
    }

    // Adds the category only when one is chosen. For example, page 2 with category 5 and factory 7
    // requests goodsList(2, 10, 7, 5).
    override fun initData() {
        if (category_id==null){
            presenter.goodsList(page, size, factory_id = factory_id)
        }else{
            presenter.goodsList(page, size, factory_id = factory_id, category_id = category_id)
        }
    }

    // Turns each category into an unchecked tag, with missing id and title defaulting to 0 and "".
    // Both adapters then receive the same bean objects.
    override fun categoryByFactory(list: MutableList<CategoryByFactoryBean>) {
        val beanList = mutableListOf<BqCheckableBean>()
        list.forEach {
            val bean = BqCheckableBean(it.category_id ?:0, it.title ?: "", false)
            beanList.add(bean)
        }
        bqAdapter?.data?.clear()
        bqAdapter?.data?.addAll(beanList)
        bqAdapter?.notifyDataSetChanged()

        popuAdapter?.data?.clear()
        popuAdapter?.data?.addAll(beanList)
        popuAdapter?.notifyDataSetChanged()
    }

    override fun goodsList(response: BaseBean<MutableList<GoodsBean>>) {
        val list = response.data
        // The first page replaces the grid and toggles the empty view. Later pages append and
        // close the load-more spinner instead of the refresh one.
        if (page == 1) {
            tjcpAdapter?.data?.clear()
            if (list == null || list.isEmpty()) {
                setNoDataUIVisibility(View.VISIBLE)
            } else {
                setNoDataUIVisibility(View.GONE)
                tjcpAdapter?.data?.addAll(list)
                tjcpAdapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else {
            tjcpAdapter?.data?.addAll(list)
            tjcpAdapter?.notifyDataSetChanged()
            recyclerView.loadMoreComplete()
        }

        // A next of 0 is taken as the last page and stops further load-more calls.
        with(response.next){
            if (this == 0) {
                recyclerView.setNoMore(true)
            }
        }
    }

    override fun initListener() {
        btn_more.setOnClickListener {
            if (popuBq == null){
                popuBq = createPopu()
            }
            // The arrow icon swaps with the popup state so it reflects whether the tag grid is
            // open.
            if (isShow){
                img_jt.setImageResource(R.drawable.icon_xjt2);
                popuBq?.dismiss()
                isShow = false
            }else{
                img_jt.setImageResource(R.drawable.icon_sjt);
                popuBq?.showAsDropDown(btn_more);
                isShow = true;
            }
        }
    }

    // Built lazily on the first btn_more click and cached in popuBq. Its grid uses popuAdapter, so
    // it shows whatever categoryByFactory or the strip last put there.
    private fun createPopu():PopupWindow{
        val popuView = LayoutInflater.from(myContext).inflate(R.layout.manu_dialog_detail_more_bq,null)
        val popuBq = PopupWindow(popuView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        // Touches outside do not close the popup, so btn_more is the only way to close it here.
        popuBq.isOutsideTouchable = false

        val popuBqRecyCheckable = popuView.findViewById<XRecyclerView>(R.id.recy_bq)
        popuBqRecyCheckable.layoutManager = GridLayoutManager(myContext,4)
        popuBqRecyCheckable.adapter = popuAdapter
        return popuBq
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undoes the increment so a retry asks for the same page: a failed page 3 sets page back
        // to 2, and the next load-more requests 3 again.
        if (page > 1) page--
        recyclerView?.loadMoreComplete()
        recyclerView?.refreshComplete()
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_more_produce
    }

    companion object {
        /**
         * Launches this screen for one factory under the "factory_id" extra that getIntentData
         * reads.
         */
        @JvmStatic
        fun start(context: Context,factory_id: Int) {
            val intent = Intent(context, ManuMoreProduceActivity::class.java)
            intent.putExtra("factory_id",factory_id)
            context.startActivity(intent)
        }
    }
}
