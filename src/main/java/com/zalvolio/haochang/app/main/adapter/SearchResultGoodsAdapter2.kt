/*
 * Shows a list of goods given at construction as search-result cells, each with its first image,
 * title, minimum price and a sold-count label. Tapping a cell opens GoodsDetailActivity for that
 * goods. The list is read directly, so its size is the item count and it is never copied or
 * changed here.
 */
package com.zalvolio.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.GlideCornerUtil

/**
 * 搜索结果适配器
 */
class SearchResultGoodsAdapter2(val context: Context,
                               val list: List<GoodsBean>,
                               var onClick: OnClick? = null) :
    RecyclerView.Adapter<SearchResultGoodsAdapter2.ViewHolder>() {
    var uiType:String = ""
    interface OnClick {

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ll_item: LinearLayout = view.findViewById(R.id.ll_item)
        val img: ImageView = view.findViewById(R.id.img)
        val tv_content: TextView = view.findViewById(R.id.tv_content)
        val tv_price: TextView = view.findViewById(R.id.tv_price)
        val tv_num:TextView = view.findViewById(R.id.tv_num)
    }

    /**
     * attachToRoot is false so RecyclerView can attach the row while the parent's layout params
     * still apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.main_item_search_result_goods2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        list[position].apply {
            GlideCornerUtil.setHttpImage(context, get2(images, 0), holder.img)
            holder.tv_content.text = title
            holder.tv_price.text = min_price
            holder.tv_num.text = ("已售 ${sale_num}")
            // The goods id falls back to 0 when it is null. The last argument is true only when
            // is_instock equals 1, so 0, 2 or null all pass false. The listener is set on each
            // bind so a recycled cell opens the current goods.
            holder.ll_item.setOnClickListener {
                GoodsDetailActivity.start(context,goods_id ?: 0, is_instock == 1)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
