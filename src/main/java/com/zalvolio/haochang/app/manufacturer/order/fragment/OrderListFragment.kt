/*
 * Shows a paged list of orders of one type and picks the factory or the regular order endpoints
 * from the userIdentity argument. getIntentData reads the bundle that createBundle builds, and
 * initView links the adapter's row buttons to presenter calls or screen launches. initData
 * requests the current page. The presenter answers through the OrderListView callbacks: orderList
 * fills or extends the adapter, and orderGet sends a fetched order to the action named by its
 * string tag. page is shared by the refresh/load-more listener and these callbacks, so it must be
 * set before each initData call.
 */
package com.zalvolio.haochang.app.manufacturer.order.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.wedgit.RemindDialog
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.zalvolio.haochang.app.manufacturer.manu.dialog.ManuDetailBettomDialog
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderAfterSaleDetialActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderCheckstandActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.zalvolio.haochang.app.manufacturer.order.activity.OrderLogisticsActivity
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderListAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBean
import com.zalvolio.haochang.app.manufacturer.order.present.OrderListPresenter
import com.zalvolio.haochang.app.manufacturer.order.view.OrderListView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.order_fragment_order_list.*

class OrderListFragment : BaseFragment(), OrderListView {
    private var adapter: OrderListAdapter? = null//适配器
    val presenter = OrderListPresenter(this)//presenter
    // Order type sent with every list request; it stays -1 until getIntentData runs.
    private var type = -1
    private var userIdentity = ""

    // Starts at 1. Refresh resets it, load more raises it before the request, and a failed request
    // lowers it again.
    private var page = 1        //当前页
    private var size = 10   //每页显示多少条

