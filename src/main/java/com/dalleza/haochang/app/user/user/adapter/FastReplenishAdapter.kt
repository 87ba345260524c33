/*
 * Lists SKUs the user has ordered before so they can be ordered again. Each row shows the first
 * image, the number of past orders, the title, and spec, price and quantity text. That text is
 * built by splitting the SKU's comma-separated spec titles and values. Two buttons pass the row's
 * bean to `OnClick`, one to `onAddCar` and one to `onScClick`. Every SKU field is read
 * null-safely, so a bean without a SKU still binds.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.bean.OrderReorderBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.get2

import java.text.DecimalFormat

class FastReplenishAdapter(val context: Context, val onClick: OnClick? = null) :
    RecyclerView.Adapter<FastReplenishAdapter.ViewHolder>() {
    /**
     * The caller fills this list and must notify the adapter itself.
     */
    var data: MutableList<OrderReorderBean> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view =
            LayoutInflater.from(context).inflate(R.layout.item_fast_replenish, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = data.get(position)
        val images = bean.sku?.images
        if (images != null && images.isNotEmpty()) {
            GlideCornerUtil.setHttpCornerImage(context, images.get(0), holder.img)
        } else {
            // Clears the picture so a recycled row does not show the previous row's image.
            holder.img.setImageDrawable(null)
        }
        holder.tv_mg.text = "买过${bean.order_num}次"
        holder.tv_title.text = bean.sku?.title
        // For example, "color,size" splits into ["color","size"]. A null SKU or a null field gives
        // a null list.
        var gsList = bean.sku?.goods_spec_title?.split(",")
        var gsvList = bean.sku?.goods_spec_text?.split(",")
        // With two or more titles, the second pair is shown ("size:XL"); a missing value shows
        // empty.
        holder.tv_gg.text = ""
        holder.tv_price.text = ""
        holder.tv_num.text = ""
        // Worked example: titles "color,size", values "red,XL", price "12.5" and quantity 3 give
        // "size:XL", "¥12.50" and "x3". A null price is formatted as "¥0.00".
        if ((gsList?.size ?: 0) >= 2) {
            holder.tv_gg.text = "${gsList?.get(1)}:${gsvList.get2(1) ?: ""}"
            holder.tv_price.text = "¥${DecimalFormat("0.00").format((bean.sku?.sell_price ?: "0.0").toDouble())}"
            holder.tv_num.text = "x${bean.sku?.quantity}"
        } else if ((gsList?.size ?: 0) > 0) {
            holder.tv_price.text = "¥${bean.sku?.sell_price}"
        }
        // Both buttons do nothing when `onClick` is null.
        holder.btn_jrjhd.setOnClickListener {
            onClick?.onAddCar(bean)
        }
        holder.btn_sc.setOnClickListener {
            onClick?.onScClick(bean)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img = view.findViewById<ImageView>(com.chinapay.mobilepayment.R.id.img)
        var tv_mg = view.findViewById<TextView>(R.id.tv_mg)
        var tv_title = view.findViewById<TextView>(R.id.tv_title)
        var tv_kw = view.findViewById<TextView>(R.id.tv_kw)
        var tv_price = view.findViewById<TextView>(R.id.tv_price)
        var tv_gg = view.findViewById<TextView>(R.id.tv_gg)
        var tv_num = view.findViewById<TextView>(R.id.tv_num)

        var btn_sc = view.findViewById<TextView>(R.id.btn_sc)
        var btn_jrjhd = view.findViewById<TextView>(R.id.btn_jrjhd)
    }

    interface OnClick {
        fun onAddCar(bean: OrderReorderBean)
        fun onScClick(bean: OrderReorderBean)
    }
}
