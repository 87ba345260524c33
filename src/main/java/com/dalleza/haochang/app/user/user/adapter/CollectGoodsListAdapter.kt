/*
 * Shows a user's favourite goods as rows of image, title and price, and lets the caller switch the
 * rows into a selection mode. The caller fills `data` and sets each bean's `isShow` and `isCheck`.
 * `onBindViewHolder` draws the rows from those flags. A click either flips `isCheck` on the bean
 * in place or passes the bean to `OnClick.toGoodsDetail`. Because the checked state lives on the
 * beans, the caller can read the chosen goods back out of `data`.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.bean.CollectListBean
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.GlideCornerUtil

class CollectGoodsListAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<CollectGoodsListAdapter.ViewHolder>() {
    /**
     * The adapter never calls a notify method after this list changes, so the caller must do so
     * after replacing or editing it.
     */
    var data: MutableList<CollectListBean> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view =
            LayoutInflater.from(context).inflate(R.layout.item_goods_window, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = data.get(position)
        holder.tv_name.text = bean.title
        var images = bean.images
        if (!images.isNullOrEmpty())
            GlideCornerUtil.setHttpCornerImage(context, images.get(0), holder.img)
        // The two prices are compared as text with `==`. For example, "12.00" and "15.00" show
        // "12.00~15.00", and equal strings show one value.
        if (bean.instock_min_price == bean.instock_max_price) {
            holder.tv_price.text = bean.instock_min_price
        } else
            holder.tv_price.text = "${bean.instock_min_price}~${bean.instock_max_price}"

        holder.tv_sale.gone()
        // The icon is set again on every bind because holders are recycled and would otherwise
        // keep another row's state.
        holder.img_cb.visibility = if (!bean.isShow) View.GONE else View.VISIBLE
        holder.img_cb.setImageResource(if (bean.isCheck) R.drawable.icon_cb_checked else R.drawable.icon_cb_uncheck)
        holder.ll_item.setOnClickListener {
            // In selection mode a click toggles the checkbox, otherwise it opens the goods
            if (bean.isShow) {
                // Only this row's icon is redrawn and nothing is notified. The new state is kept
                // on the bean, so it survives recycling.
                bean.isCheck = !bean.isCheck
                holder.img_cb.setImageResource(if (bean.isCheck) R.drawable.icon_cb_checked else R.drawable.icon_cb_uncheck)
            } else
                onClick?.toGoodsDetail(bean)

        }
    }

    /**
     * Finds each row's views once, when the row is inflated.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ll_item = view.findViewById<RelativeLayout>(R.id.ll_item)
        var img_cb = view.findViewById<ImageView>(R.id.img_cb)
        var img = view.findViewById<ImageView>(com.chinapay.mobilepayment.R.id.img)
        var tv_name = view.findViewById<TextView>(R.id.tv_name)
        var tv_price = view.findViewById<TextView>(R.id.tv_price)
        var tv_sale = view.findViewById<TextView>(R.id.tv_sale)
    }

    interface OnClick {
        fun toGoodsDetail(bean: CollectListBean)
    }
}
