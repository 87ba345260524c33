/*
 * Binds after-sale (refund) order rows into a RecyclerView and picks, per row, either a
 * regular-order layout or a custom-order layout. Callers fill the public data list and notify the
 * adapter. onBindViewHolder then reads each OrderListBean and toggles views for the chosen branch.
 * It loads a single goods image through GlideCornerUtil, or nests an OrderImgAdapter grid when a
 * regular order has several items. The two row buttons forward a refund id to the optional OnClick
 * listener, and that id becomes 0 when it is missing.
 */
package com.zalvolio.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBean
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.ToastUtil
import com.zalvolio.myrecyclerview.XRecyclerView

class OrderAfterSaleListAdapter(val context: Context, val onClick: OnClick? = null) : RecyclerView.Adapter<OrderAfterSaleListAdapter.ViewHolder>() {
    /**
     * This is the only backing list, and getItemCount reads its size. Callers who change it must
     * call the adapter's notify methods themselves.
     */
    val data: MutableList<OrderListBean> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.order_item_after_sale_list,
                parent,
                false
            )
        )
    }

    /**
     * Callbacks for the two row buttons. Both may receive 0 when the bean has no refund id, so
     * implementations should handle 0.
     */
    interface OnClick {
        fun refundDelete(order_refund_id: Int)
        fun refundDetail(order_refund_id: Int)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // The refund type and status texts come from the nested refund object. When refund is
        // null, both views get null and show empty.
        holder.tv_state.text = bean.refund?.refund_type_text
        holder.tv_refund_status.text = bean.refund?.refund_status_text
        holder.tv_goods_price.text = bean.pay_amount
        bean.goods?.apply {
            holder.tv_factory_name.text = bean.goods?.company_name
        }

        val order_type = bean.order_type
        // Any order_type other than 2, including null, takes the regular-order branch; only 2
        // shows the custom-order layout. Rows are recycled between both kinds, so each branch sets
        // the visibility of every view it depends on.
        if (null == order_type || order_type != 2) {
            //普通订单
            holder.img_qyrz.visibility = View.VISIBLE
            holder.tv_dzd.visibility = View.GONE
            holder.ll_dz.visibility = View.GONE
            // For example, kind 3 and quantity 5 give "共3种5件商品". A null field is printed as the
            // text "null".
            holder.tv_gj.text = "共${bean.goods?.kind}种${bean.goods?.quantity}件商品"

            // Exactly one info entry shows the single-goods row, and two or more switch to the
            // image grid. Null or empty info hides both.
            if (bean.goods?.info?.size == 1) {
                holder.ll_goods.visibility = View.VISIBLE
                holder.recyclerView.visibility = View.GONE
                if (bean.goods?.info.isNullOrEmpty()) {

                } else {
                    GlideCornerUtil.setHttpCornerImage(
                        context,
                        bean.goods?.info?.get(0)?.images,
                        holder.img_goods
                    )
                }
                holder.tv_goods_name.text = bean.goods?.info?.get(0)?.title
            } else if ((bean.goods?.info?.size ?: 0) > 1) {
                holder.ll_goods.visibility = View.GONE
                holder.recyclerView.visibility = View.VISIBLE

                // A new adapter and GridLayoutManager are built on every bind. The four-column
                // grid therefore always shows this bean's info list, not the one left by a
                // recycled row.
                val adapter = OrderImgAdapter(context)
                adapter.data.clear()
                adapter.data.addAll(bean.goods?.info ?: mutableListOf())
                holder.recyclerView.layoutManager = GridLayoutManager(holder.recyclerView.context, 4)
                holder.recyclerView.adapter = adapter
            } else {
                holder.ll_goods.visibility = View.GONE
                holder.recyclerView.visibility = View.GONE
            }
        } else {
            //定制单
            holder.img_qyrz.visibility = View.GONE
            holder.tv_dzd.visibility = View.VISIBLE
            holder.recyclerView.visibility = View.GONE
            holder.ll_goods.visibility = View.VISIBLE
            holder.ll_dz.visibility = View.VISIBLE
            // With no goods images, img_goods is not reloaded and keeps whatever the recycled view
            // last showed.
            if (bean.goods?.images.isNullOrEmpty()) {

            } else {
                GlideCornerUtil.setHttpCornerImage(
                    context,
                    bean.goods?.images?.get(0),
                    holder.img_goods
                )
            }
            holder.tv_goods_name.text = bean.goods?.title
            holder.tv_jgfs.text = bean.goods?.produce_type_text
            holder.tv_jglx.text = bean.goods?.produce_kind_text
            holder.tv_djjg.text = bean.goods?.sell_price
            // quantity is turned into text before setText. A null quantity becomes null text and
            // shows empty.
            holder.tv_jgsl.text = bean.goods?.quantity?.toString()
            holder.tv_qwjq.text = bean.goods?.lead_time
            holder.tv_gj.text = "共${bean.goods?.quantity}件商品"


        }
        holder.btn_2.setOnClickListener {
            if (bean.refund?.status == 16) {
                onClick?.refundDelete(bean.refund?.order_refund_id ?: 0)
            } else
                ToastUtil.toastShortCenter(context, "售后未完成，不能删除")
        }
        holder.btn_3.setOnClickListener {
            // Detail is forwarded whatever the refund status is.
            onClick?.refundDetail(bean.order_refund_id ?: 0)
        }
    }


    /**
     * Every child view is looked up once when the holder is created, so binding only assigns
     * values and visibility.
     */
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        var item: LinearLayout = view.findViewById(R.id.item)
        var img_qyrz: ImageView = view.findViewById(R.id.img_qyrz)
        var tv_dzd: TextView = view.findViewById(R.id.tv_dzd)
        var tv_factory_name: TextView = view.findViewById(R.id.tv_factory_name)
        var tv_state: TextView = view.findViewById(R.id.tv_state)

        var recyclerView: XRecyclerView = view.findViewById(R.id.recyclerView)
        var ll_goods: LinearLayout = view.findViewById(R.id.ll_goods)
        var img_goods: ImageView = view.findViewById(R.id.img_goods)
        var tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        var tv_gj: TextView = view.findViewById(R.id.tv_gj)
        var tv_goods_price: TextView = view.findViewById(R.id.tv_goods_price)
        var tv_refund_status: TextView = view.findViewById(R.id.tv_refund_status)
        var btn_2: TextView = view.findViewById(R.id.btn_2)
        var btn_3: TextView = view.findViewById(R.id.btn_3)
        var ll_dz: LinearLayout = view.findViewById(R.id.ll_dz)
        var tv_jgfs: TextView = view.findViewById(R.id.tv_jgfs)
        var tv_jglx: TextView = view.findViewById(R.id.tv_jglx)
        var tv_djjg: TextView = view.findViewById(R.id.tv_djjg)
        var tv_jgsl: TextView = view.findViewById(R.id.tv_jgsl)
        var tv_qwjq: TextView = view.findViewById(R.id.tv_qwjq)


    }
}
