/*
 * Shows one order-confirmation card per OrderConfirmFactory entry in a RecyclerView. Callers fill
 * data and set style; the adapter never calls notify itself. onBindViewHolder formats the order
 * totals and fills the note field, then picks the card body by item.type: type 0 nests an
 * OrderDetailSpecAdapter that lists several goods, and type 1 fills a single-goods block. Taps on
 * the note row and on after-sale actions go out through OnClick. When userIdentity is "工厂", note
 * taps are ignored and the card shows the nickname instead of the company name.
 */
package com.zalvolio.haochang.app.manufacturer.order.adapter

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

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.zalvolio.haochang.base.util.GlideCornerUtil

import java.text.DecimalFormat

class OrderConfirmAdapter(val context: Context,val onClick: OnClick? = null,val userIdentity: String? = null) : RecyclerView.Adapter<OrderConfirmAdapter.ViewHolder>() {

     /**
      * getItemCount reads this list's size, so callers must notify the adapter after they change
      * it.
      */
     val data: MutableList<OrderConfirmFactory> = mutableListOf()
    /**
     * Only the value 2 is checked, and it selects the status-dependent note branch below; any
     * other value shows item.ly as it is.
     */
    var style = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.order_item_confirm_order, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
       return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // A null total shows as ¥0.00, and 12.5 shows as ¥12.50.
        holder.tv_ddze.text = "¥" + DecimalFormat("0.00").format(item.ddze ?: 0.0)
        holder.tv_yf.text = "¥" + DecimalFormat("0.00").format(item.yf ?: 0.0)
        if (style == 2) {
            holder.tv_ly.text = item.ly
            // When a status is present and the note is empty, both inner outcomes clear the hint,
            // so no placeholder shows; the text stays as set just above.
            if (item.order_status != null && item.ly.isNullOrEmpty()) {
                if (item.order_status != null && item.order_status == 1) {
                    if (item.order_status != null&& item.order_status == 0) {
                        holder.tv_ly.text = item.ly
                    } else {
                        holder.tv_ly.hint = ""
                    }
                } else {
                    holder.tv_ly.hint = ""
                }
            } else {
                holder.tv_ly.text = item.ly
            }
        } else {
            holder.tv_ly.text = item.ly
        }
        // The listener is set again on each bind, so it captures the current item; null type or
        // factory_id is passed as 0.
        holder.rl_ly.setOnClickListener {
            if (userIdentity != "工厂") {
                onClick?.onLyClick(item.type ?: 0, item.factory_id ?: 0)
            }
        }
        // Only types 0 and 1 set visibility. Any other type, including null, skips both branches
        // and leaves the views as an earlier bind of this holder left them.
        when (item.type) {
            0 -> { //多件
                holder.tv_dzd.visibility = View.GONE
                holder.ll_dz1.visibility = View.GONE
                holder.ll_dz2.visibility = View.GONE
                holder.recyclerView.visibility = View.VISIBLE
                // A null quantity counts as 0, so two specs with quantities 3 and 5 give "共2种8件".
                var number = 0
                if (null != item.goodsList2) {
                    for (index2 in item.goodsList2!!) {
                        number += index2.quantity ?: 0
                    }
                }
                holder.tv_z.text = "共" + (item.goodsList2?.size ?: 0) + "种" + number + "件"
                holder.recyclerView.layoutManager = LinearLayoutManager(holder.recyclerView.context, RecyclerView.VERTICAL, false)
                // A new nested adapter and layout manager are built on every bind. Its callbacks
                // read item.order_status when tapped and pass -1 if it is null.
                val adapter2 = OrderDetailSpecAdapter(context,object : OrderDetailSpecAdapter.OnClick{
                    override fun onAfterSale(orderNo: String, order_goods_sku_id: Int) {
                        val status=item.order_status
                        onClick?.onAfterSale(orderNo, status?:-1, order_goods_sku_id)
                    }

                    override fun onAfterSaleDetail(order_refund_id: Int) {
                        val status=item.order_status
                        onClick?.onAfterSaleDetail(order_refund_id, status?:-1)
                    }
                })
                // order_status and userIdentity are set before the rows are added, so the nested
                // adapter has them when it binds its rows.
                adapter2.data.clear()
                adapter2.order_status = item.order_status
                adapter2.userIdentity = userIdentity
                adapter2.data.addAll(item.goodsList2 ?: mutableListOf())
                holder.recyclerView.adapter = adapter2
            }
            1 -> { //单件
                holder.tv_dzd.visibility = View.VISIBLE
                holder.ll_dz1.visibility = View.VISIBLE
                holder.ll_dz2.visibility = View.VISIBLE
                holder.recyclerView.visibility = View.GONE
                // The count comes straight from the jgsl string, so a null jgsl shows as "null".
                holder.tv_z.text = "共1种${item.jgsl}件"
                GlideCornerUtil.setHttpCornerImage(context, item.avatar, holder.img_goods)
                holder.tv_goods_name.text = item.title
                holder.tv_jgfs.text = item.jgfs
                holder.tv_jglx.text = item.jglx
                holder.tv_djjg.text = "¥" + item.djjg + "/件"
                holder.tv_jgsl.text = item.jgsl
                holder.tv_qwjq.text = item.qwjq
            }
        }
        // The factory side sees the buyer's nickname, and every other identity, including null,
        // sees the company name.
        if (userIdentity == "工厂") {//工厂端
            holder.tv_company_name.text = item.nickname
        } else {
            holder.tv_company_name.text = item.company_name
        }
    }

    /**
     * Every subview is looked up once, when the holder is created. If the layout lacks an id or
     * uses a different view type, the cast fails at creation rather than at bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
          var tv_company_name: TextView
          var tv_ddze: TextView
          var tv_yf: TextView
          var recyclerView: RecyclerView
          var ll_dz1: LinearLayout
          var ll_dz2: LinearLayout
          var img_goods: ImageView
          var tv_goods_name: TextView
          var tv_jgfs: TextView
          var tv_jglx: TextView
          var tv_djjg: TextView
          var tv_jgsl: TextView
          var tv_qwjq: TextView
          var tv_z: TextView
          var tv_ly: TextView
          var tv_dzd: TextView
          var rl_ly: RelativeLayout

        init {
            tv_company_name = view.findViewById(R.id.tv_company_name) as TextView
            tv_ddze = view.findViewById(R.id.tv_ddze) as TextView
            tv_yf = view.findViewById(R.id.tv_yf) as TextView
            tv_z = view.findViewById(R.id.tv_z) as TextView
            rl_ly = view.findViewById(R.id.rl_ly) as RelativeLayout
            recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView
            tv_ly = view.findViewById(R.id.tv_ly) as TextView
            tv_dzd = view.findViewById(R.id.tv_dzd) as TextView
            ll_dz1 = view.findViewById(R.id.ll_dz1) as LinearLayout
            ll_dz2 = view.findViewById(R.id.ll_dz2) as LinearLayout
            img_goods = view.findViewById(R.id.img_goods) as ImageView
            tv_goods_name = view.findViewById(R.id.tv_goods_name) as TextView
            tv_jgfs = view.findViewById(R.id.tv_jgfs) as TextView
            tv_jglx = view.findViewById(R.id.tv_jglx) as TextView
            tv_djjg = view.findViewById(R.id.tv_djjg) as TextView
            tv_jgsl = view.findViewById<TextView>(R.id.tv_jgsl)
            tv_qwjq = view.findViewById<TextView>(R.id.tv_qwjq)
        }
    }

    /**
     * The host implements these. Order status arrives as -1 when the item has none.
     */
    interface OnClick {
        fun onLyClick(type: Int, factory_id: Int)
        fun onAfterSale(order_no: String, order_status: Int, order_goods_sku_id: Int)
        fun onAfterSaleDetail(order_refund_id: Int, order_status: Int)
    }


}
