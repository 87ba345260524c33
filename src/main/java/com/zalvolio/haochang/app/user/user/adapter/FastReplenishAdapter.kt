/*
 * A RecyclerView adapter for a reorder list: each row shows a product image, how many times it was
 * bought, its title, a spec line, its price and its quantity, plus two buttons. onBindViewHolder
 * reads the row's bean from data. Button taps send that bean to the optional OnClick, and nothing
 * happens when OnClick is null. The adapter never notifies itself, so a caller that changes data
 * must call a notify method before the rows update.
 */
package com.zalvolio.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.user.user.bean.OrderReorderBean
import com.zalvolio.haochang.base.util.GlideCornerUtil

import java.text.DecimalFormat

class FastReplenishAdapter(val context: Context,val onClick: OnClick?=null) :
    RecyclerView.Adapter<FastReplenishAdapter.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, so an edit must be followed by a
     * notify call on the adapter.
     */
    var data: MutableList<OrderReorderBean> = mutableListOf()

    interface OnClick {
        fun onAddCar(bean: OrderReorderBean)
        fun onScClick(bean: OrderReorderBean)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var img: ImageView = view.findViewById(R.id.img)
        var tv_mg:TextView=view.findViewById(R.id.tv_mg)
        var tv_title: TextView = view.findViewById(R.id.tv_title)
        var tv_kw: TextView = view.findViewById(R.id.tv_kw)
        var tv_price:TextView=view.findViewById(R.id.tv_price)
        var tv_gg: TextView = view.findViewById(R.id.tv_gg)
        var tv_num: TextView = view.findViewById(R.id.tv_num)
        var btn_sc:TextView=view.findViewById(R.id.btn_sc)
        var btn_jrjhd:TextView=view.findViewById(R.id.btn_jrjhd)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_fast_replenish, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean=data[position]
        // The first image is shown; a bean with no images clears the image the holder last showed.
        val images = bean.sku?.images
        if (images != null && images.isNotEmpty()) {
            GlideCornerUtil.setHttpCornerImage(
                context, images[0], holder.img
            )
        } else {
            holder.img.setImageDrawable(null)
        }

        holder.tv_mg.text="买过"+bean.order_num+"次"
        holder.tv_title.text=bean.sku?.title
        // Both strings are split on commas and read by the same index, so the second spec title is
        // paired with the second spec value.
        val gg= bean.sku?.goods_spec_title?.split(",")
        val ggv=bean.sku?.goods_spec_text?.split(",")
        // These are cleared first because a recycled holder would otherwise keep the text of its
        // last row when neither branch below runs.
        holder.tv_gg.text = ""
        holder.tv_price.text = ""
        holder.tv_num.text = ""
        // With two or more spec titles, the price is formatted to two decimals, so a sell_price of
        // 12.5 shows as "¥12.50".
        if (gg?.size?:0>=2){
            holder.tv_gg.text="${gg?.get(1)}:${ggv?.get(1)}"
            holder.tv_price.text="¥"+ DecimalFormat("0.00").format(bean.sku?.sell_price?.toDouble() ?:0.0)
            holder.tv_num.text="x"+bean.sku?.quantity
        }else if (gg?.size?:0>0){
            holder.tv_price.text="¥"+bean.sku?.sell_price
        }

        // Each listener captures the bean bound at this time, so a recycled holder reports its
        // current row.
        holder.btn_jrjhd.setOnClickListener {
            onClick?.onAddCar(bean)
        }
        holder.btn_sc.setOnClickListener {
            onClick?.onScClick(bean)
        }
    }

}
