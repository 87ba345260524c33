/*
 * Shows one row per OrderConfirmGoods, with an image, a name and a nested vertical list of that
 * item's OrderConfirmGgAdapterBean rows. Each bind builds a fresh OrderConfirmGgAdapter, copies
 * this adapter's style into it, fills it from ggList and attaches it to the holder's inner
 * RecyclerView. Style therefore has to be set before rows bind.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.wedgit.RecycleViewDivider

class OrderConfirmGoodsAdapter(val context: Context) :
    RecyclerView.Adapter<OrderConfirmGoodsAdapter.ViewHolder>() {
    val data = mutableListOf<OrderConfirmGoods>()

    var style = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only one layout exists, so viewType is ignored.
        when (viewType) {
            else -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_item_confirm_order_goods, parent, false)
                return ViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderConfirmGoods = data[position]
        GlideCornerUtil.setHttpCornerImage(
            context,
            orderConfirmGoods.goods_img,
            holder.img_goods
        )
        holder.tv_goods_name.text = orderConfirmGoods.goods_name

        // A new inner adapter on every bind keeps a recycled holder from showing the previous
        // item's rows.
        val ggAdapter = OrderConfirmGgAdapter(context)
        ggAdapter.style = style
        ggAdapter.data.clear()
        // A null ggList gives an empty inner list.
        ggAdapter.data.addAll(orderConfirmGoods.ggList ?: ArrayList())
        val recyclerView = holder.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)

        // Holders are recycled, so the divider is added only once per inner list; without this
        // check each rebind would stack another divider.
        if (holder.recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(recyclerView.context, RecyclerView.VERTICAL, 5, R.color.cffffff))
        }
        recyclerView.adapter = ggAdapter
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img_goods: ImageView = view.findViewById(R.id.img_goods)
        var tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        var recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    }

    data class OrderConfirmGoods(
        var goods_name: String? = null,
        var goods_img: String? = null,
        var ggList: MutableList<OrderConfirmGgAdapter.OrderConfirmGgAdapterBean>? = null,
    )
}
