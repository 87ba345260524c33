/*
 * Shows one paged list of orders and routes each row action either to another screen or to the
 * presenter. A user whose identity is exactly "工厂" gets the business list and logistics calls;
 * anyone else gets the ordinary ones. initData requests the current page, and the presenter
 * answers through orderList, which replaces or appends rows and stops the refresh or load-more
 * indicator. If a request fails, onRefreshOrLoadMoreErr rolls back the page counter. Row actions
 * that need order details call the presenter with a text label, and orderGet later uses that same
 * label to choose what to do.
 */
package com.dalleza.haochang.app.manufacturer.order.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.wedgit.RemindDialog
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.manu.dialog.ManuDetailBettomDialog
import com.dalleza.haochang.app.manufacturer.order.activity.OrderAfterSaleDetial2Activity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderAfterSaleDetialActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderCheckstandActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderConfirmActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderDetailActivity
import com.dalleza.haochang.app.manufacturer.order.activity.OrderLogisticsActivity
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderListAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.app.manufacturer.order.present.OrderListPresenter
import com.dalleza.haochang.app.manufacturer.order.view.OrderListView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

class OrderListFragment : BaseFragment(), OrderListView {

    companion object {
        @JvmStatic
        fun createBundle(type: Int, userIdentity: String): Bundle {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("userIdentity", userIdentity)
            return bundle
        }
    }

    override fun setLayout() = R.layout.order_fragment_order_list

    /**
     * Stays -1 for non-factory users when no type argument is passed, while factory users fall
     * back to 1.
     */
    private var type: Int = -1

    private var userIdentity: String = ""

