/*
 * Shows a list of factories in a RecyclerView, one inflated item per FactoryListBean held in data.
 * onBindViewHolder fills each row's image, names, greyed-suffix statistics and tag chips, and
 * reports taps on the row through OnClick with the factory's id. When uiType equals the
 * dark-background style value, it also fills a four-column grid of up to four goods thumbnails.
 * Any other uiType value, including null, hides that section.
 */
package com.zalvolio.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.easeui.widget.EaseImageView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ImgsAdapter3
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.ArrayList

class ManuHomeAdapter(val context: Context, val uiType: String? = null,var onClick: OnClick? = null) :
    RecyclerView.Adapter<ManuHomeAdapter.ViewHolder>() {
    /**
     * The adapter only reads this list. Changes to it reach the screen through the usual
     * RecyclerView notify calls.
     */
    val data = mutableListOf<FactoryListBean>()

/**
 * Receives the factory_id of the row whose llItem was tapped.
 */
interface OnClick{
    fun onItemClick(factory_id : Int)
}


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.manu_item_manu_home, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data!![position]

        // Uses the first main image, or an empty string when the bean has no images.
        GlideCornerUtil.setHttpCornerImage(context, bean.main_image.getOrElse(0) { "" }, holder.img)
        holder.tvFactoryName.text =  bean.company_name
        holder.tvYongPing.text =  bean.trade_text
        holder.tvCity.text =  bean.area_text
       // The last argument counts characters from the end that setSpannableString greys out. For
       // example, "120 ㎡" with 1 colours only the unit.
       setSpannableString(holder.tvPf, bean.area.toString() + " ㎡",1)
        setSpannableString(holder.tvPersonNum, bean.employee.toString() + " 人",1)
        // A count of 3 covers exactly the three-character label after the space, so "35% 响应率"
        // keeps "35%" in the default colour.
        setSpannableString(holder.tvXyl, bean.consult_ratio.toString() + "% 响应率",3)
        setSpannableString(holder.tvYxkh, bean.consult_num.toString() + " 意向客户",4)
        // The ratio is rounded to two decimals, so 12.5 shows as "12.50% 回头率".
        setSpannableString(holder.tvHtl, String.format("%.2f",bean.second_order_ratio) + "% 回头率",3)

        // The tag adapter starts with an empty list. The bean's tags are swapped in just below, so
        // this must run first for the adapter to exist.
        holder.tag_flow_layout.setAdapter(object : TagAdapter<String>(ArrayList()) {
            override fun getView(parent: FlowLayout?, position: Int, t: String): View {
                val view = LayoutInflater.from(context).inflate(R.layout.item_bq, holder.tag_flow_layout , false)
                val tv = view.findViewById<TextView>(R.id.tv_bq)
                 if (tv != null) {
                     tv.text = t
                 }
                return view
            }
        })
        holder.tag_flow_layout.adapter.mTagDatas = bean.tag_text
        // Without this call the flow layout would keep drawing the empty list it was created with.
        holder.tag_flow_layout.adapter.notifyDataChanged()

        // Dark-background style shows up to four goods thumbnails
        if (uiType == "工厂列表样式-深色背景"){
           val adapter = ImgsAdapter3(context)
            adapter.data.clear()
            var list = mutableListOf<String>()
            // Only the first four goods are used, and the "more" label appears. With 6 goods, 4
            // are taken and tv_more is visible; with 3, all 3 are taken and tv_more is hidden;
            // with 0, the whole section is hidden. Goods with no images add nothing, so fewer
            // thumbnails than goods can appear.
            if (bean.goods.size>4){
                visible(holder.ll_ckgd)
                bean.goods.subList(0,4).map {
                    if (it.images != null && it.images.size > 0)  list.add(it.images[0])
                }
                visible(holder.tv_more)
            }else if (bean.goods.size>0){
                visible(holder.ll_ckgd)
                bean.goods.map {
                    if (it.images != null && it.images.size > 0)  list.add(it.images[0])
                }
                gone(holder.tv_more)
            }else{
                gone(holder.ll_ckgd)
            }

            adapter.data!!.addAll(list)
              val rcvImg = holder.recy_goods
            // Four columns match the cap of four thumbnails, so they fit on one row.
            rcvImg.layoutManager = GridLayoutManager(rcvImg.context, 4)
            // Holders are reused, so the divider is added only while the list has none. Without
            // the check, every rebind would stack another one.
            if (holder.recy_goods.itemDecorationCount <= 0) rcvImg.addItemDecoration(RecycleViewDivider(rcvImg.context, HORIZONTAL, 5, R.color.cffffff))
            rcvImg.adapter = adapter
        }else{
            holder.ll_ckgd.visibility = View.GONE
        }




        // The listener captures this bind's bean. Rebinding a recycled holder replaces it, so taps
        // always report the row currently shown.
        holder.llItem.setOnClickListener {
            onClick?.onItemClick(bean.factory_id)
        }
    }


    /**
     * Greys the last len characters of str, from str.length - len to the end, and shows the result
     * in tv. len must not exceed str.length, or the span start becomes negative.
     */
    private fun setSpannableString(tv: TextView, str: String, len: Int) {
        val spannableString = SpannableStringBuilder(str)
        spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.ca0a2ad)), str.length - len, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = spannableString
    }


    /**
     * Looks up every child view once per inflated item, so binding reuses these references instead
     * of searching again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var llItem: LinearLayout = itemView.findViewById(R.id.llItem)
        var img: EaseImageView = itemView.findViewById(R.id.img)
        var tvFactoryName: TextView = itemView.findViewById(R.id.tvFactoryName)
        var tvYongPing: TextView = itemView.findViewById(R.id.tvYongPing)
        var tvPf: TextView = itemView.findViewById(R.id.tvPf)
        var tvPersonNum: TextView = itemView.findViewById(R.id.tvPersonNum)
        var tvCity: TextView = itemView.findViewById(R.id.tvCity)

        var tvXyl: TextView = itemView.findViewById(R.id.tvXyl)
        var tvYxkh: TextView = itemView.findViewById(R.id.tvYxkh)
        var tvHtl: TextView = itemView.findViewById(R.id.tvHtl)
        val tag_flow_layout: TagFlowLayout = itemView.findViewById(R.id.tag_flow_layout)

        var ll_ckgd: RelativeLayout = itemView.findViewById(R.id.ll_ckgd)
        var recy_goods: XRecyclerView = itemView.findViewById(R.id.recy_goods)
        var tv_more: TextView = itemView.findViewById(R.id.tv_more) // 查看更多

     }


}
