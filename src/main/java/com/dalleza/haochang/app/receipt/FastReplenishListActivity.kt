/*
 * Shows the user's cart as a list and lets them switch between checkout mode and delete mode with
 * the toolbar's right-hand text button. The presenter loads the cart and calls back cartList,
 * which refills the adapter. Row callbacks and the select-all checkbox go through updateView.
 * updateView recomputes totals with presenter.calculate and updates the summary text, the bottom
 * button colour and the select-all state. The bottom button either removes items or opens order
 * confirmation, and a removal reloads the cart.
 */
package com.dalleza.haochang.app.receipt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.FinishActivityEvent
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.dalleza.haochang.app.receipt.adapter.ReceiptHomeAdapter
import com.dalleza.haochang.app.receipt.bean.CartListBean
import com.dalleza.haochang.app.receipt.presenter.ReceiptHomePresenter
import com.dalleza.haochang.app.receipt.view.ReceiptHomeView
import com.dalleza.haochang.base.activity.BaseActivity
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WTextView

import org.greenrobot.eventbus.Subscribe

class FastReplenishListActivity : BaseActivity(), ReceiptHomeView {

    private val presenter = ReceiptHomePresenter(this)
    private var adapter: ReceiptHomeAdapter? = null
    private var type: Int = 0 // 0: checkout mode, 1: edit (delete) mode

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_TITLE_TV)
        setTitle("进货单")
        // Entering edit mode relabels the bottom button as delete and colours it active. Leaving
        // edit mode greys the button only when the summary text exactly equals the zero-count
        // string that updateView writes. If updateView's format changes, this comparison stops
        // matching.
        setToolbarRightTv("编辑") {
            if (type == 0) {
                setToolbarRightTv("完成", null)
                findViewById<WTextView>(R.id.btn_js).text = "删除"
                findViewById<WTextView>(R.id.btn_js).setWBackground(R.color.c0f375a)
                type = 1
            } else {
                setToolbarRightTv("编辑", null)
                findViewById<WTextView>(R.id.btn_js).text = "结算"
                if (findViewById<TextView>(R.id.tv_js).text.toString() == "共0种0件(不含运费)")
                    findViewById<WTextView>(R.id.btn_js).setWBackground(R.color.ca0a2ad)
                else
                    findViewById<WTextView>(R.id.btn_js).setWBackground(R.color.c0f375a)
                type = 0
            }
            // The adapter list falls back to an empty list when the adapter is null. The adapter
            // is then redrawn so every row reflects the new mode.
            presenter.setType(adapter?.data ?: arrayListOf(), type)
            adapter?.notifyDataSetChanged()
        }
        adapter = ReceiptHomeAdapter(myContext, object : ReceiptHomeAdapter.OnClick {
            // Each row change recomputes the totals. The cart id and quantity are forwarded so
            // updateView can save the new quantity.
            override fun calculate(cart_id: Int?, quantity: Int?) {
                updateView(cart_id, quantity)
            }

            override fun toFactory(factory_id: Int) {
                ManuDetailActivity.start(myContext, factory_id)
            }

            override fun toGoodsDetail(goods_id: Int) {
                GoodsDetailActivity.start2(myContext, goods_id)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            RecycleViewDivider(
                myContext,
                1,
                10,
                R.color.cF7F8FA
            )
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        presenter.cartList()
    }

    override fun cartList(list: List<CartListBean>) {
        // A freshly loaded list always starts in checkout mode.
        type = 0
        // Clearing the adapter in the empty case stops deleted rows from remaining on screen after
        // the last item is removed.
        if (list.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.ll_btns).gone()
            setNoDataUI(R.drawable.icon_nodata_gwc, "购物车空空如也")
            adapter?.data?.clear()
            adapter?.notifyDataSetChanged()
        } else {
            findViewById<ConstraintLayout>(R.id.ll_btns).visible()
            setNoDataUIVisibility(View.GONE)
            // The presenter turns the raw beans into the adapter's row objects.
            val data = presenter.initData(list)
            adapter?.data?.clear()
            adapter?.data?.addAll(data)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        findViewById<CheckBox>(R.id.btn_qx).setOnClickListener {
            // isChecked is read after the click has toggled it, so the button colour follows the
            // new state. The presenter then applies select-all within the current mode.
            setJsbtn(findViewById<CheckBox>(R.id.btn_qx).isChecked)
            presenter.setQx(type, adapter?.data ?: arrayListOf(), findViewById<CheckBox>(R.id.btn_qx).isChecked)
            updateView(null, null)
            adapter?.notifyDataSetChanged()
        }
        findViewById<WTextView>(R.id.btn_js).setOnClickListener {
            if ((adapter?.data?.size ?: 0) > 0) {
                // The action depends on the first row's type_bj, not on the activity's type field.
                // An empty list makes the button do nothing.
                val type_bj = adapter?.data?.get(0)?.type_bj
                if (type_bj == 1)
                    presenter.cartRemove(adapter?.data ?: arrayListOf())
                else {
                    var list = presenter.formatXhList(adapter?.data ?: arrayListOf())
                    // Order confirmation opens only when formatXhList returns at least one entry.
                    if (list.isNotEmpty())
                        OrderConfirmActivity.start(myContext, 0, list, 1)
                }
            }
        }
    }

    /**
     * Reloading calls cartList again, which also resets type to 0.
     */
    override fun cartRemove() {
        initData()
    }

    private fun updateView(cart_id: Int?, quantity: Int?) {
        val map = presenter.calculate(adapter?.data ?: arrayListOf())
        // The map keys are used as read here: p1 is the total, gg is the count of kinds, and num
        // is the item count. For example, p1 = 12.5 shows "¥12.50".
        findViewById<TextView>(R.id.tv_total).text = "¥" + String.format("%.2f", map["p1"])
        findViewById<TextView>(R.id.tv_js).text =
            "共" + map["gg"] + "种" + map["num"] + "件(不含运费)"
        // The checkout button looks active only when the total is above zero.
        setJsbtn((map["p1"]?.toDouble() ?: 0.0) > 0.0)
        // Select-all is checked when no row has isCheck equal to false, so an empty list or rows
        // with null isCheck leave it checked.
        findViewById<CheckBox>(R.id.btn_qx).isChecked = adapter?.data?.find { it.isCheck == false } == null
        // The quantity is sent to the server only for row changes in checkout mode. Select-all
        // passes nulls and never triggers this call.
        if (cart_id != null && quantity != null && type == 0) {
            presenter.cartUpdateQuantity(cart_id, quantity)
        }
    }

    private fun setJsbtn(isGo: Boolean) {
        findViewById<WTextView>(R.id.btn_js).setWBackground(if (isGo) R.color.c0f375a else R.color.ca0a2ad)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FastReplenishListActivity::class.java))
        }
    }

    override fun setLayout(): Int = R.layout.activity_receipt_list

    override fun onCreate(savedInstanceState: Bundle?) {
        // The event bus flag is set before super.onCreate so it is already in place while the base
        // class's onCreate runs.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    override fun getIntentData() {
    }

    @Subscribe
    fun onFinishActivity(event: FinishActivityEvent) {
        // Only a finish event tagged "OrderCheckstandActivity" closes this screen. Other tags are
        // ignored.
        if (event.tag == "OrderCheckstandActivity") {
            finishActivity()
        }
    }
}
