/*
 * Shows a goods specification picker in a dialog and collects per-SKU quantities from child pages.
 * newInstance packs its inputs into the arguments bundle, with the goods bean as JSON.
 * getIntentData restores them, and initView builds either one page or one tabbed page per SKU row.
 * Child adapters post SkuBodyListBean events over EventBus, which fill selectedList and refresh
 * the count and total through calculate. The two action buttons hand the selection to OnClick, one
 * as GoodsRequest items and the other as raw beans after a minimum-quantity check. The dialog
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.dalleza.haochang.app.manufacturer.goods.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ViewPageAdapter
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.dalleza.haochang.app.manufacturer.goods.fragment.GoodsSpecDiaFragment
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WTextView
import com.androidkun.xtablayout.XTabLayout
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Every constructor parameter has a default, so the fragment can be created with no arguments. The
 * first four values are refilled from the bundle, but onClick exists only on the instance built by
 * newInstance.
 */
class GoodsSpecDialog(
    private var price: String? = null,
    var bean: GoodsBean? = null,
    private var canAddCar: Boolean = true,
    var contract_available: Int = 0,
    val onClick: OnClick? = null
) : BaseDialogFragment() {

    companion object {
        /**
         * Only onClick goes into the constructor; price, bean, canAddCar and contract_available
         * travel in the bundle so that getIntentData can read them back.
         */
        fun newInstance(
            price: String,
            bean: GoodsBean,
            canAddCar: Boolean = true,
            contract_available: Int = 0,
            onClick: OnClick? = null
        ): GoodsSpecDialog {
            val fragment = GoodsSpecDialog(onClick = onClick)
            val bundle = Bundle()
            bundle.putString("price", price)
            bundle.putString("bean", JsonUtil.toJson(bean))
            bundle.putBoolean("canAddCar", canAddCar)
            bundle.putInt("contract_available", contract_available)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The ?: fallbacks apply only when arguments is null. A key missing from an existing bundle
     * yields Bundle's own default of false or 0. The bean is rebuilt from the JSON string written
     * by newInstance.
     */
    override fun getIntentData() {
        price = arguments?.getString("price")
        arguments?.getString("bean")?.let {
            bean = JsonUtil.json2Bean(it, GoodsBean::class.java)
        }
        canAddCar = arguments?.getBoolean("canAddCar") ?: true
        contract_available = arguments?.getInt("contract_available") ?: 0
    }

    /**
     * Each view is looked up once, on first access. Touching any of them before contentView is set
     * throws on the !! operator.
     */
    private val tv_goods_name: TextView? by lazy { contentView!!.findViewById(R.id.tv_goods_name) }
    private val tv_coupon_price: WTextView? by lazy { contentView!!.findViewById(R.id.tv_coupon_price) }
    private val tv_goods_price: TextView? by lazy { contentView!!.findViewById(R.id.tv_goods_price) }
    private val avatar: ImageView? by lazy { contentView!!.findViewById(R.id.avatar) }
    private val tv_gg: TextView? by lazy { contentView!!.findViewById(R.id.tv_gg) }
    private val tv_kw: TextView? by lazy { contentView!!.findViewById(R.id.tv_kw) }
    private val ll_kw: LinearLayout? by lazy { contentView!!.findViewById(R.id.ll_kw) }
    private val tab_layout: XTabLayout? by lazy { contentView!!.findViewById(R.id.tab_layout) }
    private val viewPager: ViewPager? by lazy { contentView!!.findViewById(R.id.viewPager) }
    private val btn_zxgt: WTextView? by lazy { contentView!!.findViewById(R.id.btn_zxgt) }
    private val btn_jrjhd: WTextView? by lazy { contentView!!.findViewById(R.id.btn_jrjhd) }
    private val btn_close: ImageView? by lazy { contentView!!.findViewById(R.id.btn_close) }
    private val tv_yx: TextView? by lazy { contentView!!.findViewById(R.id.tv_yx) }
    private val tv_zj: TextView? by lazy { contentView!!.findViewById(R.id.tv_zj) }

    /**
     * 选择了的集合
     */
    private var selectedList: MutableMap<String, SkuBodyListBean>? = null

    /**
     * Kept across initView calls; the size guards below stop pages from being added twice.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun dialogView(): Int {
        return R.layout.goods_dialog_goods_spec
    }

    override fun initView() {
        // The map is keyed by goods_sku_id as a string. Being a LinkedHashMap, it keeps
        // first-selection order even when an entry is replaced, so both request lists come out in
        // that order.
        if (selectedList == null) {
            selectedList = LinkedHashMap()
        }

        tv_goods_name?.text = bean?.title ?: ""

        // 券后价
        if (bean?.coupon_available.isNotNullOrEmpty()) {
            tv_coupon_price?.visible()
            val couponBean = get2(bean?.coupon_available, 0)
            // A non-empty event uses min_price, otherwise instock_min_price. For example, 100
            // minus a discount of 20 gives 80, which is passed to formatDecimal with 2 digits. A
            // discount of 120 gives -20, and the literal 0.0 is shown instead.
            var minPrice = if (!bean?.event.isNullOrEmpty()) {
                bean?.min_price?.toDouble() ?: 0.0
            } else {
                bean?.instock_min_price?.toDouble() ?: 0.0
            }
            minPrice -= couponBean?.discount_price?.toDouble() ?: 0.0
            tv_coupon_price?.text = "券后¥${
                if (minPrice > 0) formatDecimal(
                    minPrice,
                    2
                ) else 0.0
            }起"
        } else {
            tv_coupon_price?.gone()
        }


        tv_goods_price?.text = price ?: ""

        // 第一个规格的图片作为头像
        bean?.sku?.body?.takeIf { it.isNotEmpty() }?.get(0)?.list?.takeIf { it.isNotEmpty() }
            ?.get(0)?.data?.sku_thumb?.let {
                // The avatar starts as the first item's thumbnail in the first body row; a tab
                // change replaces it later.
                if (avatar != null) {
                    GlideCornerUtil.setHttpCornerImage(
                        myContext,
                        it,
                        avatar!!
                    )
                }
            }

        // Runs before any event arrives, so the count and total show values from whatever is
        // already in selectedList.
        calculate()
        tv_gg?.text = bean?.sku?.header_key?.last()

        // With one header key, every row's items are flattened into a single page and ll_kw is
        // hidden. With two keys, each header becomes a tab and each body row becomes its own page,
        // and tv_kw shows the first key. Any other size adds no pages.
        when (bean?.sku?.header_key?.size ?: 0) {
            1 -> {
                if (fragments.size < 1) {
                    ll_kw?.gone()
                    val list: MutableList<SkuBodyListBean> = ArrayList()
                    bean?.sku?.body?.forEach {
                        list.addAll(it.list ?: ArrayList())
                    }
                    val fragment = GoodsSpecDiaFragment(list)
                    fragments.add(fragment)
                }
            }
            2 -> {
                // Compared with the body size, because exactly one fragment is added per body row.
                if (fragments.size < (bean?.sku?.body?.size ?: 0)) {
                    tv_kw?.text = bean?.sku?.header_key?.first()
                    bean?.sku?.header?.forEach {
                        if (tab_layout != null) {
                            tab_layout?.addTab(tab_layout!!.newTab().setText(it))
                        }
                    }
                    bean?.sku?.body?.forEach {
                        fragments.add(GoodsSpecDiaFragment(it.list ?: ArrayList()))
                    }
                }
            }
        }
        // The pager and tabs are linked both ways: page swipes move the tab through this listener,
        // and tab taps move the page through the listener below.
        viewPager?.adapter = ViewPageAdapter(childFragmentManager, fragments)
        // 关联tabLayout
        viewPager?.addOnPageChangeListener(XTabLayout.TabLayoutOnPageChangeListener(tab_layout))

        tab_layout?.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Tab position doubles as the index into sku.body, so tabs and body rows must stay
                // in the same order.
                viewPager?.currentItem = tab?.position ?: 0

                bean?.sku?.body?.takeIf { it.isNotEmpty() }?.get(tab?.position ?: 0)?.list
                    ?.takeIf { it.isNotEmpty() }?.get(0)?.data?.sku_thumb?.let {
                        GlideCornerUtil.setHttpCornerImage(
                            myContext,
                            it,
                            avatar!!
                        )
                    }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

        })

        // With btn_zxgt gone, btn_jrjhd gets a 10f radius and stands alone.
        if (!canAddCar) {
            btn_zxgt?.gone()
            btn_jrjhd?.setRadius(10f)
        }
        // The contract wording is used only when there is no event and contract_available is 1.
        if (bean?.event.isNullOrEmpty()) {
            if (contract_available == 1) {
                btn_zxgt?.text = "加入合同单"
            } else {
                btn_zxgt?.text = "加入进货单"
            }
        } else {
            btn_zxgt?.text = "加入进货单"
        }
        if (contract_available == 1) {
            btn_jrjhd?.text = "立即订购"
        } else {
            if (bean?.coupon_of_goods?.id != null) {
                // Uses the same price choice as the coupon label above, but subtracts
                // coupon_of_goods.discount_price instead.
                var minPrice = if (!bean?.event.isNullOrEmpty()) {
                    bean?.min_price?.toDouble() ?: 0.0
                } else {
                    bean?.instock_min_price?.toDouble() ?: 0.0
                }
                minPrice -= bean?.coupon_of_goods?.discount_price?.toDouble() ?: 0.0
                val text = "领券购买\n券后${
                    if (minPrice > 0) formatDecimal(
                        minPrice,
                        2
                    ) else 0.0
                }起"

                val ssb = SpannableStringBuilder(text)
                val sizeSpan = AbsoluteSizeSpan(10, true)
                // The first four characters keep the button's size. The newline and the price line
                // after them shrink to 10 dp, since the span's second argument marks the size as
                // dip.
                ssb.setSpan(sizeSpan, 4, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                btn_jrjhd?.movementMethod = LinkMovementMethod.getInstance()
                btn_jrjhd?.text = ssb
            } else {
                btn_jrjhd?.text = "立即订购"
            }
        }
    }

    /**
     * Only events tagged "GoodsSpecDiaAdapter" count. A quantity of exactly 0 removes the SKU, and
     * any other value, null included, stores or replaces it. For example, sku 7 set to 3 and then
     * to 0 leaves no entry for "7".
     */
    @Subscribe
    fun getSkuBodyListBean(bean: SkuBodyListBean) {
        if (bean.tag == "GoodsSpecDiaAdapter") {
            bean.data?.let {
                val key = it.goods_sku_id.toString()
                if (it.quantity == 0) {
                    selectedList?.remove(key)
                } else {
                    selectedList?.put(key, bean)
                }
            }

            calculate()
        }
    }

    /**
     * Sums quantity and quantity × sell_price over every stored entry, treating nulls as 0. For
     * example, 3 × 5.5 plus 1 × 10 shows 4 items and ¥26.50.
     */
    private fun calculate() {
        var yxqty = 0
        var zj = 0.0
        selectedList?.entries?.forEach {
            it.value.data?.let { data ->
                yxqty += data.quantity ?: 0
                zj += (data.quantity ?: 0) * (data.sell_price?.toDouble() ?: 0.0)
            }
        }
        tv_yx?.text = "已选${yxqty}件"
        if (zj > 0) {
            tv_zj?.text = "总计 ¥${DecimalFormat("0.00").format(zj)}"
        } else {
            tv_zj?.text = "总计 ¥0.00"
        }
    }

    /**
     * Each selected entry becomes a request with a null first field, its SKU id and its quantity.
     * Entries without data are skipped.
     */
    private fun formatRequest(): List<GoodsRequest> {
        val list = ArrayList<GoodsRequest>()
        selectedList?.entries?.forEach {
            it.value.data?.let { data ->
                list.add(GoodsRequest(null, data.goods_sku_id, data.quantity))
            }
        }
        return list
    }

    /**
     * Returns a fresh list, or an empty one, so callers never receive the map's own view.
     */
    fun formatXhList(): MutableList<SkuBodyListBean> {
        return selectedList?.values?.toMutableList() ?: ArrayList<SkuBodyListBean>()
    }

    override fun initListener() {
        // No minimum-quantity check on this path; the selection goes to addCard as is.
        btn_zxgt?.setOnClickListener {
            val list = formatRequest()
            onClick?.addCard(list)
        }

        // order is called only when check passes.
        btn_jrjhd?.setOnClickListener {
            if (check()) {
                val list = formatXhList()
                onClick?.order(list)
            }
        }
        btn_close?.setOnClickListener { dismiss() }
    }

    /**
     * Hides the btn_zxgt action, leaving btn_jrjhd as the only action button.
     */
    fun setPtView() {
        btn_zxgt?.gone()
    }

    /**
     * Fails if any entry is below its moq. A missing moq counts as 1 and a missing quantity as 0;
     * for example, moq 10 with quantity 5 shows the toast. An empty selection passes.
     */
    private fun check(): Boolean {
        if (selectedList?.values?.find { (it.data?.moq ?: 1) > (it.data?.quantity ?: 0) } != null) {
            toastShortCenter("商品起订量不足")
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered guards let onCreate and onDestroy run again without double registration
        // or an unregister error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun initData() {

    }

    /**
     * Callbacks for the two action buttons: addCard receives request items, and order receives the
     * selected beans.
     */
    interface OnClick {
        fun addCard(list: List<GoodsRequest>)

        fun order(list: List<SkuBodyListBean>)

    }

}
