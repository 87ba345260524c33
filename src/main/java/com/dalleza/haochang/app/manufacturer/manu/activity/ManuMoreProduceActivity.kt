/*
 * Shows one factory's product catalogue. A horizontal strip and a drop-down popup of category tags
 * filter a paged, three-column product grid. The strip and popup use two tag adapters whose lists
 * are copied into each other on every pick, so both show the same checked tag. The shared page and
 * category_id values are sent by initData to the presenter. The presenter answers through
 * categoryByFactory and goodsList, and goodsList replaces the grid on page 1 and appends to it on
 * later pages.
 */
package com.dalleza.haochang.app.manufacturer.manu.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.BqCheckableAdapter
import com.dalleza.haochang.app.general.adapter.BqCheckableBean
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuProductAdapter
import com.dalleza.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.dalleza.haochang.app.manufacturer.manu.present.ManuMoreProducePresenter
import com.dalleza.haochang.app.manufacturer.manu.view.ManuMoreProduceView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

/**
 * 工厂产品列表
 */
class ManuMoreProduceActivity : BaseAppActivity(), ManuMoreProduceView {

    /**
     * Tag adapter for the horizontal strip; its list is kept equal to popuAdapter's list.
     */
    private var bqAdapter: BqCheckableAdapter? = null

    /**
     * Created on the first tap of btn_more and reused after that.
     */
    private var popuBq: PopupWindow? = null
    private var popuAdapter: BqCheckableAdapter? = null
    private var tjcpAdapter: ManuProductAdapter? = null
    /**
     * Tracks whether btn_more last showed or dismissed the popup, and picks the arrow icon to
     * match.
     */
    private var isShow: Boolean = false

    private val presenter = ManuMoreProducePresenter(this)
    /**
     * Set from the launching intent; if it is null, 0 is sent in its place when categories are
     * requested.
     */
    private var factory_id: Int? = null
    /**
     * Stays null until a tag is checked in either list.
     */
    private var category_id: Int? = null
    /**
     * Incremented on load-more, reset to 1 on refresh or a category pick, and moved back by one
     * when a request fails.
     */
    private var page: Int = 1//从1开始
    private val size: Int = 10

