/*
 * Binds a list of GoodsBean items into rows showing the first image, the title, two flag badges
 * and the in-stock minimum price, and passes row taps to the OnClick callback. The caller fills
 * data and sets goodId. The adapter never calls notify itself, so changes to either take effect
 * only when rows are rebound.
 */
package com.zalvolio.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.GlideCornerUtil

class UserSelectGoodsAdapter(val context: Context,val onClick:OnClick): RecyclerView.Adapter<UserSelectGoodsAdapter.ViewHolder>() {
    /**
     * Mutable row source read by getItemCount and onBindViewHolder. Callers must notify the
     * adapter after changing it, or the list and the rows fall out of step.
     */
    var data = mutableListOf<GoodsBean>()
    /**
     * Goods id whose row shows the tv_tj marker. It is compared with == against each bean's
     * goods_id on every bind.
     */
    var goodId:Int? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.user_item_select_goods,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // Loads only when the image list is non-null and has at least one entry, and then uses its
        // first entry.
        bean.images?.takeIf { it.size > 0 }?.let {
            GlideCornerUtil.setHttpCornerImage(context,it[0],holder.img)
        }
        holder.tv_name.setText(bean.title)
        // A flag of exactly 1 shows the badge. Zero, null or any other value hides it, and the
        // explicit GONE also resets views reused from other rows.
        holder.tv_xh.setVisibility(if(bean.is_instock==1){View.VISIBLE}else{View.GONE})
        holder.tv_dz.setVisibility(if(bean.is_made==1){View.VISIBLE}else{View.GONE})
        holder.tv_price.setText("¥"+bean.instock_min_price)

        // Both branches are needed: a reused holder may still show the marker from the row it last
        // displayed.
        if (bean.goods_id == goodId) {
           holder.tv_tj.visible()
        }else{
            holder.tv_tj.gone()
        }

        // The listener captures this position's bean, so a tap reports the bean that was bound
        // here.
        holder.item.setOnClickListener {
            onClick.onItemClick(bean)
        }
    }
    class ViewHolder(view: View):RecyclerView.ViewHolder(view){
        var item = view.findViewById<LinearLayout>(com.zalvolio.haochang.R.id.item)
        var img = view.findViewById<ImageView>(com.dalleza.haochang.R.id.img)
        var tv_name = view.findViewById<TextView>(com.dalleza.haochang.R.id.tv_name)
        var tv_xh = view.findViewById<TextView>(com.zalvolio.haochang.R.id.tv_xh)
        var tv_dz = view.findViewById<TextView>(com.zalvolio.haochang.R.id.tv_dz)
        var tv_price = view.findViewById<TextView>(com.dalleza.haochang.R.id.tv_price)
        var tv_tj = view.findViewById<ImageView>(com.zalvolio.haochang.R.id.tv_tj)
    }
    interface OnClick{
        fun onItemClick(bean: GoodsBean)
    }
}
