/*
 * Shows the outcome screen for an order, chosen by an int type passed through start().
 * getIntentData must run before initView, because the title, texts and icon are all read from
 * type. initData asks the presenter for recommended factories. The result comes back through
 * factoryList, which fills the adapter built in initView. Tapping a list item opens that factory's
 * details. The button opens the order list for the current type and then closes this screen.
 */
package com.zalvolio.haochang.wxapi

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuHomeAdapter
import com.zalvolio.haochang.app.manufacturer.manu.adapter.ManuHomeAdapter.OnClick
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.app.manufacturer.manu.present.ShowResultPresenter
import com.zalvolio.haochang.app.manufacturer.manu.view.ShowResultView
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderListActivity
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import kotlinx.android.synthetic.main.activity_wxpay_result.*

class WXPayResultActivity : BaseActivity(), ShowResultView {
    // Built with this activity as its view, so the factoryRecommend result is delivered to
    // factoryList.
    private val presenter = ShowResultPresenter(this)
    private var type = 0//0--支付成功 1--支付失败 2--关闭订单 3--订单提交成功
    override fun getIntentData() {
        val intent = intent
        // A missing extra or a null intent both fall back to TYPE_ZFCG, which shows the success
        // screen.
        type = intent?.getIntExtra("type", TYPE_ZFCG) ?: TYPE_ZFCG
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        // TYPE_CJDZD gets its own title and TYPE_GBDD an empty one. Every other type, including
        // the failure type, gets the cashier title.
        if(type== TYPE_CJDZD){
            setTitle("提交成功")
        }else if(type== TYPE_GBDD){
            setTitle("")
        }else{
            setTitle("收银台")
        }
        setView()
        // factoryList reaches the adapter only through safe calls, so a response that arrives
        // before this line does nothing.
        adapter = ManuHomeAdapter(myContext, onClick = object : OnClick {
            override fun onItemClick(factory_id: Int) {
                ManuDetailActivity.start(myContext, factory_id)
            }
        })
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        // This check stops a second divider from being added if initView runs again on the same
        // RecyclerView.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    LinearLayoutManager.VERTICAL,
                    10,
                    R.color.cF7F8FA
                )
            )
        }
        recyclerView.adapter = adapter
    }

    private fun setView() {
        // A type outside 0 to 3 matches no branch, so the layout's own image and texts stay as
        // they are.
        when (type) {
            TYPE_ZFCG -> {
                img?.setImageResource(R.drawable.icon_zfcg)
                tv_result?.text = "支付成功"
                tv_explain?.text = "订单已支付成功"
                btn?.text = "查看订单"
            }
            TYPE_ZFSB -> {
                img?.setImageResource(R.drawable.icon_zfsb)
                tv_result?.setText("支付失败")
                tv_explain?.text = "订单已支付失败，可在订单列表继续支付"
                btn?.text = "查看订单"
            }
            TYPE_GBDD -> {
                img?.setImageResource(R.drawable.icon_zfcg)
                tv_result?.setText("已关闭")
                tv_explain?.text = "订单已关闭，看看其他的吧"
                btn?.text = "确定"
            }
            TYPE_CJDZD->{
                img?.setImageResource(R.drawable.icon_zfcg)
                tv_result?.setText("订单提交成功！")
                tv_explain?.text = "此订单在工厂确认后，请到我的订单页面找到该订单在进行付款。"
                btn?.text = "我的订单"

            }
        }
    }

    override fun initData() {
        presenter.factoryRecommend()

    }

    private var adapter: ManuHomeAdapter? = null
    // Replaces the list contents instead of appending, so a repeated response does not duplicate
    // factories.
    override fun factoryList(response: BaseBean<MutableList<FactoryListBean>>) {
        adapter?.data?.clear()
        adapter?.data?.addAll(response.data)
        adapter?.notifyDataSetChanged()
    }

    override fun initListener() {
        btn?.setOnClickListener {
            // TYPE_ZFCG opens the order list with 2, TYPE_ZFSB with 1 and TYPE_CJDZD with 0.
            // TYPE_GBDD has no branch, so its button only finishes.
            when (type) {
                TYPE_ZFCG -> OrderListActivity.start(myContext, 2)
                TYPE_ZFSB -> OrderListActivity.start(myContext, 1)
                TYPE_CJDZD->OrderListActivity.start(myContext, 0)
            }
            finish()
        }
    }

    override fun setLayout(): Int = R.layout.activity_wxpay_result

    // These codes match the values listed in the comment on the type field.
    companion object {
        const val TYPE_ZFCG = 0
        const val TYPE_ZFSB = 1
        const val TYPE_GBDD = 2
        const val TYPE_CJDZD = 3
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, WXPayResultActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
