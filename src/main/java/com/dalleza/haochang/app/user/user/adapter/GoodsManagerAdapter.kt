/*
 * Shows goods rows with a cover image, title, stock count and a price or price range. Each row has
 * three action buttons whose taps pass the row's GoodsBean to the optional OnClick. The
 * constructor's type chooses the label on the first button for every row. Each item's is_instock
 * value chooses which price pair is shown and whether the stock button is enabled. The caller
 * fills data and must notify the adapter after changing it or type.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.setDrawableTop
import com.dalleza.haochang.base.util.setTextColor2

/**
 * type 0 labels every row's first button with one fixed text. Any other value uses the second
 * text, so one adapter instance shows one list mode.
 */
class GoodsManagerAdapter(val context: Context,var type:Int, val onClick: OnClick? = null) :
    RecyclerView.Adapter<GoodsManagerAdapter.ViewHolder>() {
    interface OnClick {
        fun onSjxj(bean: GoodsBean)
        fun onCksj(bean: GoodsBean)
        fun onCkkc(bean: GoodsBean)
    }

    var data = mutableListOf<GoodsBean>();
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.user_item_goods_manager, parent, false)
        );
    }

    override fun getItemCount(): Int {
        return data.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data.get(position);
        // Only the first image is loaded. A null or empty list skips the image load.
        bean.images?.let {
            if (it.isNotEmpty()) {
                GlideCornerUtil.setHttpCornerImage(context, it.get(0), holder.img);
            }
        }
        holder.tv_goods_name.text = bean.title;
        holder.tv_kc.text = "库存" + bean.total_stock + "件";
        // Any is_instock value other than 1 shows the produce price pair and disables the stock
        // button. A value of exactly 1 shows the instock pair and enables it.
        if (bean.is_instock != 1) {
            // Equal bounds show a single price, for example min 10 and max 10 give "¥ 10". Unequal
            // bounds give a range, for example 10 and 20 give "¥ 10~20".
            if (bean.produce_min_price == bean.produce_max_price) {
                holder.tv_goods_price.text = "¥ " + bean.produce_min_price
            } else {
                holder.tv_goods_price.text =
                    "¥ " + bean.produce_min_price + "~" + bean.produce_max_price
            }
            holder.btn_ckkc.setDrawableTop(R.drawable.icon_ckkc2);
            holder.btn_ckkc.setTextColor2(R.color.ca0a2ad);
            // A disabled view does not deliver clicks, so onCkkc is not reached for these items
            // even though its listener is set below.
            holder.btn_ckkc.isEnabled = false;
        } else {
            if (bean.instock_min_price == bean.instock_max_price) {
                holder.tv_goods_price.text = "¥ " + bean.instock_min_price
            } else {
                holder.tv_goods_price.text =
                    "¥ " + bean.instock_min_price + "~" + bean.instock_max_price
            }
            holder.btn_ckkc.setDrawableTop(R.drawable.icon_ckkc);
            holder.btn_ckkc.setTextColor2(R.color.c333333);
            holder.btn_ckkc.isEnabled = true;
        }
        // The label depends only on the adapter-wide type, not on the bean. The same onSjxj
        // callback fires in both modes.
        if (type == 0) {
            holder.btn_xjsj.text = "上架商品"
        } else {
            holder.btn_xjsj.text = "下架商品"
        }

        holder.btn_xjsj.setOnClickListener {
            onClick?.onSjxj(bean);
        }
        holder.btn_cksj.setOnClickListener {
            onClick?.onCksj(bean);
        }
        holder.btn_ckkc.setOnClickListener {
            onClick?.onCkkc(bean);
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.img);
        var tv_goods_name = view.findViewById<TextView>(R.id.tv_goods_name);
        var tv_kc = view.findViewById<TextView>(R.id.tv_kc);
        var tv_goods_price = view.findViewById<TextView>(R.id.tv_goods_price);

        var btn_xjsj = view.findViewById<TextView>(R.id.btn_xjsj);
        var btn_cksj = view.findViewById<TextView>(R.id.btn_cksj);
        var btn_ckkc = view.findViewById<TextView>(R.id.btn_ckkc);
    }
}
