/*
 * Displays the stock of one goods item. The item travels as a JSON string in the "bean" extra, is
 * parsed back in getIntentData and is then drawn by initView, so initView must run after it. The
 * header shows the first image, the title, the total stock and the price, and the list below gets
 * one row for each SKU data entry. formatGoodsBean flattens the nested SKU structure into the row
 * type the adapter takes, copying the stock number and sell price and splitting two
 * comma-separated spec strings.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmGgAdapter
import com.zalvolio.haochang.app.user.user.adapter.GoodsManagerKcAdapter
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import kotlinx.android.synthetic.main.activity_goods_manager_kc.*
import kotlin.jvm.JvmStatic

class GoodsManagerKcActivity : BaseActivity() {

    companion object{
        @JvmStatic
        fun start(context: Context,bean: GoodsBean){
            val intent = Intent(context,GoodsManagerKcActivity::class.java)
            intent.putExtra("bean",JsonUtil.toJson(bean))
            context.startActivity(intent)
        }
    }

    private var bean: GoodsBean? = null
    private var adapter: GoodsManagerKcAdapter? = null

    override fun getIntentData() {
        intent?.apply {
            // Without this extra, bean stays null, and every header field below goes through its
            // safe calls with a null bean.
            val beanStr = getStringExtra("bean")
            beanStr?.apply {
                bean = JsonUtil.json2Bean(beanStr,GoodsBean::class.java)
            }
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("查看库存")
        // Only the first image is shown, and a null or empty image list skips loading entirely.
        if (!bean?.images.isNullOrEmpty()){
            GlideCornerUtil.setHttpCornerImage(myContext,bean?.images?.get(0),img)
        }
        tv_goods_name.text = bean?.title
        tv_kc.text = "库存${bean?.total_stock}件"
        // Equal bounds show a single price, so 10 and 10 give "¥ 10". Otherwise a range is shown,
        // so 8 and 12 give "¥ 8~12".
        if (bean?.instock_min_price == bean?.instock_max_price){
            tv_goods_price.text = "¥ ${bean?.instock_min_price}"
        }else{
            tv_goods_price.text = "¥ ${bean?.instock_min_price}~${bean?.instock_max_price}"
        }

        // When stock_warning is missing, 1 is passed to the adapter in its place.
        adapter = GoodsManagerKcAdapter(myContext,bean?.stock_warning ?: 1)
        adapter?.data?.clear()
        bean?.apply {
            adapter?.data?.addAll(formatGoodsBean(this))
        }
        with(recyclerView){
            layoutManager = LinearLayoutManager(myContext,LinearLayoutManager.VERTICAL,false)
            // This check keeps repeated runs of initView from adding a second divider to the list.
            if (itemDecorationCount == 0){
                addItemDecoration(RecycleViewDivider(myContext,LinearLayoutManager.VERTICAL,10,R.color.cF7F8FA))
            }
            // Inside with, a bare adapter refers to the RecyclerView's own property, so the
            // activity field needs the qualified this.
            adapter = this@GoodsManagerKcActivity.adapter
        }
    }

    /**
     * 所有商品属性实体转换为orderconfirm层所用实体
     */
    private fun formatGoodsBean(b: GoodsBean): MutableList<OrderConfirmGgAdapter.OrderConfirmGgAdapterBean>{
        val list = mutableListOf<OrderConfirmGgAdapter.OrderConfirmGgAdapterBean>()
        // Here map is used only to walk the levels, and any null sku, body, list or data is
        // skipped, giving one row for each non-null data. Inside the lambdas, bean is the list
        // element, not the activity field.
        b.sku?.body?.map { body ->
            body.list?.map { bean ->
                bean.data?.let { data ->
                    val gg = OrderConfirmGgAdapter.OrderConfirmGgAdapterBean()
                    gg.sl = data.stock_num
                    try {
                        // A null sell_price leaves dj null, and only text that fails to parse
                        // becomes 0.0.
                        gg.dj = data.sell_price?.toDouble()
                    }catch (e: Exception){
                        gg.dj = 0.0
                    }
                    data.goods_spec_title?.split(",").apply {
                        // "a,b" sets kw1 to a and gg1 to b, "a" sets only kw1, and three or more
                        // parts set neither field.
                        if (this?.size == 2){
                            gg.kw1 = this[0]
                            gg.gg1 = this[1]
                        }else if (this?.size == 1){
                            gg.kw1 = this[0]
                        }
                    }
                    data.goods_spec_text?.split(",").apply {
                        if (this?.size == 2){
                            gg.kw2 = this[0]
                            gg.gg2 = this[1]
                        }else if (this?.size == 1){
                            gg.kw2 = this[0]
                        }
                    }
                    list.add(gg)
                }
            }
        }
        return list
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_goods_manager_kc
    }

}
