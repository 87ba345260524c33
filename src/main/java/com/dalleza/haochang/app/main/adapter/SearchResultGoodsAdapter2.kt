/*
 * Binds GoodsBean items from the list passed in to rows that show an image, a title, a sale count
 * and a price. When an item has a first available coupon, the row shows the tv_qhj view and a
 * price with that coupon's discount taken off. Otherwise it hides tv_qhj and shows min_price as
 * given. Taps and long presses pass the bound bean to the optional OnClick listener.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible

class SearchResultGoodsAdapter2(
    val context: Context,
    val list: MutableList<GoodsBean>,
    var onClick: OnClick? = null
) :
    RecyclerView.Adapter<SearchResultGoodsAdapter2.ViewHolder>() {
    var uiType = ""

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ll_item: LinearLayout = view.findViewById(R.id.ll_item)
        val img: ImageView = view.findViewById(R.id.img)
        val tv_content: TextView = view.findViewById(R.id.tv_content)
        val tv_price: TextView = view.findViewById(R.id.tv_price)
        val tv_qhj: TextView = view.findViewById(R.id.tv_qhj)
        val tv_num: TextView = view.findViewById(R.id.tv_num)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.main_item_search_result_goods2, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        GlideCornerUtil.setHttpImage(context, bean.images.get2(0), holder.img)
        holder.tv_content.text = bean.title
        val coupon_available = bean.coupon_available
        // A null coupon_available list and a null result from get2(0) both lead to the no-coupon
        // branch.
        val coupon =
            if (coupon_available == null) {

                null

            } else {
                coupon_available.get2(0)
            }
        // Both branches set tv_qhj's visibility because holders are recycled. If one branch left
        // it alone, a row could keep the previous item's state.
        if (coupon == null) {
            gone(holder.tv_qhj)
            holder.tv_price.text = bean.min_price

        } else {
            visible(holder.tv_qhj)
            // price after the first available coupon is applied
            holder.tv_price.text =
                ((bean.min_price?.toDouble() ?: 0.0) - (coupon.discount_price?.toDouble() ?: 0.0)).formatDecimal(
                    2
                )

        }


        holder.tv_num.text = "已售 ${bean.sale_num}"


        holder.ll_item.setOnClickListener {
            onClick?.onItemClick(bean)

        }

        // Returning true marks the long press as consumed, so no click is delivered for it.
        holder.ll_item.setOnLongClickListener {
            onClick?.onItemLongClick(bean)
            true

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface OnClick {

        fun onItemClick(bean: GoodsBean)
        fun onItemLongClick(bean: GoodsBean)
    }
}
