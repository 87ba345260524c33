/*
 * Lists GoodsBean products, each with a rounded image, a title and two tags shown or hidden by
 * flags. Callers fill data directly, and each bind reads one bean per row. Tapping a row's detail
 * area passes that product's goods_id to an optional OnClick, and nothing happens when no listener
 * is set.
 */
package com.zalvolio.haochang.app.manufacturer.manu.adapter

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
import com.zalvolio.haochang.base.util.GlideCornerUtil

class ManuProductAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<ManuProductAdapter.ViewHolder>() {

    /**
     * Callers add to this list, and because the adapter itself never calls a notify method, they
     * must do so after any change.
     */
    val data: MutableList<GoodsBean> = ArrayList()

    interface OnClick {
        // The id is passed exactly as the bean holds it, so a product without an id reports null.
        fun onItemClick(goods_id: Int?)
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img_goods: ImageView = view.findViewById(com.dalleza.haochang.R.id.img_goods)
        var tv_name: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_name)
        var tv_xh: TextView = view.findViewById(R.id.tv_xh)
        var tv_zcdz: TextView = view.findViewById(R.id.tv_zcdz)
        var ll_detail: LinearLayout = view.findViewById(R.id.ll_detail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.manu_item_product, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // Only the first image is shown, and no load is started when the list is null or empty.
        if (bean.images != null && !bean.images!!.isEmpty()) {
            GlideCornerUtil.setHttpCornerImage(
                context,
                bean.images!!.get(0),
                holder.img_goods
            )
        }
        holder.tv_name.text = bean.title

        // Each tag shows only when its flag equals exactly 1, so 0, null or any other value hides
        // it with GONE and frees its space in the layout.
        holder.tv_xh.visibility =if (bean.is_instock == 1 ) View.VISIBLE else  View.GONE
        holder.tv_zcdz.visibility =if (bean.is_made == 1 ) View.VISIBLE else  View.GONE
        // The listener keeps the bean from this bind, so it reports that product until the row is
        // bound again.
        holder.ll_detail.setOnClickListener {
            onClick?.onItemClick(bean.goods_id)
        }
    }
}
