/*
 * Shows browsing trace entries grouped under time headers. Each row has its first image, title,
 * price range, sale count and an optional checkbox. Two flags on each bean steer the row: isShow
 * switches it between a checkbox mode and a normal mode, and isCheck holds the selection. In
 * checkbox mode a tap toggles isCheck in place. In normal mode a tap passes the goods id to the
 * optional OnClick callback.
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
import com.dalleza.haochang.app.user.user.bean.UserTraceListBean
import com.dalleza.haochang.base.util.GlideCornerUtil

class UserTraceAdapter(val context: Context, val onClick: OnClick? = null) : RecyclerView.Adapter<UserTraceAdapter.ViewHolder?>() {
    interface OnClick {
        fun onItemClick(goods_id: Int)
    }

    var data: MutableList<UserTraceListBean> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.user_item_trace, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        val images = bean.images
        if (images != null && images.isNotEmpty()) {
            GlideCornerUtil.setHttpCornerImage(context, images[0], holder.img)
        } else {
            holder.img.setImageDrawable(null)
        }
        holder.tv_title.text = bean.title
        // Equal min and max prices show one value. Otherwise both are joined with a tilde, so "10"
        // and "25" become "10~25".
        if (bean.instock_min_price == bean.instock_max_price) {
            holder.tv_price.text = bean.instock_min_price
        } else {
            holder.tv_price.text = bean.instock_min_price + "~" + bean.instock_max_price
        }
        holder.tv_num.text = "已售" + bean.sale_num + "件"
        holder.img_cb.visibility = if (bean.isShow) View.VISIBLE else View.GONE
        holder.img_cb.setImageResource(if (bean.isCheck) R.drawable.icon_cb_checked else R.drawable.icon_cb_uncheck)
        // A time header appears only when ctime differs from the previous item's ctime, so data
        // must keep equal ctime values next to each other. For example, times A, A, B show headers
        // at positions 0 and 2 only.
        if (position == 0) {
            holder.tv_time.visibility = View.VISIBLE
            holder.tv_time.text = bean.ctime
        } else {
            var previousBean = data[position - 1]
            if (bean.ctime == previousBean.ctime) {
                holder.tv_time.visibility = View.GONE
            } else {
                holder.tv_time.visibility = View.VISIBLE
                holder.tv_time.text = bean.ctime
            }
        }
        holder.ll_item.setOnClickListener {
            if (bean.isShow) {
                // The checkbox image is updated directly instead of notifying the adapter. Because
                // the flag lives on the bean, later rebinds show the same state.
                bean.isCheck = !bean.isCheck
                holder.img_cb.setImageResource(if (bean.isCheck) R.drawable.icon_cb_checked else R.drawable.icon_cb_uncheck)
            } else {
                // A null goods_id is passed on as 0, and a tap does nothing when no callback was
                // given.
                onClick?.onItemClick(bean.goods_id ?: 0)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ll_item: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_item)
        var tv_time: TextView = view.findViewById<TextView>(R.id.tv_time)
        var img: ImageView = view.findViewById<ImageView>(R.id.img)
        var img_cb: ImageView = view.findViewById<ImageView>(R.id.img_cb)
        var tv_title: TextView = view.findViewById<TextView>(R.id.tv_title)
        var tv_price: TextView = view.findViewById<TextView>(R.id.tv_price)
        var tv_num: TextView = view.findViewById<TextView>(R.id.tv_num)
    }
}
