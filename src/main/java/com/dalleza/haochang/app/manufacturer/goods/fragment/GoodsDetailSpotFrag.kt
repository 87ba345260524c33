/*
 * Fills a goods detail screen from the GoodsBean passed to the constructor. initView writes the
 * prices, coupon text, tags, HTML content, attribute summary and SKU summary, and builds the
 * parameter and service dialogs once. initListener opens those dialogs on taps. The spec dialog is
 * rebuilt on each showSpecDialog call and gets the contract checkbox state held in
 * contract_available. Cart, order and contract actions are passed to the host through the OnClick
 * callback.
 */
package com.dalleza.haochang.app.manufacturer.goods.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.dalleza.haochang.app.manufacturer.goods.dialog.GoodsSpecDialog
import com.dalleza.haochang.app.manufacturer.goods.dialog.ManuProductParaDialog
import com.dalleza.haochang.app.manufacturer.goods.dialog.ManuServiceDialog
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.goods_fragment_goods_detail_spot.*

class GoodsDetailSpotFrag(
    var bean: GoodsBean? = null,
    val onClick: OnClick? = null,
) : GoodsDetailFrag() {

    // Holds the most recent spec dialog so the isAdded guard and dismissSpecDialog reach the same
    // instance.
    var specDialog: GoodsSpecDialog? = null

    // Null until initView runs, so earlier taps show nothing, because a null isAdded check does
    // not equal false.
    var paraDialog: ManuProductParaDialog? = null

    var serviceDialog: ManuServiceDialog? = null

    // Starts at 0 and changes only on cb_htdd clicks; bean.contract_available only decides whether
    // ll_htdd is visible.
    private var contract_available: Int? = 0

    override fun getScrollableView(): View {
        return scrollView
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        // The adapter starts with an empty list; tags are filled later through setmTagDatas, and
        // only when tag_text is non-null.
        tag_flow_layout.adapter = object : TagAdapter<String>(ArrayList()) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                val view =
                    LayoutInflater.from(myContext)
                        .inflate(R.layout.item_bq, tag_flow_layout, false)
                view.findViewById<TextView>(R.id.tv_bq)?.text = t
                return view
            }
        }

        //商品价格
        if (bean?.instock_min_price == bean?.instock_max_price) {
            tv_goods_price.text = "¥" + bean?.instock_min_price
        } else {
            tv_goods_price.text =
                "¥" + bean?.instock_min_price + "起"
        }

        // Uses the first available coupon against min_price when an event exists, otherwise
        // against instock_min_price; for example 100 minus a 30 discount shows 70 with two
        // decimals, and a 120 discount shows 0.0.
        if (isNotNullOrEmpty(bean?.coupon_available)) {
            tv_coupon_price.visible()
            val couponBean = bean?.coupon_available.get2(0)
            val price = if (!bean?.event.isNullOrEmpty()) {//存在营销
                bean?.min_price?.toDouble() ?: 0.0
            } else {
                bean?.instock_min_price?.toDouble() ?: 0.0
            }
            val couponPrice = price - (couponBean?.discount_price?.toDouble() ?: 0.0)
            tv_coupon_price.text =
                "券后¥" + (if (couponPrice > 0) couponPrice.formatDecimal(2) else 0.0) + "起"
        } else {
            tv_coupon_price.gone()
        }
        tv_ys.text = bean?.show_num.toString() + "人想买"

        // Picks the coupon with the largest discount, treating a null discount as 0; this branch
        // only makes tv_yhq visible.
        var maxCoupon: CouponBean? = null
        if (!bean?.coupon.isNullOrEmpty()) {
            maxCoupon = bean?.coupon?.maxByOrNull { it.discount_price?.toDouble() ?: 0.0 }
        }
        maxCoupon?.let {
            tv_yhq.visible()
            tv_yhq.text = "满" + it.condition_price?.formatDecimal(0) + "减" + it.discount_price?.formatDecimal(0)
        }

        tv_name.setText(bean?.title)

        bean?.tag_text?.let { tag_flow_layout.adapter.setmTagDatas(it) }
        tv_fh.text = bean?.freight?.send_from
        bean?.content?.let {
            webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
        // Prefixes each of at most the first three attribute keys with a dot, then drops the
        // leading one, so A, B, C, D becomes "A·B·C"; no attributes gives null text.
        var value = ""
        val size = bean?.attribute?.size ?: 0
        if (size > 3) {
            bean?.attribute?.subList(0, 3)?.forEach {
                value += "·" + it.attribute_key
            }
        } else {
            bean?.attribute?.forEach {
                value += "·" + it.attribute_key
            }
        }
        tv_cs.text = if (value.isNotEmpty()) value.substring(1, value.length) else null

        //商品参数弹框
        val paraList = bean?.attribute ?: ArrayList()
        paraDialog = ManuProductParaDialog(paraList)

        //产品服务弹框
        val serviceList = bean?.goods_service ?: ArrayList()
        serviceDialog = ManuServiceDialog(serviceList)

        if (bean?.contract_available == 1) {
            ll_htdd.visible()
        } else {
            ll_htdd.gone()
        }

        //SKU
        bean?.sku?.let { sku ->
            val xsxCount = sku.header?.size ?: 0
            var count = 0
            sku.body?.forEach {
                count += it.list?.size ?: 0
            }
            tv_gg.text = if ((sku.header_key?.size ?: 0) > 1) {
                //有属性
                "$xsxCount" + "种属性·" + count + "种规格·可选"
            } else {
                "$count" + "种规格·可选"
            }
        }
    }

    override fun showSpecDialog(type: Int?) {
        // Leaves an open dialog in place so repeated taps do not stack copies.
        if (specDialog?.isAdded == true) return
        val price: String = tv_goods_price.text.toString()
        // Throws if bean is null. A new dialog is built on every call while none is open, using
        // the price text as currently displayed.
        specDialog = GoodsSpecDialog.newInstance(price, bean!!, onClick = object : GoodsSpecDialog.OnClick {
            override fun addCard(xhList: List<GoodsRequest>) {
                onClick?.addCard(xhList)
            }

            override fun order(list: List<SkuBodyListBean>) {
                // An empty selection shows a toast instead of reaching the host.
                if (list.isEmpty()) toastShortCenter("请选择商品") else onClick?.order(list)
            }
        })
        // Set before show so the new dialog starts with the current checkbox state.
        specDialog?.contract_available = contract_available ?: 0
        if (specDialog?.isAdded == false) {
            specDialog?.show(childFragmentManager, "规格弹框")
        }
    }

    override fun dismissSpecDialog() {
        specDialog?.dismiss()
    }

    override fun initListener() {
        tv_cs.setOnClickListener {
            // Only a dialog that is not already added is shown, so double taps do not add it
            // twice.
            if (paraDialog?.isAdded == false) {
                paraDialog?.show(childFragmentManager, "参数弹框")
            }
            UMEventUtil.onEvent(myContext, "product_attribute", "商品详情-属性参数")
        }
        tv_fw.setOnClickListener {
            if (serviceDialog?.isAdded == false) {
                serviceDialog?.show(childFragmentManager, "服务弹框")
            }
        }
        tv_gg.setOnClickListener {
            showSpecDialog()
            UMEventUtil.onEvent(myContext, "product_spec", "商品详情-规格参数")
        }
        btn_htdd.setOnClickListener {
            onClick?.onHtddDialog()
        }
        cb_htdd.setOnClickListener {
            // Saves the state for the next spec dialog and reports it to the host.
            contract_available = if (cb_htdd.isChecked) 1 else 0
            onClick?.onHtddCheck(cb_htdd.isChecked)
        }
    }

    // Implemented by the host; addCard and order come from the spec dialog, and the other two from
    // the contract button and checkbox.
    interface OnClick {
        fun addCard(xhList: List<GoodsRequest>)
        fun order(xhList: List<SkuBodyListBean>)
        fun onHtddCheck(isCheck: Boolean)
        fun onHtddDialog()
    }

    override fun initData() {}
    override fun getIntentData() {}
    override fun setLayout(): Int {
        return R.layout.goods_fragment_goods_detail_spot
    }
}
