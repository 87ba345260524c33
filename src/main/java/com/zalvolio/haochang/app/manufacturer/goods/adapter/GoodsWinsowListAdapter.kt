/*
 * Shows goods as cards with an image, title, price and sold count, and hands the tapped GoodsBean
 * to an optional OnClick. The list is taken at construction and is only read here.
 */
package com.zalvolio.haochang.app.manufacturer.goods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.get2

class GoodsWinsowListAdapter(val context: Context, val list: List<GoodsBean>, val onClick: OnClick?=null) : RecyclerView.Adapter<GoodsWinsowListAdapter.ViewHolder>() {

    /**
     * Implemented by the host to receive the bean behind a tapped card; when none is passed, taps
     * do nothing.
     */
    interface OnClick{
        fun onItemClick(bean: GoodsBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_goods_window, parent, false)
    )

    override fun getItemCount() = list.count()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        list[position].apply {
            GlideCornerUtil.setHttpImage(context, images.get2(0), holder.img)
            holder.tv_name.text = title
            // Equal bounds show one price; otherwise a range is shown, e.g. min 10 and max 12
            // gives "¥ 10~12".
            if (instock_min_price == instock_max_price){
                holder.tv_price.text = "¥ $instock_min_price"
            }else{
                holder.tv_price.text = "¥ $instock_min_price~$instock_max_price"
            }
            // A null sale count is shown as 0.
            holder.tv_sale.text = "已售 ${sale_num?:0}件"

            // The listener captures this row's bean, so a click reports the item bound at that
            // moment.
            holder.ll_item.setOnClickListener {
                onClick?.onItemClick(this)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ll_item: RelativeLayout = view.findViewById(R.id.ll_item)
        var img: ImageView = view.findViewById(R.id.img)
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var tv_price: TextView = view.findViewById(R.id.tv_price)
        var tv_sale: TextView = view.findViewById(R.id.tv_sale)
    }
}
