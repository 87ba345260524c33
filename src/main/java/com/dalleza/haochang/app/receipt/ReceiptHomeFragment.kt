/*
 * Shows one of two kinds of cart list, chosen by `type`, and keeps its footer totals, coupon hints
 * and buttons in step with the rows. The presenter fetches data asynchronously and calls back
 * through the ReceiptHomeView methods here: `cartList` fills the adapter and `validCoupon` fills
 * `couponList`. Both then run `updateView`, which recomputes everything from the adapter rows. The
 * `status` field switches between mode 0 and mode 1 (entered by `setBj1`). It changes the footer,
 * gates navigation and refresh, and decides whether `settle` removes rows or checks out. The
 * ReceiptDialog reuses `selectAll` and `settle`, so both screens act on the same rows.
 */
package com.dalleza.haochang.app.receipt

import android.graphics.Typeface
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity
import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.app.receipt.adapter.ReceiptHomeAdapter
import com.dalleza.haochang.app.receipt.bean.CartListBean
import com.dalleza.haochang.app.receipt.presenter.ReceiptHomePresenter
import com.dalleza.haochang.app.receipt.view.ReceiptHomeView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.receipt_fragment_home.*

class ReceiptHomeFragment(val type: Int = TYPE_JHD, val from: String? = null) : BaseFragment(),
    ReceiptHomeView {
    // The two list kinds; `type` picks which presenter endpoints load, update, remove and move
    // rows.
    companion object {

        const val TYPE_JHD = 0
        const val TYPE_HTD = 1

    }

    // The presenter receives this fragment as its view, so every result arrives through the
    // overridden callbacks below.
    private val presenter = ReceiptHomePresenter(this)
    private var adapter: ReceiptHomeAdapter? = null
    private var coupon: CouponBean? = null
    // Set to 0 by `setBj0` and to 1 by `setBj1`; in mode 1 row taps and pull-to-refresh do
    // nothing, and btn_js removes instead of settling.
    private var status = 0
    // Filled only by `validCoupon`; `updateView` picks the fitting coupon from it.
    private val couponList = ArrayList<CouponBean>()
    // Created lazily by `showDialog` and reused afterwards.
    private var dialog: ReceiptDialog? = null

    override fun getIntentData() {

    }

    override fun setLayout(): Int = R.layout.receipt_fragment_home

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // Only TYPE_JHD shows the coupon button.
        if (type==TYPE_JHD){
            tv_jhd.textSize = 16f
            tv_jhd.typeface = Typeface.DEFAULT_BOLD

            btn_coupon.visible()
        }else{
            tv_htd.textSize = 16f
            tv_htd.typeface = Typeface.DEFAULT_BOLD

            btn_coupon.gone()
        }
        // Hosted anywhere other than MainActivity, the fragment gets a back button, and the tab
        // taps below close the current activity.
        if(from!="MainActivity"){
            btn_back1.visible()
        }

        // The adapter reports quantity changes through `calculate`, which recomputes the footer
        // and may push the new quantity to the server.
        adapter = ReceiptHomeAdapter(myContext, object : ReceiptHomeAdapter.OnClick {
            override fun toFactory(factory_id: Int) {
                if (status == 0)
                    ManuDetailActivity.start(myContext, factory_id)
            }

            override fun toGoodsDetail(goods_id: Int) {
                if (status == 0)
                    GoodsDetailActivity.start2(myContext, goods_id)
            }

            override fun calculate(cart_id: Int?, quantity: Int?) {
                LogUtil.e("updateView")
                updateView(cart_id, quantity)
            }
        })
        recyclerView.setLayoutManager(LinearLayoutManager(myContext))
        recyclerView.addItemDecoration(
            RecycleViewDivider(
                myContext,
                LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA
            )
        )
        // Pull-to-refresh reloads only in mode 0; load-more is empty, so the list has no paging.
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                if (status == 0)
                    initData()
            }

            override fun onLoadMore() {

            }
        })
        recyclerView.setAdapter(adapter)
    }

    // Coupons are requested even without a login, but the cart is only requested when a non-blank
    // token is stored.
    override fun initData() {
        presenter.validCoupon()
        presenter.couponUsers(0)
        if(Hawk.get<String>("token").isNullOrBlank()){
            return
        }
        when (type) {
            TYPE_JHD -> presenter.cartList()
            TYPE_HTD -> presenter.cartListContract()
        }
    }
    // Coupons are refreshed again whenever the fragment becomes visible or resumes, so hints
    // follow coupons claimed elsewhere.
    override fun setUserVisibleHint(isVisibleToUser :Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            presenter.validCoupon()
            presenter.couponUsers(0)
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.validCoupon()
        presenter.couponUsers(0)

    }

    override fun initListener() {
        btn_back1.setOnClickListener {
            finishActivity()
        }
        // Toggles between the two modes; each branch resets checks and the footer before the list
        // redraws.
        btn_bj.setOnClickListener {
            if (status == 0) {
                setBj1()
            } else {
                setBj0()
            }
            UMEventUtil.onEvent(
                myContext, "cart_edit",
                "进货单-编辑"
            )
        }
        // Inside MainActivity this tap does nothing; elsewhere it reopens the list in
        // ReceiptHomeActivity and closes this one.
        tv_jhd.setOnClickListener {
            if (from != "MainActivity") {
                ReceiptHomeActivity.start(myContext)
                finishActivity()
            }
        }
        // Both branches open ReceiptHome2Activity; only outside MainActivity is the current
        // activity also finished.
        tv_htd.setOnClickListener {
            if(from=="MainActivity"){
                ReceiptHome2Activity.start(myContext)
            }else{
                ReceiptHome2Activity.start(myContext)
                finishActivity()
            }
        }
        btn_coupon.setOnClickListener {
           // The stored token is appended as a query value to the web page URL.
           val url = "https://shop.example/h5/#/certificate?event_id=3&token=${Hawk.get<String>("token")}"
          MyWebViewActivity.start(myContext, url, "", "标题与webView重合")
        }
        btn_qx.setOnClickListener {
            selectAll(btn_qx.isChecked)
        }
        btn_js.setOnClickListener {
            settle()
        }
        btn_sc.setOnClickListener {
            when (type) {
                // All adapter rows are handed over; which of them move is left to the presenter.
                TYPE_JHD -> presenter.moveToCollect(adapter?.data ?: ArrayList())
                TYPE_HTD -> presenter.moveToCollectcontract(adapter?.data ?: ArrayList())
            }
        }
        tv_yh.setOnClickListener {
            // `showDialog` must run first, because it creates `dialog`; otherwise the safe call in
            // `updateDialog` would skip the update.
            showDialog()
            updateDialog()
        }
        ll_nodata2.setOnClickListener {
            initData()
        }
    }

    // Reads the discount back out of tv_yh's text, so it depends on the exact format `updateView`
    // writes there. For example, "共优惠 ¥5.00 查看明细" becomes 5.0 and is shown as "-¥5.0".
    private fun updateDialog() {
        val discount =
            tv_yh.text.toString().replace("共优惠 ¥", "").replace(" 查看明细", "").toDouble()
        val data = presenter.calculate(adapter?.data ?: ArrayList())
        dialog?.updateViews(
            data["p1"]?.toString(), "-¥$discount", "-¥$discount",
            btn_qx.isChecked, tv_js.text.toString(), tv_total.text.toString(), tv_yh.text.toString()
        )
    }

    // Three cases, tested in order. If the first row has type_bj 1, the rows are removed. If the
    // picked coupon is not yet drawn (has_draw 0) on a non-HTD list, it is drawn first. Otherwise
    // checkout opens with the formatted rows. With no rows at all, only the analytics event fires.
    private fun settle() {
        if ((adapter?.data?.size ?: 0) > 0) {
            //删除
            if (adapter?.data?.get(0)?.type_bj == 1) {
                when (type) {
                    TYPE_JHD -> presenter.cartRemove(adapter?.data ?: ArrayList())
                    TYPE_HTD -> presenter.cartRemoveContract(adapter?.data ?: ArrayList())
                }
            } else if (coupon?.has_draw == 0 && type != TYPE_HTD) {
                //是否可以领券
                val xhList =
                    presenter.formatXhList(adapter?.data ?: ArrayList(), type)
                presenter.couponDraw(coupon?.coupon_id ?: 0, xhList)
            } else {
                val xhList =
                    presenter.formatXhList(adapter?.data ?: ArrayList(), type)
                if (xhList.isNotEmpty()) {
                    OrderConfirmActivity.start(myContext, 0, xhList, 1, contract_available = type)
                }
            }
        }
        UMEventUtil.onEvent(
            myContext, "cart_confirm",
            "进货单-结算"
        )
    }

    // The order matters: the presenter marks the rows, `updateView` recomputes totals and
    // re-derives btn_qx, and then the list redraws with the new checks.
    private fun selectAll(checked: Boolean) {
        setJsbtn(checked)
        presenter.setQx(status, adapter?.data ?: ArrayList(), checked)
        updateView(null, null)
        adapter?.notifyDataSetChanged()

        UMEventUtil.onEvent(
            myContext, "cart_selectAll",
            "进货单-全选"
        )
    }

    override fun validCoupon(list: List<CouponBean>) {
        couponList.clear()
        couponList.addAll(list)
        // The coupons may come after the cart: show the discount for the cart already listed.
        if (view != null) updateView(null, null)
    }

    override fun getDesign(list: DesignBean) {

    }

    override fun couponUsers(list: List<CouponBean>) {

    }

    // Loads the header image only when every nested design field is present, and turns both tab
    // titles white.
    fun setDesign(bean: DesignBean) {
        val url = bean.home_3?.header?.element?.image?.url
        if (url != null) {
            GlideCornerUtil.getHttpCornerBitmap(
                myContext,
                url,
                img
            )
        }

        tv_jhd.setTextColor2(R.color.cffffff)
        tv_htd.setTextColor2(R.color.cffffff)
    }

    override fun cartList(list: List<CartListBean>) {
        // Each load drops back to mode 0 before the rows are replaced, so a reload leaves mode 1.
        setBj0()
        adapter?.data?.clear()
        if (list.isEmpty()) {
            setNoDataUI(R.drawable.icon_nodata_gwc, "购物车空空如也")
        } else {
            setNoDataUIVisibility(View.GONE)
            adapter?.data?.addAll(presenter.initData(list))
            adapter?.notifyDataSetChanged()
        }
        // Ends the pull-to-refresh spinner whether or not any rows came back.
        recyclerView.refreshComplete()
        updateView(null, null)
    }

    fun setBj0() {
        status = 0
        presenter.clearCheck(adapter?.data ?: ArrayList())
        setBjStatus()
    }

    fun setBj1() {
        status = 1
        presenter.setQx(1, adapter?.data ?: ArrayList(), false)
        setBjStatus()
    }

    // Sets the footer for the current `status` and then lets the presenter push that status onto
    // every row before redrawing.
    private fun setBjStatus() {
        if (status == 1) {
            btn_bj.text = "完成"
            setJsbtn(false)
            status = 1
            tv_total.gone()
            tv_yh.gone()
            tv_zj.gone()
            tv_js.gone()
            tv_qx.visible()
            tv_qx.text = "（已选0）"
            btn_qx.isChecked = false
        } else {
            btn_bj.text = "编辑"
            // Reads tv_js visibility before it is hidden on the next lines, so the settle colour
            // reflects the previous footer.
            setJsbtn(tv_js.visibility == View.VISIBLE)
            status = 0
            tv_total.visible()
            tv_zj.visible()
            // tv_yh is hidden in both modes; only `updateView` shows it again, once a coupon fits.
            tv_yh.gone()
            tv_js.gone()
            tv_total.text = "¥0.00"
            tv_qx.gone()
            btn_qx.isChecked = false
        }
        presenter.setType(adapter?.data ?: ArrayList(), status)
        adapter?.notifyDataSetChanged()
    }

    // Recomputes the footer from the adapter rows. The presenter's map gives "p1", "gg" and "num";
    // p1 drives coupon choice and whether settling is allowed. Coupon and total text are updated
    // only in mode 0, while mode 1 only shows the "gg" count.
    private fun updateView(cart_id: Int?, quantity: Int?) {
        val data = presenter.calculate(adapter?.data ?: ArrayList())
        val p1 = data["p1"]?.toDouble() ?: 0.0
        if (status == 1) {
            tv_qx.text = "（已选${data["gg"]}）"
        } else {
            coupon = presenter.getFitCoupon(p1, adapter?.data ?: ArrayList(), couponList)
            //是否显示优惠
            if (coupon != null && type!= TYPE_HTD ) {
                tv_yh.visible()
                tv_yh.text = "共优惠 ¥${coupon?.discount_price?.formatDecimal(2) ?: 0.0} 查看明细"
            } else {
                tv_yh.gone()
            }

            tv_total.text = presenter.paySell(adapter?.data ?: ArrayList(), coupon, type)
            //是否显示结算
            val gg = data["gg"]?.toDouble() ?: 0.0
            val num = data["num"]?.toDouble() ?: 0.0
            if (gg > 0 || num > 0) {
                tv_js.visible()
                tv_js.text = "共${data["gg"]}种${data["num"]}件"
            } else {
                tv_js.gone()
            }
            //优惠券
            if (type == TYPE_JHD) {
                val couponTemp = presenter.getFitCoupon2(p1, couponList)
                //是否显示优惠券
                if (couponTemp != null) {
                    ll_coupon.visible()
                    // For example, with condition_price 100 and p1 80 the hint offers to spend
                    // 20.0 more for that coupon's discount.
                    tv_coupon.text =
                        "再购买${(couponTemp.condition_price?.toDouble() ?: 0.0) - p1}元，可减免${couponTemp.discount_price}元"
                } else {
                    ll_coupon.gone()
                    tv_coupon.text = ""
                }
            }

        }

        //优惠券的显示隐藏
        when (type) {
            TYPE_JHD -> {
                // Runs after the branch above, so the coupon hint is hidden again when the list is
                // empty or nothing is checked.
                if (adapter?.data.isNullOrEmpty()||!presenter.hasChecked(adapter?.data ?: ArrayList())) {
                    ll_coupon.gone()
                }
            }
        }

        //判断是否可以点击结算
        setJsbtn(data["p1"]?.toDouble() ?: 0.0 > 0)

        //全选
        if (adapter?.data.isNullOrEmpty()) {
            btn_qx.isChecked = false
        } else {
            // btn_qx is checked only when no row has isCheck equal to false.
            val noCheck = adapter?.data?.firstOrNull {
                it.isCheck == false
            }
            btn_qx.isChecked = noCheck == null
        }
        // Only adapter quantity changes pass both ids, so recomputations from select-all or coupon
        // arrival never call the server.
        if (cart_id != null && quantity != null && status == 0) {
            when (type) {
                TYPE_JHD -> presenter.cartUpdateQuantity(cart_id, quantity)
                TYPE_HTD -> presenter.cartUpdateQuantityContract(cart_id, quantity)
            }
        }
    }

    // The reload started by `initData` is asynchronous. The mode reset below acts on the current
    // rows at once, and `cartList` resets again when new rows arrive.
    override fun cartRemove() {
        initData()
        status = 0
        //设置全部未选中
        presenter.setQx(status, adapter?.data ?: ArrayList(), false)
        setBjStatus()
    }

    // After a draw succeeds, the cart reloads and the coupon is re-picked from the current rows.
    // Checkout opens only if the presenter returned any factories.
    override fun couponDraw(list: List<OrderConfirmFactory>) {
        initData()
        val data = presenter.calculate(adapter?.data ?: ArrayList())
        coupon = presenter.getFitCoupon(
            data["p1"]?.toDouble() ?: 0.0,
            adapter?.data ?: ArrayList(),
            couponList
        )
        if (list.isNotEmpty()) {
            OrderConfirmActivity.start(myContext, 0, list, 1, contract_available = type)
        }
    }

    // The dialog's callbacks reuse `selectAll` and `settle`, so its checkbox and button act on the
    // same rows as the footer.
    private fun showDialog() {
        if (dialog == null)
            dialog = ReceiptDialog(from, type, object : ReceiptDialog.OnClick {
                override fun onQxClick(isChecked: Boolean) {
                    selectAll(isChecked)
                    updateDialog()
                }

                override fun onJsClick() {
                    settle()
                }
            })
        // The `isAdded` check stops a second tap from adding the same dialog fragment twice.
        if (dialog != null && !dialog!!.isAdded) {
            dialog?.showNow(childFragmentManager, "")
        }
    }

    // In mode 0, btn_js settles, with a colour based on `clickable` and one uniform radius. In
    // mode 1 it removes rows, shows btn_sc beside it and uses per-corner radii.
    private fun setJsbtn(clickable: Boolean) {
        if (status == 0) {
            btn_sc.gone()
            btn_js.text = "结算"
            btn_js.radius = 19f
            btn_js.setWBackground(if (!clickable) R.color.ca0a2ad else R.color.ceb5127)
        } else {
            btn_sc.visible()
            btn_js.text = "删除"
            btn_js.setWBackground(R.color.ceb5127)
            btn_js.setRadius(0f, 19f, 19f, 0f)
        }
    }

    // Ends both spinners so a failed request does not leave the list stuck loading.
    override fun onRefreshOrLoadMoreErr() {
        super.onRefreshOrLoadMoreErr()
        recyclerView.refreshComplete()
        recyclerView.loadMoreComplete()
    }

    override fun setNoDataUI(resId: Int, noDataText: String) {
        setNoDataUIVisibility(View.VISIBLE)
        img_nodata2?.setImageResource(resId)
        tv_nodata2?.text = noDataText
    }

    // GONE shows the list and buttons; any other value shows the empty view and hides the list,
    // buttons and coupon bar.
    override fun setNoDataUIVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            ll_nodata2.gone()
            recyclerView.visible()
            ll_btns.visible()
        } else {
            ll_nodata2.visible()
            recyclerView.gone()
            ll_coupon.gone()
            ll_btns.gone()
        }
    }
}
