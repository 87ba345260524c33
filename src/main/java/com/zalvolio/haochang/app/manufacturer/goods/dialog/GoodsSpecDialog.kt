/*
 * Shows a bottom-sheet-style dialog for choosing quantities of a product's SKUs and reports the
 * choice to the caller. Tabs come from sku.header and pages come from sku.body, with one
 * GoodsSpecDiaFragment per body group, and tab i is linked to page i. Quantity changes arrive as
 * EventBus events and are stored in selectedList, and each change recomputes the count and total
 * labels. The two action buttons turn the current selection into either a JSON request list or a
 * bean list and pass it to onClick. The dialog registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.zalvolio.haochang.app.manufacturer.goods.dialog

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ViewPageAdapter
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.zalvolio.haochang.app.manufacturer.goods.bean.Sku
import com.zalvolio.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.zalvolio.haochang.app.manufacturer.goods.fragment.GoodsSpecDiaFragment
import com.zalvolio.haochang.base.fragment.BaseDialogFragment
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.JsonUtil
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * price and title are shown as given, and null shows as empty text. sku drives the tabs, the pages
 * and the thumbnail. If onClick is null, the action buttons do nothing.
 */
class GoodsSpecDialog(
    val price: String?,
    val title: String?,
    val sku: Sku?,
    val onClick: OnClick? = null
) :
    BaseDialogFragment() {

    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Keyed by goods_sku_id as a string, so each SKU has at most one entry and its latest event
     * replaces the earlier one. mutableMapOf keeps insertion order, which sets the order of the
     * request list and the order list.
     */
    private val selectedList = mutableMapOf<String, SkuBodyListBean>()

    override fun initView() {
        view.findViewById<TextView>(R.id.tv_goods_name).text = title ?: ""
        view.findViewById<TextView>(R.id.tv_goods_price).text = price ?: ""
        // The thumbnail comes from the first item of the first body group. Any null or empty step
        // along the chain skips loading.
        sku?.body?.takeIf { it.isNotEmpty() }?.get(0)?.list?.takeIf { it.isNotEmpty() }?.get(0)
            ?.data?.sku_thumb?.let {
                GlideCornerUtil.setHttpCornerImage(
                    myContext,
                    it,
                    view.findViewById<ImageView>(R.id.avatar)
                )
            }
        // Called before any event arrives, so the map is empty and the labels start at 0 items and
        // ¥0.00.
        calculate()
        // Both labels come from one list, so a one-element header_key puts the same text in both.
        view.findViewById<TextView>(R.id.tv_kw).text = sku?.header_key?.first()
        view.findViewById<TextView>(R.id.tv_gg).text = sku?.header_key?.last()
        sku?.header?.let { header ->
            header.forEach { title ->
                view.findViewById<XTabLayout>(R.id.tab_layout).addTab(
                    view.findViewById<XTabLayout>(R.id.tab_layout).newTab().setText(title)
                )
            }
        }
        // Pages are built in body order so they line up by index with the tabs added from header.
        // A null list gives an empty page.
        sku?.body?.let { body ->
            body.forEach { p ->
                fragments.add(GoodsSpecDiaFragment(p.list ?: ArrayList()))
            }
        }
        view.findViewById<ViewPager>(R.id.viewPager)
            .adapter = ViewPageAdapter(childFragmentManager, fragments)
        // This listener moves the tab when the pager is swiped, and the tab listener below moves
        // the pager when a tab is tapped, which keeps the two in step.
        view.findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(
                XTabLayout.TabLayoutOnPageChangeListener(
                    view.findViewById<XTabLayout>(R.id.tab_layout)
                )
            )
        view.findViewById<XTabLayout>(R.id.tab_layout).setOnTabSelectedListener(object :
            XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                view.findViewById<ViewPager>(R.id.viewPager).currentItem = tab?.position ?: 0
                // On a tab change, the thumbnail switches to the first item of that tab's group. A
                // null tab is treated as position 0.
                sku?.body?.takeIf { it.isNotEmpty() }?.get(tab?.position ?: 0)?.list?.takeIf { it.isNotEmpty() }?.get(0)
                    ?.data?.sku_thumb?.let {
                        GlideCornerUtil.setHttpCornerImage(
                            myContext,
                            it,
                            view.findViewById<ImageView>(R.id.avatar)
                        )
                    }
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {}
            override fun onTabUnselected(tab: XTabLayout.Tab?) {}
        })
    }

    @Subscribe
    fun getSkuBodyListBean(bean: SkuBodyListBean) {
        // Only events tagged "GoodsSpecDiaAdapter" are counted. Other events of this type cause no
        // update at all.
        if (bean.tag == "GoodsSpecDiaAdapter") {
            bean.data?.let { data ->
                val id = "${data.goods_sku_id}"
                var remove = false
                // Only an explicit quantity of 0 removes the entry. A null quantity still stores
                // the bean, and calculate counts it as 0.
                if (data.quantity != null) {
                    if (data.quantity == 0) {
                        remove = true
                    }
                }
                if (remove) {
                    selectedList.remove(id)
                } else {
                    selectedList[id] = bean
                }
            }
            // Runs even when bean.data is null and nothing changed.
            calculate()
        }
    }

    private fun calculate() {
        var count = 0
        var price = 0.00
        // For example, entries with quantity 2 at sell_price "3.5" and quantity 1 at "10" give
        // count 3 and price 2×3.5+1×10 = 17.0. A null price or quantity adds 0.
        selectedList.entries.forEach {
            val d = it.value.data
            d?.let {
                count += d.quantity ?: 0
                price += (d.quantity ?: 0).toDouble() * (d.sell_price?.toDouble() ?: 0.00)
            }
        }
        view.findViewById<TextView>(R.id.tv_yx).text = "已选${count}件"
        // A positive total is formatted to two decimals, so 17.0 shows as 17.00. Otherwise the
        // fixed zero text is shown.
        if (price > 0.00) {
            view.findViewById<TextView>(R.id.tv_zj).text =
                "总计 ¥" + DecimalFormat("0.00").format(price)
        } else {
            view.findViewById<TextView>(R.id.tv_zj).text = "总计 ¥0.00"
        }
    }

    /**
     * Builds one GoodsRequest per entry with data, using null, the SKU id and the quantity in map
     * order. JsonUtil serializes the list into the string handed to addCard.
     */
    private fun formatRequest(): String {
        val request = ArrayList<GoodsRequest>()
        selectedList.entries.forEach {
            val d = it.value.data
            d?.let {
                request.add(
                    GoodsRequest(
                        null,
                        d.goods_sku_id,
                        d.quantity
                    )
                )
            }
        }
        return JsonUtil.toJson(request)
    }

    /**
     * toMutableList returns a new list, so later changes to selectedList do not alter what order()
     * received.
     */
    fun formatXhList(): List<SkuBodyListBean> {
        return selectedList.values.toMutableList()
    }

    override fun initListener() {
        // Sends the JSON of the current selection without calling check().
        view.findViewById<TextView>(R.id.btn_zxgt).setOnClickListener {
            val json = formatRequest()
            onClick?.addCard(json)
        }

        view.findViewById<TextView>(R.id.btn_jrjhd).setOnClickListener {
            // order() is called only when every selected SKU meets its minimum order quantity.
            if (check()) {
                val list = formatXhList()
                onClick?.order(list)
            }
        }
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }
    }

    /**
     * Fails on the first entry whose quantity is below moq, treating a null moq as 1 and a null
     * quantity as 0. For example, moq 5 with quantity 3 shows the toast and returns false. An
     * empty selection returns true.
     */
    private fun check(): Boolean {
        val bean = selectedList.values.firstOrNull { bean ->
            (bean.data?.moq ?: 1) > (bean.data?.quantity ?: 0)
        }
        if (bean != null) {
            toastShortCenter("商品起订量不足")
            return false
        }
        return true
    }

    override fun dialogView(): Int = R.layout.goods_dialog_goods_spec

    override fun getIntentData() {}

    override fun initData() {}
    /**
     * Callback for the two action buttons. addCard receives the JSON request list, and order
     * receives the selected beans.
     */
    interface OnClick {
        fun addCard(json: String)
        fun order(list: List<SkuBodyListBean>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching the dialog after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
