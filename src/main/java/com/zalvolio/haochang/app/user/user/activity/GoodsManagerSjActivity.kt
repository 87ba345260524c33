/*
 * Shows the business statistics for one goods item: a three-column grid of entries plus four
 * summary figures. The goods id arrives as an intent extra, `initData` passes it to the presenter,
 * and the presenter calls `businessStatistic` back with the result, which refills the adapter and
 * the text views.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.user.adapter.MineHomeFactoryAdapter
import com.zalvolio.haochang.app.user.user.bean.FactoryHomeBean
import com.zalvolio.haochang.app.user.user.present.GoodsManagerSjPresenter
import com.zalvolio.haochang.app.user.user.view.GoodsManagerSjView
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import kotlinx.android.synthetic.main.user_activity_goods_manager_sj.*
import kotlin.jvm.JvmStatic

class GoodsManagerSjActivity  : BaseActivity(), GoodsManagerSjView {

    private var goods_id:Int?=null

    private val presenter=GoodsManagerSjPresenter(this)

    private var adapter:MineHomeFactoryAdapter?=null

    companion object {
        @JvmStatic
        fun start(context: Context, goods_id: Int) {
            val intent = Intent(context, GoodsManagerSjActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // A missing extra or a null intent both give 0, so `goods_id` is never null after this
        // runs.
        goods_id=intent?.getIntExtra("goods_id",0)?:0
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("查看数据")

        adapter= MineHomeFactoryAdapter(myContext)
        recyclerView.layoutManager=GridLayoutManager(myContext,3)
        // The divider is added only when none is attached yet, so running `initView` again does
        // not stack extra spacing.
        if(recyclerView.itemDecorationCount==0){
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    LinearLayoutManager.VERTICAL,
                    10,
                    R.color.cffffff
                )
            )
        }
        recyclerView.adapter=adapter
    }

    override fun initData() {
        presenter.businessStatistic(goods_id?:0)
    }

    override fun businessStatistic(bean: FactoryHomeBean) {
        // Clearing before adding makes each callback replace the grid's contents instead of
        // appending to them. A null list leaves the grid empty.
        adapter?.data?.clear()
        adapter?.data?.addAll(bean.list?: arrayListOf())
        adapter?.notifyDataSetChanged()

        // Kotlin's `toString` on a nullable receiver renders a missing `today` block or amount as
        // the text "null".
        tv_jrcje.text=bean.today?.order_amount.toString()
        tv_jrdds.text=bean.today?.order_count.toString()
        // The total amount is turned into a string and parsed back to a double so it can be
        // formatted to two decimals, for example "12.5" becomes "12.50".
        tv_zcje.text=String.format("%.2f", bean.total?.order_amount?.toString()?.toDoubleOrNull())
        tv_zrcje.text=bean.yestoday?.order_amount.toString()
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_goods_manager_sj
    }
}
