/*
 * Lists GoodsBean items, each showing its first image, its title and two badges that depend on
 * stock and custom-made flags. Tapping a row's detail area passes that item to onClick. Callers
 * fill data directly and notify the adapter themselves.
 */
package com.dalleza.haochang.app.manufacturer.manu.adapter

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

class ManuProductAdapter(
    val context: Context,
    var onClick: OnClick? = null,
) :
    RecyclerView.Adapter<ManuProductAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The layout must contain all five ids. These properties are non-null, so a missing view
         * fails as soon as the holder is built.
         */
        var img_goods: ImageView = view.findViewById(R.id.img_goods)
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var tv_xh: TextView = view.findViewById(R.id.tv_xh)
        var tv_zcdz: TextView = view.findViewById(R.id.tv_zcdz)
        var ll_detail: LinearLayout = view.findViewById(R.id.ll_detail)
    }

    val data = mutableListOf<GoodsBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.manu_item_product, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]

        // Only the first image is loaded. When images is null or empty no load is made, so a
        // recycled row keeps whatever image it showed before.
        if (!bean.images.isNullOrEmpty()) {
            GlideCornerUtil.setHttpCornerImage(context, bean.images!!.get(0), holder.img_goods)
        }
        holder.tv_name.text = bean.title
        // The flag must equal exactly 1 for the badge to show. Any other value, including null,
        // sets GONE, so the badge takes up no space.
        holder.tv_xh.visibility = if (bean.is_instock == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.tv_zcdz.visibility = if (bean.is_made == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The listener is replaced on every bind and captures this row's bean.
        holder.ll_detail.setOnClickListener {
            onClick?.onItemClick(bean)
        }

    }


    interface OnClick {
        fun onItemClick(bean: GoodsBean?)
    }
}