    private var adapter: OrderListAdapter? = null
    override fun getIntentData() {
        // A missing identity becomes an empty string, which takes the non-factory path everywhere.
        userIdentity = arguments?.getString("userIdentity") ?: ""

        type = if (userIdentity == "工厂") {
            arguments?.getInt("type", 1) ?: 1
        } else {
            arguments?.getInt("type", -1) ?: -1
        }

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // Callbacks that only need an order number open screens directly, and the rest go through
        // the presenter, whose reply reaches orderGet carrying the label passed here; each label
        // must match a branch there exactly.
        adapter = OrderListAdapter(
            getMyContext(),
            object : OrderListAdapter.OnClick {
                override fun onItemClick(order_no: String) {
                    OrderDetailActivity.start(getMyContext(), order_no, userIdentity)
                }

                override fun businessOrderSend(order_no: String) {
                    OrderDetailActivity.start(getMyContext(), order_no, userIdentity)
                }

                override fun orderPay(order_no: String) {
                    // The "继续付款" label sends the fetched order to the checkout branch of orderGet.
                    presenter.orderGet("继续付款", order_no)
                }

                override fun orderLogistics(order_no: String) {
                    if (userIdentity == "工厂") {
                        // Both calls use the "查看物流" label, so both replies open the same logistics
                        // screen.
                        presenter.businessOrderGet("查看物流", order_no)
                    } else {
                        presenter.orderGet("查看物流", order_no)
                    }
                }

                override fun orderConfirm(order_no: String) {
                    presenter.orderConfirm(order_no)
                }

                override fun orderAfterSaleDetial(order_refund_id: Int) {
                    if (userIdentity == "工厂") {
                        OrderAfterSaleDetial2Activity.start(getMyContext(), order_refund_id)
                    } else {
                        OrderAfterSaleDetialActivity.start(
                            getMyContext(),
                            order_refund_id,
                            userIdentity
                        )
                    }
                }

                override fun orderDelete(order_no: String) {
                    // The presenter is called only when the dialog is confirmed; on success it
                    // calls orderDelete, which reloads from page 1.
                    val dialog = RemindDialog(
                        getMyContext(),
                        onClick = object : RemindDialog.OnClick {
                            override fun onOkClick() {
                                presenter.orderDelete(order_no)
                            }
                        }, msg = "确定删除订单吗？"
                    )
                    dialog.create()
                    dialog.show()
                }

                override fun orderBuyAgain(bean: OrderListBean) {
                    // The confirm screen's goods are built from the row's own bean, with no fetch
                    // by order number.
                    val goods: List<OrderConfirmFactory> =
                        presenter.formatOrderConfirmDz(bean)
                    OrderConfirmActivity.start(
                        getMyContext(),
                        type = OrderConfirmActivity.TYPE_DZ,
                        data = goods
                    )
                }

                override fun orderAddCart(order_no: String) {
                    val dialog = RemindDialog(
                        getMyContext(),
                        onClick = object : RemindDialog.OnClick {
                            override fun onOkClick() {
                                presenter.orderGet("加进货单", order_no)
                            }
                        }, msg = "确定加入进货单吗？"
                    )
                    dialog.create()
                    dialog.show()
                }

                override fun orderCall(order_no: String) {
                    presenter.orderGet("电话联系", order_no)
                }

                override fun orderAlertDelivery(order_no: String) {
                    presenter.orderAlertDelivery(order_no)
                }

                override fun chatOnline(factory_id: Int) {
                    ImChatActivity.start(getMyContext(), factory_id)
                }
            }).apply { this.userIdentity = this@OrderListFragment.userIdentity }
        requireView().findViewById<XRecyclerView>(R.id.recyclerView)
            .apply {
                layoutManager = LinearLayoutManager(getMyContext())
                // This guard keeps dividers from stacking up if initView runs again on the same
                // list.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        RecycleViewDivider(
                            getMyContext(),
                            LinearLayoutManager.VERTICAL,
                            10,
                            R.color.cF7F8FA
                        )
                    )
                }
                setLoadingListener(object : XRecyclerView.LoadingListener {
                    override fun onLoadMore() {
                        // The page is advanced before the request; if the request fails,
                        // onRefreshOrLoadMoreErr moves it back.
                        page++
                        initData()
                    }

                    override fun onRefresh() {
                        // Setting page to 1 makes orderList replace the rows instead of appending
                        // to them.
                        page = 1
                        initData()
                    }
                })
            }.adapter = adapter
    }

    override fun initListener() {}

    /**
     * Uses whatever page is current, so callers set page before calling.
     */
    override fun initData() {
        //订单列表
        if (userIdentity == "工厂") {
            presenter.businessOrderList(type, page, size)
        } else {
            presenter.orderList(type, page, size)
        }
    }

    val presenter = OrderListPresenter(this)

    private var page = 1

    /**
     * Page size sent with every list request.
     */
    private var size = 10

    /**
     * The first page replaces all rows, a non-empty later page is appended, and an empty later
     * page marks the list as having no more pages.
     */
    override fun orderList(response: BaseBean<List<OrderListBean>>) {
        val data = response.data
        //默认获取第一页 覆盖原有数据
        if (page == 1) {
            adapter?.data?.clear()
            // Even when the first page is empty, notifying the adapter is needed so the cleared
            // rows disappear.
            if (data.isNullOrEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwdd, "暂无订单")
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            // Only page 1 ends the pull-to-refresh indicator; later pages end load-more instead.
            requireView().findViewById<XRecyclerView>(R.id.recyclerView)
                .refreshComplete()
        }
        //API接口返回了数据
        else if (data.isNotNullOrEmpty()) {
            adapter?.data?.addAll(data)
            // Example: with 10 rows already present and 10 arriving, size becomes 20 and the start
            // position is 20 - 10 + 1 = 11.
            adapter?.notifyItemRangeInserted((adapter?.data?.size ?: 0) - data.size + 1, data.size)
            requireView().findViewById<XRecyclerView>(R.id.recyclerView)
                .loadMoreComplete()
        } else {
            //API接口没返回数据
            requireView().findViewById<XRecyclerView>(R.id.recyclerView)
                .setNoMore(true)
            requireView().findViewById<XRecyclerView>(R.id.recyclerView)
                .loadMoreComplete()
        }
    }

    override fun orderGet(type: String, bean: OrderGetBean) {
        // Labels with no matching branch are ignored.
        when (type) {
            //查看物流
            "查看物流" -> {
                OrderLogisticsActivity.start(
                    getMyContext(),
                    bean.order_status ?: 0,
                    bean.pay_time_text.orEmpty(),
                    bean.delivery_time_text.orEmpty(),
                    bean.delivery
                )
            }
            //加入进货单
            "加进货单" -> {
                val goodsList: ArrayList<GoodsRequest> = arrayListOf()
                // Every SKU of every good in the order becomes one request with its quantity, and
                // all of them are sent together in a single cartAdd call.
                bean.good?.map { good ->
                    good.list.map {
                        goodsList.add(
                            GoodsRequest(
                                null,
                                it.goods_sku_id,
                                it.quantity
                            )
                        )
                    }
                }
                presenter.cartAdd(goodsList)
            }
            //电话联系
            "电话联系" -> {
                // With no delivery info or no mobile number, the dialog gets an empty telephone.
                val tel = bean.delivery?.mobile.orEmpty()
                ManuDetailBettomDialog.createDialog(
                    type = 1,
                    telephone = tel
                ).show(childFragmentManager, "dialogDhgt")
            }

            //继续付款
            "继续付款" -> {
                val address =
                    "${bean.delivery?.province}${bean.delivery?.city}${bean.delivery?.district}${bean.delivery?.address}"
                OrderCheckstandActivity.start(
                    getMyContext(),
                    bean.pay_amount?.toDouble() ?: 0.0, //支付金额
                    bean.order_no.orEmpty(),
                    bean.delivery?.receiver.orEmpty(),
                    bean.delivery?.mobile.orEmpty(),
                    address
                )
            }

            else -> {}
        }
    }


    override fun orderConfirm() {
        //确认收货成功
        //刷新订单列表
        page = 1
        // Reloading from page 1 clears the list and shows the order's new state.
        initData()
    }

    override fun orderDelete() {
        //删除订单成功
        //刷新订单列表
        page = 1
        initData()
    }


    /**
     * Example: a failed load of page 3 sets page back to 2, so the next load-more asks for page 3
     * again; page 1 never drops below 1.
     */
    override fun onRefreshOrLoadMoreErr() {
        if (page > 1) {
            page--
        }
        // Both indicators are stopped because the failed request could have been either a refresh
        // or a load-more.
        requireView().findViewById<XRecyclerView>(R.id.recyclerView)
            ?.refreshComplete()
        requireView().findViewById<XRecyclerView>(R.id.recyclerView)
            ?.loadMoreComplete()
    }
}
