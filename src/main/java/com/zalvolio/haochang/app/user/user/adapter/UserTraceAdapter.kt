/*
 * Lists browsed goods grouped under date headers, with an optional selection mode. Each row shows
 * an image, the title, a price or price range and the sold count. tv_time appears only on the
 * first row and wherever ctime changes from the row above, so rows with equal ctime group together
 * only when data is ordered by ctime. When a bean's isShow is true, its checkbox is visible and
 * taps toggle isCheck. Otherwise taps report goods_id through the optional OnClick.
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
import com.zalvolio.haochang.app.user.user.bean.UserTraceListBean
import com.zalvolio.haochang.base.util.GlideCornerUtil

class UserTraceAdapter(val context: Context, val onClick:OnClick?=null): RecyclerView.Adapter<UserTraceAdapter.ViewHolder>() {
    var data = mutableListOf<UserTraceListBean>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.user_item_trace,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // Clearing the image when there is none stops a reused holder from showing the previous
        // row's picture.
        if (bean.images?.isNotEmpty() == true) {
            GlideCornerUtil.setHttpCornerImage(context,bean.images!![0],holder.img)
        } else {
            holder.img.setImageDrawable(null)
        }
        holder.tv_title.setText(bean.title)
        // Equal bounds print a single value. Otherwise both bounds are joined, so "10" and "25"
        // give "10~25".
        if (bean.instock_min_price==bean.instock_max_price) {
            holder.tv_price.setText(bean.instock_min_price)
        }else{
            holder.tv_price.setText(bean.instock_min_price+"~"+bean.instock_max_price)
        }
        holder.tv_num.setText("已售"+bean.sale_num+"件")
        holder.img_cb.setVisibility(if (bean.isShow) {View.VISIBLE}else{View.GONE})
        holder.img_cb.setImageResource(if(bean.isCheck){R.drawable.icon_cb_checked}else{R.drawable.icon_cb_uncheck})
        // Row 0 always shows its ctime. Later rows hide it when ctime equals the previous bean's,
        // so ctimes A, A, B show headers on rows 0 and 2 only.
        if (position==0) {

            holder.tv_time.setVisibility(View.VISIBLE)
            holder.tv_time.setText(bean.ctime)

        }else{
            var previousBean = data[position-1]
            if (bean.ctime==previousBean?.ctime) {
                holder.tv_time.setVisibility(View.GONE)
            }else{
                holder.tv_time.setVisibility(View.VISIBLE)
                holder.tv_time.setText(bean.ctime)
            }
        }
        holder.ll_item.setOnClickListener {
            if (bean.isShow) {
                // The flag is stored on the bean inside data, so the selection survives rebinding.
                // Only this holder's icon is refreshed, and no notify is issued.
                bean.isCheck = !bean.isCheck
                holder.img_cb.setImageResource(if(bean.isCheck){R.drawable.icon_cb_checked}else{R.drawable.icon_cb_uncheck})
            }else{
                // A null goods_id is reported as 0. With no callback supplied, the tap does
                // nothing.
                onClick?.onItemClick(bean.goods_id?:0)
            }
        }
    }
    class ViewHolder(view: View):RecyclerView.ViewHolder(view){
        var ll_item = view.findViewById<LinearLayout>(com.zalvolio.haochang.R.id.ll_item)
        var tv_time = view.findViewById<TextView>(com.dalleza.haochang.R.id.tv_time)
        var img = view.findViewById<ImageView>(com.dalleza.haochang.R.id.img)
        var img_cb = view.findViewById<ImageView>(com.zalvolio.haochang.R.id.img_cb)
        var tv_title = view.findViewById<TextView>(com.dalleza.haochang.R.id.tv_title)
        var tv_price = view.findViewById<TextView>(com.dalleza.haochang.R.id.tv_price)
        var tv_num = view.findViewById<TextView>(com.zalvolio.haochang.R.id.tv_num)
    }
    interface OnClick{
        fun onItemClick(goods_id:Int)
    }
}