    override fun getIntentData() {
        // A missing extra gives the default 0. The value is null only when intent itself is null.
        factory_id = intent?.getIntExtra("factory_id", 0)
    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("产品目录")

        popuAdapter = BqCheckableAdapter(myContext, object : BqCheckableAdapter.OnClick {
            override fun onChecked(bean: BqCheckableBean) {
                category_id = bean.id
                // Page is reset before initData so that goodsList treats the reply as page 1 and
                // clears the grid of the old category.
                page = 1
                initData()
                bqAdapter?.data?.clear()
                // Mirror the popup's list into the strip's list so the strip shows the same checked
                // category as the popup. The strip handler below does the reverse.
                bqAdapter?.data?.addAll(popuAdapter?.data?: ArrayList())
                bqAdapter?.notifyDataSetChanged()
            }
        })
        bqAdapter = BqCheckableAdapter(myContext, object : BqCheckableAdapter.OnClick {
            override fun onChecked(bean: BqCheckableBean) {
                category_id = bean.id
                page = 1
                initData()
                popuAdapter?.data?.clear()
                popuAdapter?.data?.addAll(bqAdapter?.data?: ArrayList())
                popuAdapter?.notifyDataSetChanged()
            }
        })
        findViewById<RecyclerView>(R.id.recy_tj).apply {
            layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.HORIZONTAL, 5, R.color.cffffff))
            adapter = bqAdapter
        }

        tjcpAdapter = ManuProductAdapter(myContext, object : ManuProductAdapter.OnClick {
            override fun onItemClick(bean: GoodsBean?) {
                // A product with no goods_id opens the detail screen with id 0.
                bean?.let { GoodsDetailActivity.start2(myContext, it.goods_id ?: 0) };

                UMEventUtil.onEvent(myContext, "factoryPL_productL", "工厂产品目录-产品列表", bean?.title);
            }

        })
        findViewById<XRecyclerView>(R.id.recyclerView).apply {
            // Three products per row.
            layoutManager = GridLayoutManager(myContext, 3)
            addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.HORIZONTAL, 10, R.color.cF7F8FA))
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1;
                    initData();
                }

                override fun onLoadMore() {
                    // For example, page 2 becomes 3 before the request; if that request fails,
                    // onRefreshOrLoadMoreErr sets it back to 2.
                    page++;
                    initData();
                }
            })
            adapter = tjcpAdapter
        }


        // Asks for the factory's category tags; the reply arrives in categoryByFactory and fills
        // both tag lists.
        presenter.categoryByFactory(factory_id ?: 0)
    }

    override fun initData() {
        // With no tag checked, null is passed as the last filter argument.
        if (category_id == null) {
            presenter.goodsList(page, size, null, null, null, factory_id, null)
        } else {
            presenter.goodsList(page, size, null, null, null, factory_id, category_id)
        }

    }

    companion object {
        /**
         * factory_id 工厂ID
         */
        @JvmStatic
        fun start(context: Context, factory_id: Int) {
            val intent = Intent(context, ManuMoreProduceActivity::class.java);
            // Uses the same extra key that getIntentData reads.
            intent.putExtra("factory_id", factory_id);
            context.startActivity(intent);
        }
    }

    override fun categoryByFactory(list: List<CategoryByFactoryBean>) {
        val mList = ArrayList<BqCheckableBean>();
        // Each category becomes an unchecked tag. A null id becomes 0 and a null title becomes "".
        list.map { mList.add(BqCheckableBean(it.category_id ?: 0, it.title ?: "", false)) };
        // Both adapters are filled from the same list, so the strip and the popup start out
        // identical.
        bqAdapter?.data?.clear()
        bqAdapter?.data?.addAll(mList)
        bqAdapter?.notifyDataSetChanged()
        popuAdapter?.data?.clear()
        popuAdapter?.data?.addAll(mList)
        popuAdapter?.notifyDataSetChanged()
    }

    override fun goodsList(response: BaseBean<List<GoodsBean>>) {
        val list: List<GoodsBean>? = response.data

        // On page 1 the old items are cleared. An empty or null reply shows the no-data view.
        if (page == 1) {
            tjcpAdapter?.data?.clear();
            if (list.isNullOrEmpty()) {
                setNoDataUIVisibility(View.VISIBLE)
            } else {
                setNoDataUIVisibility(View.GONE)
                tjcpAdapter?.data?.addAll(list)
                tjcpAdapter?.notifyDataSetChanged()
            }
            findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            // On later pages a null reply appends nothing but still ends the load-more spinner.
            tjcpAdapter?.data?.addAll(list ?: java.util.ArrayList())
            tjcpAdapter?.notifyDataSetChanged()
            findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }

        // Only next == 0 stops further load-more; a null next leaves load-more enabled.
        if (response.next != null && response.next == 0) {//没有更多
            findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
        }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.btn_more).setOnClickListener {
            // The popup's tag grid is bound to popuAdapter, which initView must have created
            // before this runs.
            if (popuBq == null) {
                popuBq = createPopu()
            }
            // Each tap flips the state: if shown, the popup is dismissed and the down arrow is
            // set; otherwise the popup drops below btn_more and the up arrow is set.
            if (isShow) {
                findViewById<ImageView>(R.id.img_jt).setImageResource(R.drawable.icon_xjt2)
                popuBq?.dismiss()
                isShow = false
            } else {
                findViewById<ImageView>(R.id.img_jt).setImageResource(R.drawable.icon_sjt)
                popuBq?.showAsDropDown(findViewById<LinearLayout>(R.id.btn_more))
                isShow = true
            }

            UMEventUtil.onEvent(myContext, "factoryPL_sift", "工厂产品目录-筛选");
        }

    }

    private fun createPopu(): PopupWindow {
        val rootView = LayoutInflater.from(myContext).inflate(R.layout.manu_dialog_detail_more_bq, null);
        val popuwindow = PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Taps outside the popup do not dismiss it, so btn_more is the one control here that
        // closes it.
        popuwindow.isOutsideTouchable = false
        rootView.findViewById<XRecyclerView>(R.id.recy_bq).apply {
            layoutManager = GridLayoutManager(myContext, 4)
            adapter = popuAdapter
        }
        return popuwindow
    }

    override fun onRefreshOrLoadMoreErr() {
        // Page never drops below 1. A failed page 3 goes back to 2; a failed page 1 stays at 1.
        if (page > 1) page--
        findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
    }

    override fun setLayout(): Int {
        return R.layout.manu_activity_more_produce
    }

    override fun onBackClick() {
        super.onBackClick()
        UMEventUtil.onEvent(myContext, "factoryPL_back", "工厂产品目录-返回");
    }
}
