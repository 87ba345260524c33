/*
 * Binds a list of GoodsBean items into product cards showing the first image, the title, the sold
 * count and a price whose whole-number part is enlarged. The price comes from the in-stock minimum
 * when is_instock is 1 and from the production minimum otherwise. Tapping a card opens
 * GoodsDetailActivity for that item's goods_id.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.get2
import com.hyphenate.easeui.widget.EaseImageView

class FindGoodsAdapter(
    val context: Context,
    val data: MutableList<GoodsBean>,
    var onClick: OnClick? = null
) :
    RecyclerView.Adapter<FindGoodsAdapter.ViewHolder>(){
    interface OnClick {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_find_goods,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // When get2(0) yields null, an empty string is passed to the image loader instead.
        GlideCornerUtil.setHttpImage(context,bean.images.get2(0)?:"", holder.img)
        holder.tv_name.text = bean.title

        // A null sale count shows as "已售 0".
        holder.tv_sale.text = "已售 ${bean.sale_num ?: 0}"
        var txtPrice = if(bean.is_instock==1){
            "¥ ${bean.instock_min_price}"
        }else{
            "¥ ${bean.produce_min_price}"
        }


        // index of the decimal point, the text length if there is none
        var pos = txtPrice.length
        for(i in txtPrice.indices){
            if (txtPrice[i] == '.' ){
                pos = i
                break
            }
        }

        val ssb = SpannableStringBuilder(txtPrice)
        // Size 14dp covers from index 1 up to the decimal point, skipping the currency sign: for
        // "¥ 12.50" pos is 4, so " 12" is enlarged and ".50" keeps the view's own size; with no
        // decimal point the whole rest of the text is enlarged.
        ssb.setSpan(AbsoluteSizeSpan(14,true),1,pos,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.tv_price.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tv_price.text = ssb
        holder.ll_item.setOnClickListener {
            // A missing goods_id is sent as 0.
            GoodsDetailActivity.start2(context,bean.goods_id?:0)
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img = itemView.findViewById<EaseImageView>(R.id.img)
        val tv_name = itemView.findViewById<TextView>(R.id.tv_name)
        val tv_sale = itemView.findViewById<TextView>(R.id.tv_sale)
        val tv_price = itemView.findViewById<TextView>(R.id.tv_price)
        val ll_item = itemView.findViewById<LinearLayout>(R.id.ll_item)
    }
}
