/*
 * Shows the result screen for a payment or order submission and a list of recommended factories
 * below it. The int "type" extra chooses which result is shown. start packs type and an optional
 * user_remain into the intent, and getIntentData reads them back. initView then sets the title,
 * the rebate line, the result texts and the list adapter. initData asks the presenter for
 * recommendations, which arrive in factoryList. initView relies on getIntentData having run first,
 * and factoryList changes nothing until initView has created the adapter.
 */
package com.dalleza.haochang.wxapi

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.adapter.ManuHomeAdapter
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.manufacturer.manu.present.ShowResultPresenter
import com.dalleza.haochang.app.manufacturer.manu.view.ShowResultView
import com.dalleza.haochang.app.manufacturer.order.activity.OrderListActivity
import com.dalleza.haochang.app.user.user.activity.WalletActivity
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WTextView

/**
 * 支付结果页面
 */
class WXPayResultActivity : BaseAppActivity(),ShowResultView {
    /**
     * The presenter gets this activity as its view, and its recommendation results come back
     * through factoryList.
     */
    private val presenter = ShowResultPresenter(this)
    private var adapter: ManuHomeAdapter? = null
    /**
     * Defaults to 0, which equals TYPE_ZFCG, so a missing extra shows the payment-success layout.
     */
    private var type=0
    private var user_remain:Double? = null
    override fun getIntentData() {
        type = intent?.getIntExtra("type",0) ?: 0
        // getDoubleExtra returns 0.0 when start was called without user_remain, which hides the
        // wallet button below.
        user_remain = intent?.getDoubleExtra("user_remain",0.0) ?: 0.0
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        // TYPE_CJDZD shows "提交成功" and TYPE_GBDD a blank title. Every other type, including
        // success, failure and TYPE_HTDD, shows "收银台".
        if(type==TYPE_CJDZD){
            setTitle("提交成功")
        }else if(type==TYPE_GBDD){//关闭订单
            setTitle("")
        }else{
            setTitle("收银台")
        }
        // A value of 0.0, or a missing extra, hides btn_ye. A positive value such as 12.5 is shown
        // through formatDecimal(2) in the rebate text, and the wallet button is made visible.
        if((user_remain?:0.0)>0) {
            findViewById<TextView>(R.id.tv_remain).text = "${user_remain?.formatDecimal(2)}元返利已发放至钱包中"
            visible(findViewById<WTextView>(R.id.btn_ye))
        }else{
            gone(findViewById<WTextView>(R.id.btn_ye))
        }
        setView()
        adapter = ManuHomeAdapter(myContext, onClick = object :ManuHomeAdapter.OnClick{
            override fun onItemClick(bean: FactoryListBean) {
                ManuDetailActivity.start(myContext,bean.factory_id)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext)
            // Adds the divider only if none exists, so a repeated initView does not stack a second
            // one.
            if(itemDecorationCount==0) {
                addItemDecoration(
                    RecycleViewDivider(
                        myContext,
                        LinearLayoutManager.VERTICAL,
                        10,
                        R.color.cF7F8FA
                    )
                )
            }
            // Needs the qualified this because inside apply, a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@WXPayResultActivity.adapter
        }
    }

    /**
     * 设置界面显示
     */
    private fun setView() {
        // A type outside the five constants leaves the layout's default texts and image unchanged.
        when(type) {
            TYPE_ZFCG-> {
                findViewById<ImageView>(R.id.img)?.setImageResource(R.drawable.icon_zfcg)
                findViewById<TextView>(R.id.tv_result)?.setText("支付成功")
                findViewById<TextView>(R.id.tv_explain)?.setText("订单已支付成功")
                findViewById<WTextView>(R.id.btn)?.setText("查看订单")
            }
            TYPE_ZFSB->{
                findViewById<ImageView>(R.id.img)?.setImageResource(R.drawable.icon_zfsb)
                findViewById<TextView>(R.id.tv_result)?.setText("支付失败")
                findViewById<TextView>(R.id.tv_explain)?.setText("订单已支付失败，可在订单列表继续支付")
                findViewById<WTextView>(R.id.btn)?.setText("查看订单")
            }
            TYPE_GBDD->{
                findViewById<ImageView>(R.id.img)?.setImageResource(R.drawable.icon_zfcg)
                findViewById<TextView>(R.id.tv_result)?.setText("已关闭")
                findViewById<TextView>(R.id.tv_explain)?.setText("订单已关闭，看看其他的吧")
                findViewById<WTextView>(R.id.btn)?.setText("确定")
            }
            TYPE_CJDZD->{

                findViewById<ImageView>(R.id.img)?.setImageResource(R.drawable.icon_zfcg)
                findViewById<TextView>(R.id.tv_result)?.setText("订单提交成功！")
                findViewById<TextView>(R.id.tv_explain)?.setText("此订单在工厂确认后，请到我的订单页面找到该订单在进行付款。")
                findViewById<WTextView>(R.id.btn)?.setText("我的订单")
            }
            TYPE_HTDD->{
                findViewById<ImageView>(R.id.img)?.setImageResource(R.drawable.icon_zfcg)
                findViewById<TextView>(R.id.tv_result)?.setText("提交成功")
                findViewById<TextView>(R.id.tv_explain)?.setText("订单提交成功，等待工厂确认")
                findViewById<WTextView>(R.id.btn)?.setText("查看订单")
            }
        }
    }

    override fun initData() {
        presenter.factoryRecommend()
    }

    override fun setLayout(): Int {
        return R.layout.activity_wxpay_result
    }

    override fun initListener() {
        // Maps the type to the argument for OrderListActivity: success 2, failure 1, CJDZD and
        // HTDD 0. TYPE_GBDD and unknown types open nothing, and the page always finishes.
        findViewById<WTextView>(R.id.btn)?.setOnClickListener {
            when(type){
                TYPE_ZFCG->{//查看订单
                    OrderListActivity.start(myContext,2)
                }
                TYPE_ZFSB->{//继续支付
                    OrderListActivity.start(myContext,1)
                }
                TYPE_CJDZD->{//我的订单
                    OrderListActivity.start(myContext,0)
                }
                TYPE_HTDD->{//查看订单
                    OrderListActivity.start(myContext,0)
                }
            }
            finish()
        }
        // Reachable only when a positive rebate made this button visible in initView.
        findViewById<WTextView>(R.id.btn_ye).setOnClickListener {
            WalletActivity.start(myContext)
        }
    }

    /**
     * Replaces the whole list with the response data rather than appending, then redraws every
     * row.
     */
    override fun factoryList(response: BaseBean<List<FactoryListBean>>) {
        adapter?.data?.clear()
        adapter?.data?.addAll(response.data)
        adapter?.notifyDataSetChanged()
    }

    /**
     * The values are not in declaration order: TYPE_GBDD is 2 and TYPE_CJDZD is 3.
     */
    companion object{
        //支付成功
        const val TYPE_ZFCG = 0
        //支付失败
        const val TYPE_ZFSB = 1
        //订单提交成功
        const val TYPE_CJDZD = 3
        //订单已关闭
        const val TYPE_GBDD = 2
        //提交成功，等待工厂确认
        const val TYPE_HTDD = 4
        @JvmStatic
        fun start(context: Context,type:Int,user_remain:Double?=null) {
            val starter = Intent(context, WXPayResultActivity::class.java)
            starter.putExtra("type", type)
            // The extra is put only when the value is non-null, so getIntentData's 0.0 default
            // covers the null case.
            if(user_remain!=null){
                starter.putExtra("user_remain", user_remain)
            }
            context.startActivity(starter)
        }
    }
}
