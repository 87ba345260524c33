/*
 * Shows one row per OrderConfirmGgAdapterBean in data. The adapter-wide style picks the same row
 * layout and quantity format for every row. getItemViewType turns style into view type 2 or 1,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills seven text views
 * from the bean.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import java.math.BigDecimal
import java.math.RoundingMode

class OrderConfirmGgAdapter(val context: Context) :
    RecyclerView.Adapter<OrderConfirmGgAdapter.ViewHolder>() {
    /**
     * Callers fill this list directly, and nothing here calls a notify method.
     */
    val data = mutableListOf<OrderConfirmGgAdapterBean>()
    /**
     * Style 2 selects the gg3 layout and the "x" quantity prefix; any other value selects the
     * plain layout.
     */
    var style = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.order_item_confirm_order_gg3, parent, false)
                ViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.order_item_confirm_order_gg, parent, false)
                ViewHolder(view)
            }
        }
    }

    /**
     * The view type comes from style, not from the item at position, so every row gets the same
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        if (style == 2) {
            return 2
        }
        return 1
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // kw1 and gg1 act as labels, so each gets a trailing colon, e.g. "Color:".
        holder.tv_kw1.text = "${bean.kw1}:"
        holder.tv_kw2.text = bean.kw2
        // Line total is quantity × unit price, with a missing value counted as 0, shown to two
        // places. For example, sl=3 and dj=2.5 gives "¥7.50". The stored xj is not read here.
        holder.tv_xj.text = "¥${BigDecimal.valueOf(bean.dj ?: 0.0).multiply(BigDecimal.valueOf((bean.sl ?: 0).toLong())).setScale(2, RoundingMode.HALF_UP).toPlainString()}"

        holder.tv_gg1.text = "${bean.gg1}:"
        holder.tv_gg2.text = bean.gg2

        // The unit price is the raw Double, so 2.5 shows as "¥2.5", unlike the two-place subtotal.
        holder.tv_dj.text = "¥${bean.dj}"
        // For sl=3, style 2 shows "x3" and other styles show "3".
        if (style == 2) {
            holder.tv_sl.text = "x${bean.sl}"
        } else {
            holder.tv_sl.text = "${bean.sl}"
        }
    }

    /**
     * Both row layouts must hold all seven ids, or a null from findViewById fails the non-null
     * property when the holder is built.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_kw1: TextView = view.findViewById(R.id.tv_kw1)
        /**
         * Ids do not mirror the field names: tv_kw2 binds R.id.tv_kw and tv_gg2 binds R.id.tv_gg.
         */
        var tv_kw2: TextView = view.findViewById(R.id.tv_kw)
        var tv_xj: TextView = view.findViewById(R.id.tv_xj)

        var tv_gg1: TextView = view.findViewById(R.id.tv_gg1)
        var tv_gg2: TextView = view.findViewById(R.id.tv_gg)
        var tv_dj: TextView = view.findViewById(R.id.tv_dj)
        var tv_sl: TextView = view.findViewById(R.id.tv_sl)
    }

    /**
     * Neither goods_id nor goods_sku_id is read by this adapter.
     */
    data class OrderConfirmGgAdapterBean(
        var goods_id: Int? = null,
        var goods_sku_id: Int? = null,
        var kw1: String? = null,
        var kw2: String? = null,
        var gg1: String? = null,
        var gg2: String? = null,
        var dj: Double? = null,
        var sl: Int? = null,
        var xj: Double? = null,
    )
}
