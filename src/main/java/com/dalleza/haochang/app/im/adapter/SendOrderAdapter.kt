package com.dalleza.haochang.app.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.get2
import com.hyphenate.easeui.widget.EaseImageView

class SendOrderAdapter(
    private val context: Context,
    var onClick: OnClick? = null
) :
    RecyclerView.Adapter<SendOrderAdapter.ViewHolder>() {
    /**
     * The list reference is fixed, so callers change its contents. This adapter never notifies
     * itself, so they must call a notify method after each change.
     */
    val data: MutableList<OrderListBean> = mutableListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_send_order_dialog, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get the current bean from the dataset
        val bean = data[position]
        // Only the first goods entry supplies the image and title shown for an order.
        holder.tv_order_no.text = "订单号：" + bean.order_no

        // Set the icon view using a helper function
        GlideCornerUtil.setHttpCornerImage(context, bean.order_goods.get2(0)?.thumb, holder.img)
        holder.tv_title.text=bean.order_goods.get2(0)?.goods_title
        // The count covers every goods entry, not just the first one shown. Null quantities,
        // amounts and freight count as 0. For example, quantities 1 and 2 with amount 10.5 and
        // freight 5.0 give 3 items and a total of 15.5.
        holder.tv_num.text=setNum(bean)

        // onClick is a var read when the button is tapped, so a listener set after binding still
        // receives the click.
        holder.btn_send.setOnClickListener{
            onClick?.send(bean)
        }

    }




    /**
     * Builds a descriptive string with the number of items in an order
     * and its total price (order amount plus freight).
     *
     * @param bean The OrderListBean containing order details such as order goods, order amount
     * and freight amount.
     * @return A string representing the formatted description of the order.
     */
    private fun setNum(bean: OrderListBean): String {
        // Calculate the total quantity of items in the order
        var count = bean.order_goods?.sumOf { it.quantity ?: 0 } ?: 0
        // Retrieve the order amount, defaulting to 0 if null
        val price1 = bean.order_amount?.toDouble() ?: 0.0
        // Retrieve the freight amount, defaulting to 0 if null
        val price2 = bean.freight_amount?.toDouble() ?: 0.0
        // Return the formatted string with all the details
        return "共${count}件商品，合计¥${formatDecimal(price1 + price2, 2)}"
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_order_no: TextView = view.findViewById(R.id.tv_order_no)
        var img: EaseImageView = view.findViewById(R.id.img)
        var tv_title: TextView = view.findViewById(R.id.tv_title)
        var tv_num: TextView = view.findViewById(R.id.tv_num)
        var btn_send: TextView = view.findViewById(R.id.btn_send)

    }

    interface OnClick {
        fun send(bean: OrderListBean)
    }
}
