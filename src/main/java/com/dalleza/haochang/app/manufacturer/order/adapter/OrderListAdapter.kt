/*
 * Renders order rows in a RecyclerView. onBindViewHolder fills each row from the OrderListBean at
 * its position in data, then shows either a single goods block or a four-column grid of goods
 * images built with OrderImgAdapter. It then calls setJe for the amount label and setBtns for the
 * action buttons. userIdentity is compared with the literal 工厂 throughout, which gives every row
 * one of two variants of status text, name and buttons. Button taps are routed by their label text
 * to the OnClick callbacks, except 上传凭证, which starts ContractUpActivity directly.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.activity.ContractUpActivity
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.wedgit.WTextView

/**
 * onClick may be null, in which case every callback tap does nothing. userIdentity is a var, so
 * rows bound before it changes keep the old variant until they are rebound.
 */
class OrderListAdapter(
    val context: Context,
    val onClick: OnClick? = null,
    var userIdentity: String? = ""
) : androidx.recyclerview.widget.RecyclerView.Adapter<OrderListAdapter.ViewHolder>() {
    /**
     * Callers fill this list directly, and positions index straight into it. The caller must
     * notify the adapter after changing it, because nothing here does.
     */
    val data: MutableList<OrderListBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.order_item_order_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Each branch sets the visibility of tv_dzd, ll_goods and recyclerView explicitly. Holders are
     * reused, so a row would otherwise keep the previous row's layout.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.tv_goods_price.text = bean.pay_amount
        // Type 2 rows read goods.images and goods.title instead of the info list, and the count
        // text always reports one kind.
        if (bean.order_type == 2) {
            holder.tv_dzd.visibility = View.VISIBLE
            holder.tv_dzd.text = "定制单"
            holder.recyclerView.visibility = View.GONE
            holder.ll_goods.visibility = View.VISIBLE
            if (!bean.goods?.images.isNullOrEmpty()) {
                GlideCornerUtil.setHttpCornerImage(
                    context,
                    bean.goods?.images?.get(0),
                    holder.img_goods
                )
            } else {
                // Clearing the drawable stops a recycled holder from showing the previous row's
                // picture when this goods has no images.
                holder.img_goods.setImageDrawable(null)
            }
            holder.tv_goods_name.text = bean.goods?.title
            holder.tv_gj.text = "共1种${bean.goods?.quantity}件"
        } else {
            if (bean.pay_type == 4) {
                holder.tv_dzd.visibility = View.VISIBLE
                holder.tv_dzd.text = "合同订单"
            } else {
                holder.tv_dzd.visibility = View.GONE
            }
            holder.tv_gj.text = "共${bean.goods?.kind}种${bean.goods?.quantity}件"
            // A null goods or info counts as size 0 and falls into the else branch, which hides
            // both goods views.
            when (bean.goods?.info?.size ?: 0) {
                1 -> {
                    holder.ll_goods.visibility = View.VISIBLE
                    holder.recyclerView.visibility = View.GONE
                    if (!bean.goods?.info.isNullOrEmpty()) {
                        GlideCornerUtil.setHttpCornerImage(
                            context,
                            bean.goods?.info?.get(0)?.images,
                            holder.img_goods
                        )
                    }
                    holder.tv_goods_name.text = bean.goods?.info?.get(0)?.title
                }

                else -> {
                    // With, for example, 5 info entries, the grid has 4 columns and so lays out 2
                    // rows. A new OrderImgAdapter and GridLayoutManager are created on every bind.
                    if ((bean.goods?.info?.size ?: 0) > 1) {
                        holder.ll_goods.visibility = View.GONE
                        holder.recyclerView.visibility = View.VISIBLE
                        val adapter = OrderImgAdapter(context)
                        adapter.data.clear()
                        adapter.data.addAll(bean.goods?.info ?: ArrayList())
                        holder.recyclerView.apply {
                            layoutManager = GridLayoutManager(context, 4)
                            this.adapter = adapter
                        }
                    } else {
                        holder.ll_goods.visibility = View.GONE
                        holder.recyclerView.visibility = View.GONE
                    }
                }
            }
        }

        // Only the 工厂 identity with status 0 gets a fixed label. Every other combination shows the
        // order_status_text supplied with the bean.
        if (userIdentity == "工厂" && bean.order_status == 0) {
            holder.tv_state.text = "等待确认"
        } else {
            holder.tv_state.text = bean.order_status_text
        }
        // The 工厂 identity sees the buyer's nickname. The other branch reads the company name from
        // goods.
        if (userIdentity == "工厂") {
            holder.tv_factory_name.text = bean.nickname
        } else {
            // For buyers the company name is only written when goods is present. Otherwise the
            // text view is cleared.
            bean.goods?.let {
                holder.tv_factory_name.text = it.company_name
            }
            if (bean.goods == null) {
                holder.tv_factory_name.text = ""
            }

        }
        setJe(bean, holder)

        setBtns(bean, holder)
        // The listener is replaced on each bind so that it captures the current bean. A null
        // order_no makes the tap do nothing.
        holder.item.setOnClickListener {
            bean.order_no?.let { orderNo -> onClick?.onItemClick(orderNo) }
        }
    }

    /**
     * The label string doubles as the dispatch key. Any label passed from setBtns must match a
     * case here exactly, or the button shows text but has no action. Missing ids are sent as "" or
     * 0 rather than skipped.
     */
    private fun setBtnsView(bean: OrderListBean, s: String, v: TextView) {
        v.text = s
        v.setOnClickListener {
            when (s) {
                "继续付款" -> {
                    onClick?.orderPay(bean.order_no ?: "")
                }

                "确认收货" -> {
                    onClick?.orderConfirm(bean.order_no ?: "")
                }

                "删除记录", "删除订单", "删除" -> {
                    onClick?.orderDelete(bean.order_no ?: "")
                }

                "查看详情" -> {
                    onClick?.orderAfterSaleDetial(bean.order_refund_id ?: 0)
                }

                "查看物流" -> {
                    onClick?.orderLogistics(bean.order_no ?: "")
                }

                "再次购买" -> {
                    onClick?.orderBuyAgain(bean)
                }

                "加进货单" -> {
                    onClick?.orderAddCart(bean.order_no ?: "")
                }

                "提醒发货" -> {
                    onClick?.orderAlertDelivery(bean.order_no ?: "")
                }

                "在线沟通" -> {
                    // chatOnline receives user_id for the 工厂 identity and factory_id for everyone
                    // else, even though its parameter name mentions only the factory.
                    if (userIdentity == "工厂") {
                        onClick?.chatOnline(bean.user_id ?: 0)
                    } else {
                        onClick?.chatOnline(bean.factory_id ?: 0)
                    }
                }

                "电话联系" -> {
                    onClick?.orderCall(bean.order_no ?: "")
                }

                "去发货" -> {
                    onClick?.businessOrderSend(bean.order_no ?: "")
                }

                "上传凭证" -> {
                    // This case bypasses onClick and opens the activity with the adapter's
                    // context, so it runs even when no callback was supplied.
                    ContractUpActivity.start(context, bean.order_no ?: "")
                }
            }

        }
    }


    /**
     * Both buttons are hidden first, and each status branch then shows only the ones it labels.
     * For example, status 4 for a non-工厂 identity shows btn_2 as 查看物流 and btn_3 as 确认收货.
     */
    private fun setBtns(bean: OrderListBean, holder: ViewHolder) {
        holder.btn_2.visibility = View.GONE
        holder.btn_3.visibility = View.GONE

        when (bean.order_status) {
            1 -> {
                holder.btn_3.visibility = View.VISIBLE
                if (userIdentity == "工厂") {
                    setBtnsView(bean, "在线沟通", holder.btn_3)
                } else {
                    // pay_type 4 rows, also tagged 合同订单 in onBindViewHolder, get the upload action
                    // here instead of payment.
                    if (bean.pay_type == 4) {
                        setBtnsView(bean, "上传凭证", holder.btn_3)
                    } else {
                        setBtnsView(bean, "继续付款", holder.btn_3)
                    }
                }
            }

            2 -> {
                holder.btn_3.visibility = View.VISIBLE
                if (userIdentity == "工厂") {
                    holder.btn_2.visibility = View.VISIBLE
                    setBtnsView(bean, "去发货", holder.btn_2)
                    setBtnsView(bean, "在线沟通", holder.btn_3)
                } else {
                    setBtnsView(bean, "提醒发货", holder.btn_3)
                }
            }

            4 -> {
                if (userIdentity == "工厂") {
                    holder.btn_3.visibility = View.VISIBLE
                    setBtnsView(bean, "查看物流", holder.btn_3)
                } else {
                    holder.btn_2.visibility = View.VISIBLE
                    holder.btn_3.visibility = View.VISIBLE
                    setBtnsView(bean, "查看物流", holder.btn_2)
                    setBtnsView(bean, "确认收货", holder.btn_3)
                }
            }

            16 -> {
                if (userIdentity == "工厂") {
                    holder.btn_3.visibility = View.GONE
                } else {
                    holder.btn_3.visibility = View.VISIBLE
                    // order_type 1 leads to the cart action, and every other type leads to a
                    // rebuy, which hands the whole bean to orderBuyAgain.
                    if (bean.order_type == 1) {
                        setBtnsView(bean, "加进货单", holder.btn_3)
                    } else {
                        setBtnsView(bean, "再次购买", holder.btn_3)
                    }                }
            }

            32 -> {
                if (userIdentity == "工厂") {
                    holder.btn_3.visibility = View.GONE
                } else {
                    holder.btn_2.visibility = View.VISIBLE
                    holder.btn_3.visibility = View.VISIBLE
                    setBtnsView(bean, "删除订单", holder.btn_2)
                    if (bean.order_type == 1) {
                        setBtnsView(bean, "加进货单", holder.btn_3)
                    } else {
                        setBtnsView(bean, "再次购买", holder.btn_3)
                    }
                }
            }

            0 -> {
                holder.btn_3.visibility = View.VISIBLE
                if (userIdentity == "工厂") {
                    setBtnsView(bean, "在线沟通", holder.btn_3)
                } else {
                    setBtnsView(bean, "电话联系", holder.btn_3)
                }
            }

            else -> {
                // Any status not listed above reaches this branch. For non-工厂 identities, 查看详情
                // passes order_refund_id, or 0 when it is null, to orderAfterSaleDetial.
                if (userIdentity == "工厂") {
                    holder.btn_3.visibility = View.VISIBLE
                    setBtnsView(bean, "在线沟通", holder.btn_3)
                } else {
                    holder.btn_2.visibility = View.VISIBLE
                    holder.btn_3.visibility = View.VISIBLE
                    setBtnsView(bean, "删除记录", holder.btn_2)
                    setBtnsView(bean, "查看详情", holder.btn_3)
                }
            }
        }
    }

    /**
     * Statuses 1, 32 and 0 share the same label, and 2, 4 and 16 share another. Any other status
     * gets a label without the ¥ sign, matching the else branch of setBtns.
     */
    private fun setJe(bean: OrderListBean, holder: ViewHolder) {
        holder.tv_je.text = when (bean.order_status) {
            //未付款
            1 -> {
                "应付金额：¥"
            }

            2, 4, 16 -> {
                "已付金额：¥"
            }

            32 -> {
                "应付金额：¥"
            }

            0 -> {
                "应付金额：¥"
            }

            else -> {
                "应退金额"
            }
        }
    }

    /**
     * Only onItemClick is called from the row tap. Every other method is called from a setBtnsView
     * label case, and orderBuyAgain is the only one that receives the whole bean instead of an id.
     */
    interface OnClick {
        fun onItemClick(order_no: String)
        fun orderPay(order_no: String)
        fun orderConfirm(order_no: String)
        fun orderDelete(order_no: String)
        fun orderAfterSaleDetial(order_refund_id: Int)
        fun orderLogistics(order_no: String)
        fun orderAddCart(order_no: String)
        fun orderBuyAgain(bean: OrderListBean)
        fun orderAlertDelivery(order_no: String)
        fun chatOnline(factory_id: Int)
        fun orderCall(order_no: String)
        fun businessOrderSend(order_no: String)
    }

    /**
     * Views are looked up once, when the holder is created from order_item_order_list. Every id
     * used in init must exist in that layout, since each property is declared non-null.
     */
    class ViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        var item: LinearLayout

        //定制单
        var tv_dzd: WTextView

        //工厂名称
        var tv_factory_name: TextView

        //订单状态
        var tv_state: TextView

        //商品列表
        var recyclerView: androidx.recyclerview.widget.RecyclerView
        /**
         * ll_goods and img_goods with tv_goods_name form the single-goods block, which
         * onBindViewHolder shows as an alternative to recyclerView.
         */
        var ll_goods: LinearLayout
        var img_goods: ImageView
        var tv_goods_name: TextView

        //共{0}种0件
        var tv_gj: TextView

        //金额
        var tv_je: TextView
        var tv_goods_price: TextView
        /**
         * btn_2 and btn_3 are the only action slots. setBtns hides both before every bind and
         * relabels whichever it shows.
         */
        var btn_2: TextView
        var btn_3: TextView

        init {
            item = view.findViewById(R.id.item)
            tv_dzd = view.findViewById(R.id.tv_dzd)
            tv_factory_name = view.findViewById(R.id.tv_factory_name)
            tv_state = view.findViewById(R.id.tv_state)
            recyclerView = view.findViewById(R.id.recyclerView)
            ll_goods = view.findViewById(R.id.ll_goods)
            img_goods = view.findViewById(R.id.img_goods)
            tv_goods_name = view.findViewById(R.id.tv_goods_name)
            tv_gj = view.findViewById(R.id.tv_gj)
            tv_je = view.findViewById(R.id.tv_je)
            tv_goods_price = view.findViewById(R.id.tv_goods_price)
            btn_2 = view.findViewById(R.id.btn_2)
            btn_3 = view.findViewById(R.id.btn_3)

        }
    }

}
