/*
 * Shows the coupons that can and cannot be used for an order and returns the one the user ticked.
 * getIntentData restores the caller's current coupon id and the optional availability request,
 * which arrives as JSON. initData then sends that request to the presenter, and couponAvailable
 * fills two separate lists, pre-ticking the coupon whose id matches. The confirm button looks only
 * in the available list and sends the ticked coupon back as the "bean" extra with RESULT_OK.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.adapter.CouponsAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.AvailableCouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.request.CouponAvailableRequest
import com.dalleza.haochang.app.manufacturer.order.present.CouponsPresenter
import com.dalleza.haochang.app.manufacturer.order.view.CouponsView
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.MyXRecyclerView

class CouponsChooseActivity : BaseAppActivity(), CouponsView {

    /**
     * adapter1 holds the available coupons and adapter2 the unavailable ones; adapter2 is built
     * with an extra false argument.
     */
    private var adapter1: CouponsAdapter? = null
    private var adapter2: CouponsAdapter? = null
    private var sum = 0.0
    /**
     * Id of the coupon the caller already chose, 0 when none was passed; couponAvailable uses it
     * to pre-tick the matching available coupon.
     */
    private var coupon_id = 0
    /**
     * Null when start received no request; initData then asks for nothing and both lists stay
     * empty.
     */
    private var req: CouponAvailableRequest? = null
    private val presenter = CouponsPresenter(this)

    companion object {

        // start does not read this constant, because its requestCode parameter shadows it; the
        // caller's value is what gets used.
        const val requestCode = 153;
        @JvmStatic
        fun start(
            context: Context,
            sum: Double,
            coupon_id: Int,
            req: CouponAvailableRequest?,
            requestCode: Int,
        ) {
            val intent = Intent(context, CouponsChooseActivity::class.java)
            intent.putExtra("sum", sum)
            intent.putExtra("coupon_id", coupon_id)
            // The request travels as a JSON string and getIntentData parses it back with
            // JsonUtil.json2Bean.
            req?.let { intent.putExtra("req", JsonUtil.toJson(req)) }
            (context as BaseAppActivity).startActivityForResult(intent, requestCode)
        }
    }


    override fun getIntentData() {
        sum = intent?.getDoubleExtra("sum", 0.0) ?: 0.0
        coupon_id = intent?.getIntExtra("coupon_id", 0) ?: 0
        intent?.getStringExtra("req")?.let { req = JsonUtil.json2Bean(it, CouponAvailableRequest::class.java) }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("优惠券")

        adapter1 = CouponsAdapter(getMyContext()).apply {
            style = "从确认订单进优惠券页面"
        }
        val recyclerView1 = findViewById<MyXRecyclerView>(R.id.recyclerView1)
        recyclerView1.layoutManager = LinearLayoutManager(getMyContext())
        // The divider is added only when the list has no decoration yet, so dividers never stack
        // on the same view.
        if (recyclerView1.itemDecorationCount == 0) {
            recyclerView1?.addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }
        recyclerView1.adapter = adapter1

        adapter2 = CouponsAdapter(getMyContext(), false).apply {
            style = "从确认订单进优惠券页面"
        }
        val recyclerView2 = findViewById<MyXRecyclerView>(R.id.recyclerView2)
        recyclerView2.layoutManager = LinearLayoutManager(getMyContext())
        if (recyclerView2.itemDecorationCount == 0) {
            recyclerView2?.addItemDecoration(RecycleViewDivider(getMyContext(), LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }
        recyclerView2.adapter = adapter2
    }

    override fun initData() {
        req?.let { presenter.couponAvailable(it) }
    }

    /**
     * Each section is filled only when its list is non-empty, and a null list counts as 0. For
     * example, 2 available and 0 unavailable coupons update only the available header, to
     * "可用优惠券（2）", and leave the unavailable section as it was.
     */
    override fun couponAvailable(bean: AvailableCouponBean) {
        (bean.available?.size ?: 0).let { count ->
            if (count > 0) {
                findViewById<TextView>(R.id.tv_use).visible()
                findViewById<MyXRecyclerView>(R.id.recyclerView1).visible()
                // map is used only for its side effect. It sets isCheck = 1 on the coupon whose id
                // equals coupon_id; with coupon_id 0, only a coupon whose id is 0 would match.
                bean.available?.map {
                    if (it.id != null && it.id == coupon_id) it.isCheck = 1
                }
                findViewById<TextView>(R.id.tv_use).text = "可用优惠券（${count}）"
                // Clearing before addAll replaces the list's contents rather than appending to
                // what an earlier response loaded.
                adapter1?.data?.clear()
                adapter1?.data?.addAll(bean.available ?: mutableListOf())
                adapter1?.notifyDataSetChanged()
            }
        }
        (bean.unavailable?.size ?: 0).let { count ->
            if (count > 0) {
                findViewById<TextView>(R.id.tv_unuse).visible()
                findViewById<MyXRecyclerView>(R.id.recyclerView2).visible()
                findViewById<TextView>(R.id.tv_unuse).text = "不可用优惠券（${count}）"
                adapter2?.data?.clear()
                adapter2?.data?.addAll(bean.unavailable ?: mutableListOf())
                adapter2?.notifyDataSetChanged()
            }
        }
    }


    override fun initListener() {
        findViewById<WTextView>(R.id.btn_ok).setOnClickListener {
            // Takes the first available coupon with isCheck == 1. When none is ticked, data is
            // null, and the caller still receives RESULT_OK with a null "bean" extra.
            var data = adapter1?.data?.find { it.isCheck == 1 }
            var intent = Intent()
            intent.putExtra("bean", data)
            setResult(RESULT_OK, intent)
            finishActivity()
        }
    }

    override fun setLayout(): Int {

        return R.layout.activity_coupons
    }

}
