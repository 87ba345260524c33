/*
 * Shows the goods spec items handed in through the constructor as a vertical, divider-separated
 * list; initView builds the adapter from that list, and setLayout supplies the layout it searches.
 */
package com.dalleza.haochang.app.manufacturer.goods.fragment

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.adapter.GoodsSpecDiaAdapter
import com.dalleza.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

/**
 * The list defaults to empty, which leaves the recycler with no rows.
 */
class GoodsSpecDiaFragment(val list: MutableList<SkuBodyListBean> = mutableListOf()) : BaseFragment() {
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = GoodsSpecDiaAdapter(myContext)
        // Clearing first makes the adapter's rows exactly the constructor list, with nothing left
        // over from before.
        adapter!!.data?.clear()
        adapter?.data?.addAll(list)

        // view!! throws unless the layout from setLayout has already been inflated, so initView
        // must run after that.
        val recyclerView = view!!.findViewById<XRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(RecycleViewDivider(
            myContext, LinearLayout.VERTICAL, 10, R.color.cffffff))
        recyclerView.adapter = adapter
    }

    /**
     * Stays null until initView assigns it.
     */
    var adapter: GoodsSpecDiaAdapter?=null

    override fun initData() {
    }
    override fun getIntentData() {

    }

    override fun setLayout(): Int {
        // This layout must contain a view with id recyclerView.
        return R.layout.goods_fragment_spec_dia
    }

    override fun initListener() {

    }
}
