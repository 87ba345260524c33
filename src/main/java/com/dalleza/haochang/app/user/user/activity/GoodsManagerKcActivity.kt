/*
 * Shows the stock of one GoodsBean that arrives as JSON in the launching Intent. start serialises
 * the bean under the "bean" extra, and getIntentData parses it back. initView reads the parsed
 * bean, so getIntentData must run first; otherwise bean stays null, the header shows nulls and the
 * list is empty. The list rows come from formatGoodsBean, which turns each SKU entry into an
 * OrderConfirmGgAdapterBean for GoodsManagerKcAdapter.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmGgAdapter.OrderConfirmGgAdapterBean
import com.dalleza.haochang.app.user.user.adapter.GoodsManagerKcAdapter
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import kotlinx.android.synthetic.main.activity_goods_manager_kc.*

class GoodsManagerKcActivity : BaseAppActivity() {
    // Stays null when the "bean" extra is absent; every later read uses safe calls because of
    // this.
    private var bean: GoodsBean? = null
    private var adapter: GoodsManagerKcAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context, bean: GoodsBean) {
            context.startActivity(
                Intent(
                    context,
                    GoodsManagerKcActivity::class.java
                ).apply {
                    putExtra("bean", JsonUtil.toJson(bean))
                })
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_goods_manager_kc
    }

    override fun getIntentData() {
        intent?.let { it ->
            it.getStringExtra("bean")?.let {
                bean = JsonUtil.json2Bean(it, GoodsBean::class.java)
            }
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("查看库存")

        // Only the first image is loaded. A null or empty image list leaves the view as it is.
        if (bean?.images?.isNotEmpty() == true) {
            GlideCornerUtil.setHttpCornerImage(
                myContext,
                bean?.images?.get(0),
                img
            )
        }
        tv_goods_name.text = bean?.title
        // String concatenation prints a missing total_stock as "null" rather than failing.
        tv_kc.text = "库存" + bean?.total_stock + "件"
        // Equal bounds show one price, and different bounds show a range joined by "~". Two null
        // bounds also compare equal, so the single-price branch handles them.
        if (bean?.instock_min_price == bean?.instock_max_price) {
            tv_goods_price.text = "¥ " + bean?.instock_min_price.toString()
        } else {
            tv_goods_price.text =
                "¥ " + bean?.instock_min_price + "~" + bean?.instock_max_price.toString()
        }

        // When stock_warning is absent, the adapter gets 1 instead.
        adapter = GoodsManagerKcAdapter(myContext, bean?.stock_warning ?: 1).apply {
            // Clearing first means rebuilding the adapter never keeps earlier rows.
            this.data?.clear()

            bean?.let { bean1 ->
                this.data?.addAll(formatGoodsBean(bean1))
            }
        }


        recyclerView.layoutManager =
            LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
        if (recyclerView.itemDecorationCount == 0)
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    LinearLayoutManager.VERTICAL,
                    10,
                    R.color.cF7F8FA
                )
            )
        recyclerView.adapter = adapter
    }

    // Flattens sku.body[].list[].data into one row per entry and skips entries with null data. The
    // map calls only serve as loops for the list.add side effect, and their results are dropped.
    private fun formatGoodsBean(b: GoodsBean): List<OrderConfirmGgAdapterBean> {
        val list = mutableListOf<OrderConfirmGgAdapterBean>()
        b.sku?.body?.map { body ->
            body.list?.map { bean ->
                bean.data?.let { data ->
                    list.add(OrderConfirmGgAdapterBean().apply {
                        this.sl = data.stock_num
                        // Price text that can't be parsed becomes 0.00. A null sell_price gives a
                        // null dj without throwing, because of the safe call.
                        try {
                            this.dj = data.sell_price?.toDouble()
                        } catch (e: Exception) {
                            this.dj = 0.00
                        }
                        // Splits on commas. For example, "a,b" sets kw1 = "a" and gg1 = "b", while
                        // "a" sets only kw1. Three or more parts, or a null title, leave both
                        // unset.
                        val split1 = data.goods_spec_title?.split(",")
                        if ((split1?.size ?: 0) == 2) {
                            this.kw1 = split1?.get(0)
                            this.gg1 = split1?.get(1)
                        } else if ((split1?.size ?: 0) == 1) {
                            this.kw1 = split1?.get(0)
                        }
                        // Same split rule as for the title, applied to kw2 and gg2.
                        val split2 = data.goods_spec_text?.split(",")
                        if ((split2?.size ?: 0) == 2) {
                            this.kw2 = split2?.get(0)
                            this.gg2 = split2?.get(1)
                        } else if ((split2?.size ?: 0) == 1) {
                            this.kw2 = split2?.get(0)
                        }
                    })
                }
            }
        }
        return list
    }

    override fun initData() {
    }

    override fun initListener() {
    }

}
