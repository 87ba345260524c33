/*
 * Shows a RecyclerView list of GoodsBean rows, each with its first image, title, stock count, a
 * price or price range, and three action buttons. The owner fills data and sets the type flag.
 * Each bind sends button taps back through the OnClick callback, passing that row's bean. Whether
 * a bean is in stock decides which price pair is shown and whether the stock button is active.
 */
package com.zalvolio.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.setDrawableTop
import com.zalvolio.haochang.base.util.setTextColor2

/**
 * type only changes the btn_xjsj label. Rows pick up a new value when they are next bound, since
 * nothing here re-binds them.
 */
class GoodsManagerAdapter(val context: Context, var type: Int, val onClick: OnClick? = null) :
    RecyclerView.Adapter<GoodsManagerAdapter.ViewHolder>() {

    /**
     * Read by index in onBindViewHolder and by size in getItemCount. Replacing or editing it does
     * not notify the adapter, so the caller must.
     */
    var data: MutableList<GoodsBean> = mutableListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.user_item_goods_manager, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // A null or empty images list skips the image load.
        if (bean.images?.isNotEmpty() == true) {
            GlideCornerUtil.setHttpCornerImage(
                context,
                bean.images!![0],
                holder.img
            )
        }
        holder.tv_goods_name.text = bean.title
        holder.tv_kc.text = "库存" + bean.total_stock + "件"
        // Elvis binds tighter than ==, so a null is_instock counts as 0 and takes the produce
        // price branch.
        if (bean.is_instock?:0==1){
            // Equal bounds show one price, so min 12 and max 12 give "¥ 12", while min 12 and max
            // 30 give "¥ 12~30".
            if (bean.instock_min_price == bean.instock_max_price) {
                holder.tv_goods_price.text = "¥ " + bean.instock_min_price
            } else {
                holder.tv_goods_price.text = "¥ " +bean.instock_min_price + "~" + bean.instock_max_price
            }
            holder.btn_ckkc.setDrawableTop(R.drawable.icon_ckkc)
            holder.btn_ckkc.setTextColor2(R.color.c333333)
            holder.btn_ckkc.isEnabled = true
        }else{
            if (bean.produce_min_price == bean.produce_max_price) {
                holder.tv_goods_price.text = "¥ " + bean.produce_min_price
            } else {
                holder.tv_goods_price.text = "¥ " +bean.produce_min_price + "~" + bean.produce_max_price
            }
            holder.btn_ckkc.setDrawableTop(R.drawable.icon_ckkc2)
            holder.btn_ckkc.setTextColor2(R.color.ca0a2ad)
            // A disabled btn_ckkc delivers no clicks, so onCkkc is reached only for rows whose
            // is_instock is 1.
            holder.btn_ckkc.isEnabled = false
        }
        // type 0 labels the button "上架商品"; any other value labels it "下架商品".
        if (type == 0) {
            holder.btn_xjsj.text = "上架商品"
        } else {
            holder.btn_xjsj.text = "下架商品"
        }
        // Listeners are set again on every bind, so a recycled holder reports the bean now at its
        // position.
        holder.btn_xjsj.setOnClickListener {
            onClick?.onSjxj(bean)
        }
        holder.btn_cksj.setOnClickListener {
            onClick?.onCksj(bean)
        }
        holder.btn_ckkc.setOnClickListener {
            onClick?.onCkkc(bean)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.img)
        var tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        var tv_kc: TextView = view.findViewById(R.id.tv_kc)
        var tv_goods_price: TextView = view.findViewById(R.id.tv_goods_price)
        var btn_xjsj: TextView = view.findViewById(R.id.btn_xjsj)
        var btn_cksj: TextView = view.findViewById(R.id.btn_cksj)
        var btn_ckkc: TextView = view.findViewById(R.id.btn_ckkc)
    }

    /**
     * Each callback receives the bound GoodsBean. When onClick is null, taps do nothing.
     */
    interface OnClick {
        //上下架
        fun onSjxj(bean: GoodsBean)

        fun onCksj(bean: GoodsBean)

        //查看库存
        fun onCkkc(bean: GoodsBean)
    }

}
