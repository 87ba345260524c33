/*
 * Shows business statistics for one goods item: a three-column grid plus today, total and
 * yesterday amounts. start passes goods_id as an Int extra. initData asks GoodsManagerSjPresenter
 * for statistics for that id. The businessStatistic override of GoodsManagerSjView takes a
 * FactoryHomeBean, refills the grid from its list and writes the amounts into the text views.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.adapter.MineHomeFactoryAdapter
import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.app.user.user.present.GoodsManagerSjPresenter
import com.dalleza.haochang.app.user.user.view.GoodsManagerSjView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import kotlinx.android.synthetic.main.user_activity_goods_manager_sj.*

class GoodsManagerSjActivity : BaseAppActivity(), GoodsManagerSjView {
    // The presenter is built with this activity as its GoodsManagerSjView.
    private val presenter = GoodsManagerSjPresenter(this)
    private var goods_id: Int? = null
    private var adapter: MineHomeFactoryAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context, goods_id: Int) {
            context.startActivity(
                Intent(
                    context,
                    GoodsManagerSjActivity::class.java
                ).apply {
                    putExtra("goods_id", goods_id)
                })
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_goods_manager_sj
    }

    override fun getIntentData() {
        // A missing extra or a null intent both turn into 0, so goods_id is non-null after this
        // runs.
        goods_id = intent?.getIntExtra("goods_id", 0) ?: 0
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("查看数据")
        adapter = MineHomeFactoryAdapter(myContext)
        // Three items per row.
        recyclerView.layoutManager = GridLayoutManager(myContext, 3)
        // The guard stops a second divider being stacked on top if initView runs again on the same
        // RecyclerView.
        if (recyclerView.itemDecorationCount == 0)
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    LinearLayoutManager.VERTICAL,
                    10,
                    R.color.cffffff
                )
            )
        recyclerView.adapter = adapter

    }

    override fun initData() {
        // The ?: 0 fallback only matters if getIntentData has not run before this.
        presenter.businessStatistic(goods_id ?: 0)
    }

    override fun initListener() {
    }

    // Replaces the grid contents wholesale on each response. A null list just clears the grid. The
    // amounts are formatted to two decimals, so an absent today, total or yestoday shows
    // as "null".
    override fun businessStatistic(bean: FactoryHomeBean) {
        adapter?.data?.clear()
        adapter?.data?.addAll(bean.list ?: mutableListOf())
        adapter?.notifyDataSetChanged()

        tv_jrcje.text = java.lang.String.format("%.2f", bean.today?.order_amount?.toString()?.toDoubleOrNull())
        tv_jrdds.text = java.lang.String.format("${bean.today?.order_count}", 2)
        tv_zcje.text = java.lang.String.format("%.2f", bean.total?.order_amount?.toString()?.toDoubleOrNull())
        tv_zrcje.text = java.lang.String.format("%.2f", bean.yestoday?.order_amount?.toString()?.toDoubleOrNull())
    }

}