    override fun getIntentData() {
        userIdentity = arguments?.getString("userIdentity") ?: ""
        // With "工厂" a missing type defaults to 1, otherwise to -1. For example, a bundle holding
        // only userIdentity "工厂" gives type 1.
        type = if (userIdentity == "工厂") {
            arguments?.getInt("type", 1) ?: 1
        } else {
            arguments?.getInt("type", -1) ?: -1
        }
    }


    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter =
            OrderListAdapter(myContext, object : OrderListAdapter.OnClick {
                override fun onItemClick(order_no: String) {
                    OrderDetailActivity.start(myContext, order_no, userIdentity)
                }

                override fun orderPay(order_no: String) {
                    // Many actions first fetch the full order with a string tag. The tag comes
                    // back unchanged in orderGet, and that callback picks the follow-up step.
                    presenter.orderGet("继续付款", order_no)
                }

                override fun orderLogistics(order_no: String) {
                    if (userIdentity == "工厂") {
                        // Factory users fetch the order through the business call. The same "查看物流"
                        // tag is passed either way.
                        presenter.businessOrderGet("查看物流", order_no)
                    } else {
                        presenter.orderGet("查看物流", order_no)
                    }
                }

                override fun orderConfirm(order_no: String) {
                    presenter.orderConfirm(order_no)
                }

                override fun orderAfterSaleDetial(order_refund_id: Int) {
                    OrderAfterSaleDetialActivity.start(myContext, order_refund_id, userIdentity)
                }

                override fun orderDelete(order_no: String) {
                    // Deletion waits for the dialog's OK button. The orderDelete callback in this
                    // class then reloads from page 1.
                    RemindDialog(myContext, "确定删除订单吗？", object : RemindDialog.OnClick {
                        override fun onOkClick() {
                            presenter.orderDelete(order_no)
                        }
                    }).run {
                        create()
                        show()
                    }
                }

                override fun orderBuyAgain(bean: OrderListBean) {
                    // Buy-again builds the confirm list straight from the row's bean, with no
                    // extra fetch.
                    val list = presenter.formatOrderConfirmDz(bean)
                    OrderConfirmActivity.start(myContext, 1, list)
                }

                override fun orderAddCart(order_no: String) {
                    // Adding to the cart also needs confirmation. The order's items are only read
                    // later, in the "加入进货单" branch of orderGet.
                    RemindDialog(myContext, "确定加入进货单吗？", object : RemindDialog.OnClick {
                        override fun onOkClick() {
                            presenter.orderGet("加入进货单", order_no)
                        }
                    }).run {
                        create()
                        show()
                    }
                }

                override fun orderCall(order_no: String) {
                    presenter.orderGet("电话联系", order_no)
                }

                override fun orderAlertDelivery(order_no: String) {
                    presenter.orderAlertDelivery(order_no)
                }

                override fun chatOnline(factory_id: Int) {
                    ImChatActivity.start(myContext, factory_id)
                }

            })
        // The adapter gets the identity before it is attached to the list at the end of initView.
        adapter?.let { it.setUserIdentity(userIdentity) }
        recyclerView.layoutManager = LinearLayoutManager(
            myContext,
            RecyclerView.VERTICAL,
            false
        )
        // The count check stops a second divider from being added if initView runs more than once
        // on the same view.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA))
        }
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                initData()
            }

            // The page is raised before the request. onRefreshOrLoadMoreErr lowers it again if the
            // request fails.
            override fun onLoadMore() {
                page++
                initData()
            }
        })
        recyclerView.adapter = adapter
    }

    override fun initListener() {
    }

    override fun initData() {
        // The same type, page and size go to both endpoints; only the call differs by identity.
        if (userIdentity == "工厂") {
            presenter.businessOrderList(type, page, size)
        } else {
            presenter.orderList(type, page, size)
        }
    }

    // Page 1 replaces the whole list and shows the empty view when nothing comes back. Later pages
    // are appended, and an empty later page marks the end of the list.
    override fun orderList(response: BaseBean<MutableList<OrderListBean>?>) {
        val data = response.data
        if (page == 1) {
            adapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                //展示无信息页面
                setNoDataUI(R.drawable.icon_nodata_zwdd, "暂无订单")
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            // Only the refresh indicator is stopped here. The load-more branch stops its own
            // indicator below.
            recyclerView.refreshComplete()
        } else {
            if (data.isNotNullOrEmpty()) {
                adapter?.data?.addAll(data!!)

                adapter?.run {
                    notifyItemRangeInserted(
                        (adapter!!.data?.size ?: 0).minus(data?.size ?: 0).plus(1), data?.size
                            ?: 0
                    )
                }
            } else {
                // No more loading is offered after an empty later page until a refresh.
                recyclerView.setNoMore(true)
            }
            recyclerView.loadMoreComplete()
        }
    }

    override fun orderGet(type: String, bean: OrderGetBean) {
        when (type) {
            "继续付款" -> {
                // The address is joined with no separators in the order province, city, district,
                // then street.
                val address = "${bean.delivery?.province}${bean.delivery?.city}${bean.delivery?.district}${bean.delivery?.address}"
                OrderCheckstandActivity.start(
                    myContext,
                    bean.pay_amount?.toDouble() ?: 0.0,
                    bean.order_no ?: "",
                    bean.delivery?.receiver ?: "",
                    bean.delivery?.mobile ?: "",
                    address
                )
            }
            "电话联系" -> {
                // Shows the delivery mobile number in a bottom dialog attached to this fragment's
                // child fragment manager.
                ManuDetailBettomDialog.createDialog(1, bean.delivery?.mobile ?: "")
                    .show(childFragmentManager, "dialogDhgt")
            }
            "查看物流" -> {
                OrderLogisticsActivity.start(
                    myContext, bean.order_status ?: 0, bean.pay_time_text ?: "", bean.delivery_time_text ?: "",
                    bean.delivery
                )
            }
            "加入进货单" -> {
                // 加入进货单
                val list = mutableListOf<GoodsRequest>()
                // Each SKU of each good becomes one GoodsRequest. For example, two goods with 2
                // and 1 SKUs give 3 requests, sent to cartAdd as one JSON string.
                bean.good?.forEach {
                    it.list.forEach {
                        list.add(GoodsRequest(null, it.goods_sku_id, it.quantity))
                    }
                }
                presenter.cartAdd(JsonUtil.toJson(list))
            }

        }
    }

    // After a receipt is confirmed, the list reloads from page 1 so the changed status shows.
    override fun orderConfirm() {
        page = 1
        initData()
    }

    // After a delete, the list reloads from page 1 so the removed order disappears.
    override fun orderDelete() {
        page = 1
        initData()
    }

    override fun onRefreshOrLoadMoreErr() {
        // Lowering page lets the next load more ask for the same page again. Page 1 never drops
        // below 1.
        if (page > 1) {
            page--
        }
        // Both indicators are stopped because the error can come from either a refresh or a load
        // more.
        recyclerView?.refreshComplete()
        recyclerView?.loadMoreComplete()
    }

    override fun setLayout(): Int {
        return R.layout.order_fragment_order_list
    }

    companion object {
        @JvmStatic
        fun createBundle(type: Int, userIdentity: String): Bundle {
            return Bundle().apply {
                putInt("type", type)
                putString("userIdentity", userIdentity)
            }
        }
    }

}
