/*
 * Lists goods for selection. Each row shows the first image, the title, the lowest in-stock price,
 * two badges driven by is_instock and is_made, and a marker on the item whose goods_id equals
 * goodId. A tap hands the bound GoodsBean to the OnClick callback given at construction. Beyond
 * goodId, the adapter keeps no selection state of its own.
 */
package com.dalleza.haochang.app.user.user.adapter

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
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.GlideCornerUtil

class UserSelectGoodsAdapter(val context: Context, val onClick: OnClick) : RecyclerView.Adapter<UserSelectGoodsAdapter.ViewHolder?>() {
    interface OnClick {
        fun onItemClick(bean: GoodsBean)
    }

    /**
     * Id of the goods item that gets the tv_tj marker. Changing it only affects rows bound
     * afterwards, so callers must notify the adapter for visible rows to update.
     */
    var goodId: Int? = null
    var data: MutableList<GoodsBean> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.user_item_select_goods, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // Only the first image is loaded. A null or empty list clears the recycled picture.
        bean.images?.takeIf { it.size > 0 }?.let { images ->
            GlideCornerUtil.setHttpCornerImage(context, images[0], holder.img)
        } ?: holder.img.setImageDrawable(null)
        holder.tv_name.text = bean.title
        // Only the value 1 shows a badge. Any other value hides it, and setting visibility both
        // ways also resets rows that are recycled.
        holder.tv_xh.visibility = if (bean.is_instock == 1) View.VISIBLE else View.GONE
        holder.tv_dz.visibility = if (bean.is_made == 1) View.VISIBLE else View.GONE
        holder.tv_price.text = "¥" + (bean.instock_min_price)
        // Marker visibility is set in both branches, so a recycled row never keeps a marker from
        // its previous item.
        if (bean.goods_id == goodId) {
            holder.tv_tj.visible()
        } else {
            holder.tv_tj.gone()
        }
        // Each bind replaces the listener, so a recycled row always reports the bean it currently
        // shows.
        holder.item.setOnClickListener {  onClick.onItemClick(bean) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item: LinearLayout = view.findViewById<LinearLayout>(R.id.item)
        var img: ImageView = view.findViewById<ImageView>(R.id.img)
        var tv_name: TextView = view.findViewById<TextView>(R.id.tv_name)
        var tv_xh: TextView = view.findViewById<TextView>(R.id.tv_xh)
        var tv_dz: TextView = view.findViewById<TextView>(R.id.tv_dz)
        var tv_price: TextView = view.findViewById<TextView>(R.id.tv_price)
        var tv_tj: ImageView = view.findViewById<ImageView>(R.id.tv_tj)
    }
}
