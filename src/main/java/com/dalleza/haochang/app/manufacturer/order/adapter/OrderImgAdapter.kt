/*
 * Shows an order's goods as a row of images, each with its quantity. The caller fills data
 * directly and must notify the adapter itself, because no setter is provided.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBeanGoodsInfo
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.hyphenate.easeui.widget.EaseImageView

class OrderImgAdapter(val context: Context) : RecyclerView.Adapter<OrderImgAdapter.ViewHolder>() {

    val data: MutableList<OrderListBeanGoodsInfo> = mutableListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflate = LayoutInflater.from(context).inflate(R.layout.order_item_order_img, parent, false)

        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val orderGoodsBean = data[position]

        // Loads the goods image URL into the holder's image view through the shared
        // corner-rounding helper.
        GlideCornerUtil.setHttpCornerImage(context, orderGoodsBean.images, holder.img)

        // Shows the quantity followed by the piece-count suffix, so a quantity of 3 shows as "3件".
        holder.tv.text = "${orderGoodsBean.quantity}件"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img = view.findViewById<EaseImageView>(R.id.img)
        var tv = view.findViewById<TextView>(R.id.tv)
    }
}
