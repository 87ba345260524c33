/*
 * Shows goods as tappable cards from a list the caller owns, each with an image, title, price and
 * units sold. Tapping a card passes its GoodsBean to the optional OnClick; with no callback, taps
 * do nothing.
 */
package com.dalleza.haochang.app.manufacturer.goods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.GlideCornerUtil

class GoodsWinsowListAdapter(val context: Context, val list: MutableList<GoodsBean>, val onClick: OnClick? = null) :
    RecyclerView.Adapter<GoodsWinsowListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_goods_window, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var ll_item = view.findViewById<RelativeLayout>(R.id.ll_item)
        var img = view.findViewById<ImageView>(R.id.img)
        var tv_name = view.findViewById<TextView>(R.id.tv_name)
        var tv_price = view.findViewById<TextView>(R.id.tv_price)
        var tv_sale = view.findViewById<TextView>(R.id.tv_sale)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list.get(position)
        GlideCornerUtil.setHttpImage(context, data.images.get2(0), holder.img)
        holder.tv_name.text = data.title
        // Equal bounds print one price, otherwise a range: min 10 and max 10 give "¥ 10", min 10
        // and max 25 give "¥ 10~25".
        if (data.instock_min_price == data.instock_max_price) {
            holder.tv_price.text = "¥ ${data.instock_min_price}"
        } else {
            holder.tv_price.text = "¥ ${data.instock_min_price}~${data.instock_max_price}"
        }
        // A null sale count shows as 0.
        holder.tv_sale.text = "已售 ${data.sale_num ?: 0}件"

        // The listener is set again on every bind, so a recycled card reports the bean now at its
        // position.
        holder.ll_item.setOnClickListener {
            onClick?.onItemClick(data)
        }
    }


    /**
     * Implemented by the host to react to taps; each tap passes the bound GoodsBean.
     */
    interface OnClick {
        fun onItemClick(bean: GoodsBean)
    }
}
