/*
 * Shows after-sale records as RecyclerView rows, one OrderListBean per row. The caller fills the
 * public data list; it is a plain list, so nothing here tells RecyclerView when it changes.
 * onBindViewHolder chooses a layout by order_type: type 2 shows one goods block with extra
 * production fields, while other types show one goods row, a four-column image grid or nothing,
 * depending on how many info entries the goods hold. The two buttons hand a refund id to the
 * optional OnClick callback.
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
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.ToastUtil
import com.dalleza.myrecyclerview.XRecyclerView

/**
 * With onClick null, the buttons do nothing except the toast for unfinished records.
 */
class OrderAfterSaleListAdapter(val context: Context, val onClick: OnClick? = null) :
    RecyclerView.Adapter<OrderAfterSaleListAdapter.ViewHolder>() {

    /**
     * getItemCount reads this list's size, so whoever edits it must also call a notify method.
     */
    val data: MutableList<OrderListBean> = ArrayList()

     /**
      * Each view is looked up once when the row is inflated, so binding never searches the view
      * tree again.
      */
     class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.order_item_after_sale_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // A null refund gives null text here, which also clears text left over from a recycled
        // row.
        holder.tv_state.text = bean.refund?.refund_type_text
        holder.tv_refund_status.text = bean.refund?.refund_status_text
        holder.tv_goods_price.text = bean.pay_amount
        if (bean.goods != null) {
            holder.tv_factory_name.text = bean.goods?.company_name
        }
        // Only order_type 2 takes this branch; every other value, null included, goes to the else
        // branch.
        if (bean.order_type != null && bean.order_type == 2) {
            holder.img_qyrz.visibility = View.GONE
            holder.tv_dzd.visibility = View.VISIBLE
            holder.recyclerView.visibility = View.GONE
            holder.ll_goods.visibility = View.VISIBLE

            holder.ll_dz.visibility = View.VISIBLE
            // Only the first image is loaded, and only when the list has at least one entry.
            if (bean.goods?.images != null && bean.goods?.images?.isNotEmpty() == true) {
                GlideCornerUtil.setHttpCornerImage(
                    context, bean.goods?.images?.get(0), holder.img_goods
                )
            }
            holder.tv_goods_name.text = bean.goods?.title
            holder.tv_jgfs.text = bean.goods?.produce_type_text
            holder.tv_jglx.text = bean.goods?.produce_kind_text
            holder.tv_djjg.text = bean.goods?.sell_price
            // The safe call makes a null quantity give null text instead of a string.
            holder.tv_jgsl.text = bean.goods?.quantity?.toString()
            holder.tv_qwjq.text = bean.goods?.lead_time
            holder.tv_gj.text = "共${bean.goods?.quantity}件商品"
        } else {
            holder.img_qyrz.visibility = View.VISIBLE
            holder.tv_dzd.visibility = View.GONE
            holder.ll_dz.visibility = View.GONE
            // The count line combines kind and quantity; for example, kind 3 and quantity 10 give
            // 共3种10件商品.
            holder.tv_gj.text = "共${bean.goods?.kind}种${bean.goods?.quantity}件商品"
            // With exactly one info entry, that entry is shown in the single goods row, using its
            // images field as the picture.
            if (bean.goods?.info?.size == 1) {
                holder.ll_goods.visibility = View.VISIBLE
                holder.recyclerView.visibility = View.GONE
                if (bean.goods?.info?.isEmpty() != true) {
                    GlideCornerUtil.setHttpCornerImage(
                        context, bean.goods?.info?.get(0)?.images, holder.img_goods
                    )
                }
                holder.tv_goods_name.text = bean.goods?.info?.get(0)?.title
            } else if ((bean.goods?.info?.size ?: 0) > 1) {
                holder.ll_goods.visibility = View.GONE
                holder.recyclerView.visibility = View.VISIBLE
                val orderImgAdapter = OrderImgAdapter(context)
                orderImgAdapter.data.clear()
                orderImgAdapter.data.addAll(bean.goods?.info ?: ArrayList())
                holder.recyclerView.layoutManager =
                    GridLayoutManager(holder.recyclerView.context, 4)
                holder.recyclerView.adapter = orderImgAdapter
            } else {
                holder.ll_goods.visibility = View.GONE
                holder.recyclerView.visibility = View.GONE
            }
        }
        // The listener is set again on every bind, so it captures this position's bean and not one
        // from a recycled row.
        holder.btn_2.setOnClickListener { view ->
            val refund = bean.refund
            // Only finished after-sale records (status 16) may be deleted
            if (refund?.status == 16) {
                // Takes the id from the nested refund object, falling back to 0 when it is
                // missing.
                onClick?.refundDelete(refund?.order_refund_id ?: 0)
            } else {
                ToastUtil.toastShortCenter(context, "售后未完成，不能删除")
            }
        }
        // Reads order_refund_id from the bean itself, not from refund, and sends 0 when it is
        // null.
        holder.btn_3.setOnClickListener { view ->
            onClick?.refundDetail(bean.order_refund_id ?: 0)
        }
    }

    /**
     * The host screen implements this to act on the id that a row's button supplies.
     */
    interface OnClick {
        fun refundDelete(order_refund_id: Int)

        fun refundDetail(order_refund_id: Int)
    }


}
