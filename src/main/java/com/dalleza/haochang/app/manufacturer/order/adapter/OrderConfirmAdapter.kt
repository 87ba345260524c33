/*
 * Binds one confirm-order card per entry of data, and item.type picks the layout. For type 0, a
 * nested vertical list of goods is shown through a fresh OrderDetailSpecAdapter, whose after-sale
 * callbacks are passed on to OnClick with the card's order_status added. For type 1, a single
 * block of goods is filled from the entry's own fields instead. userIdentity decides which name is
 * shown and whether the message row responds to taps.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.GlideCornerUtil

class OrderConfirmAdapter(
    val context: Context,
    val onClick: OnClick? = null,
    val userIdentity: String? = null
) : RecyclerView.Adapter<OrderConfirmAdapter.ViewHolder>() {

    /**
     * Filled by the caller, which must also notify the adapter; the shown code never adds to or
     * removes from this list.
     */
    val data: MutableList<OrderConfirmFactory> = mutableListOf()
    var style = 1

    /**
     * Implemented by the host; when an entry has no order_status, -1 is passed in its place.
     */
    interface OnClick {
        fun onLyClick(type: Int, factory_id: Int)
        fun onAfterSale(order_no: String, order_status: Int, order_goods_sku_id: Int)
        fun onAfterSaleDetail(order_refund_id: Int, order_status: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.order_item_confirm_order, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // A null total or freight is shown as 0.0 run through formatDecimal(2), so the text is
        // never empty for missing amounts.
        holder.tv_spje2.text = (item.ddze ?: 0.0).formatDecimal(2).toString()
        holder.tv_yf.text = "+¥${(item.yf ?: 0.0).formatDecimal(2)}"
        holder.tv_ly.text = item.ly
        // The listener is set again on each bind, so it always uses this position's item. For the
        // "工厂" identity a tap does nothing; otherwise a null type or factory_id is passed as 0.
        holder.rl_ly.setOnClickListener {
            //查看留言
            if (userIdentity != "工厂") {
                onClick?.onLyClick(item.type ?: 0, item.factory_id ?: 0)
            }
        }
        // Any other type, including null, changes no visibility here, so the row keeps whatever
        // state the recycled holder last had.
        when (item.type) {
            0 -> {
                if (item.contract_available == 1) {
                    holder.tv_dzd.visibility = View.VISIBLE
                    holder.tv_dzd.text = "合同订单"
                } else {
                    holder.tv_dzd.visibility = View.GONE
                }

                holder.ll_dz1.visibility = View.GONE
                holder.ll_dz2.visibility = View.GONE

                holder.recyclerView.visibility = View.VISIBLE
                // Counts kinds and pieces separately: goods with quantities 3 and null give 2
                // kinds and 3 pieces, since a null quantity counts as 0.
                var totalQuantity = 0
                val goodsList = item.goodsList2
                goodsList?.forEach {
                    totalQuantity += it.quantity ?: 0
                }
                holder.tv_spje1.text = "商品金额（共${goodsList?.size ?: 0}种${totalQuantity}件）"
                // A new layout manager and spec adapter are created on every bind, so no goods
                // state carries over between recycled rows.
                holder.recyclerView.layoutManager =
                    LinearLayoutManager(holder.recyclerView.context, RecyclerView.VERTICAL, false)
                // Wraps the nested callbacks and adds this card's order_status, which the nested
                // adapter does not pass back itself.
                val specAdapter =
                    OrderDetailSpecAdapter(context, object : OrderDetailSpecAdapter.OnClick {
                        override fun onAfterSale(
                            order_no: String,
                            order_goods_sku_id: Int
                        ) {
                            onClick?.onAfterSale(
                                order_no,
                                item.order_status ?: -1,
                                order_goods_sku_id
                            )
                        }

                        override fun onAfterSaleDetail(order_refund_id: Int) {
                            onClick?.onAfterSaleDetail(order_refund_id, item.order_status ?: -1)
                        }
                    })
                specAdapter.data.clear()
                // These fields are set before the adapter is attached, so the first layout pass of
                // the nested list already sees them.
                specAdapter.receive_time = item.receive_time
                specAdapter.order_status = item.order_status
                specAdapter.userIdentity = userIdentity
                specAdapter.is_contract_order = item.contract_available ?: 0
                specAdapter.data.addAll(item.goodsList2 ?: mutableListOf<OrderGetGoodsListBean>())
                holder.recyclerView.adapter = specAdapter


            }

            1 -> {
                holder.tv_dzd.visibility = View.VISIBLE
                holder.tv_dzd.text = "定制单"
                holder.ll_dz1.visibility = View.VISIBLE
                holder.ll_dz2.visibility = View.VISIBLE

                holder.recyclerView.visibility = View.GONE
                // The quantity is inserted into the text as it is; a null value appears as the
                // word null through Kotlin string templates.
                holder.tv_spje1.text = "商品金额（共1种${item.jgsl}件）"
                GlideCornerUtil.setHttpCornerImage(context, item.avatar, holder.img_goods)
                holder.tv_goods_name.text = item.title
                holder.tv_jgfs.text = item.jgfs
                holder.tv_jglx.text = item.jglx
                holder.tv_djjg.text = "¥${item.djjg}/件"
                holder.tv_jgsl.text = item.jgsl
                holder.tv_qwjq.text = item.qwjq
            }
        }
        // The "工厂" identity sees the entry's nickname, and every other identity, including null,
        // sees company_name.
        if (userIdentity == "工厂") {
            holder.tv_company_name.text = item.nickname
        } else {
            holder.tv_company_name.text = item.company_name
        }

    }

    /**
     * Looks up each view once per inflated row. Every id must exist in order_item_confirm_order,
     * because assigning a null lookup to these non-null fields throws.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_company_name: TextView = view.findViewById(R.id.tv_company_name)

        var rl_ly: RelativeLayout = view.findViewById(R.id.rl_ly)
        var tv_spje1: TextView = view.findViewById(R.id.tv_spje1)
        var tv_spje2: TextView = view.findViewById(R.id.tv_spje2)
        var tv_yf: TextView = view.findViewById(R.id.tv_yf)
        var recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        var tv_ly: TextView = view.findViewById(R.id.tv_ly)
        var tv_dzd: TextView = view.findViewById(R.id.tv_dzd)
        var ll_dz1: LinearLayout = view.findViewById(R.id.ll_dz1)
        var ll_dz2: LinearLayout = view.findViewById(R.id.ll_dz2)
        var img_goods: ImageView = view.findViewById(R.id.img_goods)
        var tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        var tv_jgfs: TextView = view.findViewById(R.id.tv_jgfs)
        var tv_jglx: TextView = view.findViewById(R.id.tv_jglx)
        var tv_djjg: TextView = view.findViewById(R.id.tv_djjg)
        var tv_jgsl: TextView = view.findViewById(R.id.tv_jgsl)
        var tv_qwjq: TextView = view.findViewById(R.id.tv_qwjq)


    }
}
