/*
 * Binds factory cards, each with an image, name, trade and city texts, figures whose trailing
 * label is greyed, and a row of tags. Each item's isShow chooses between two modes. When isShow is
 * set, a checkbox shows and tapping the card flips isCheck on the item itself. Otherwise the tap
 * passes factory_id to the OnClick listener. Callers fill and change data directly.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.hyphenate.easeui.widget.EaseImageView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class CollectFactoryListAdapter(
    val context: Context,
    var onClick: OnClick? = null
) : RecyclerView.Adapter<CollectFactoryListAdapter.ViewHolder>() {
    /**
     * Nothing in this class changes the list's contents, so whoever adds or removes items must
     * call the matching notify method.
     */
    val data: MutableList<FactoryListBean> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.user_item_collect_factory,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // The first entry of main_image is shown; an empty list loads an empty url instead.
        GlideCornerUtil.setHttpCornerImage(context, bean.main_image.firstOrNull() ?: "", holder.img)
        holder.tvFactoryName.text = bean.company_name
        holder.tvYongPing.text = bean.trade_text // 用品类型文本
        holder.tvCity.text = bean.area_text // 所在城市
        // Only the last character, the unit ㎡, is greyed: an area of 500 gives "500 ㎡" with just
        // "㎡" coloured.
        setSpannableString(holder.tvPf, "${bean.area} ㎡", 1) // 产房面积
        setSpannableString(holder.tvPersonNum, "${bean.employee} 人", 1) // 人员数量
        // Counts of 3 and 4 grey exactly the label words: "95% 响应率" colours "响应率" and "12 意向客户"
        // colours "意向客户".
        setSpannableString(holder.tvXyl, "${bean.consult_ratio}% 响应率", 3) // 响应率
        setSpannableString(holder.tvYxkh, "${bean.consult_num} 意向客户", 4) // 意向客户数量
        // The ratio is rounded to two decimals, so 3.5 shows as "3.50% 回头率".
        setSpannableString(holder.tvHtl, "${String.format("%.2f", bean.second_order_ratio)}% 回头率", 3) // 回头率
        // A new tag adapter is made on every bind and then given bean.tag_text, so a recycled
        // holder never keeps an earlier item's tags. Each tag inflates item_bq and puts its text
        // in tv_bq.
        holder.tag_flow_layout.adapter = object : TagAdapter<String>(ArrayList()) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: String
            ): View {
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_bq,
                        holder.tag_flow_layout, false
                    )
                view.findViewById<TextView>(R.id.tv_bq)?.text = t
                return view
            }
        }
        (holder.tag_flow_layout.adapter as TagAdapter<String>).setmTagDatas(bean.tag_text)
        // The checkbox appears only in selection mode, and its icon follows isCheck so a rebound
        // row shows the stored choice.
        holder.img_cb.visibility = if (bean.isShow) View.VISIBLE else View.GONE
        holder.img_cb.setImageResource(if (bean.isCheck) R.drawable.icon_cb_checked else R.drawable.icon_cb_uncheck)
        // The listener holds the bean bound here, and each bind replaces it, so a tap acts on the
        // item the row shows now.
        holder.llItem.setOnClickListener {
            if (bean.isShow) {
                bean.isCheck = !bean.isCheck
                // Only this icon is redrawn and no notify is sent, since the item's other views do
                // not depend on isCheck.
                holder.img_cb.setImageResource(if (bean.isCheck) R.drawable.icon_cb_checked else R.drawable.icon_cb_uncheck)
            } else
                onClick?.onItemClick(bean.factory_id)

        }
    }

    // 设置文本局部文本颜色 tv:文本框 content:内容 len:从结尾向前高亮的个数
    private fun setSpannableString(tv: TextView, content: String, len: Int) {
        // Colours from content.length - len to the end. len must not exceed the text length, or
        // setSpan rejects the range.
        val ss = SpannableStringBuilder(content)
        ss.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.ca0a2ad)),
            content.length - len,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = ss
    }

    /**
     * Each view is looked up once when the holder is made. Every id must exist in
     * user_item_collect_factory, because the properties are non-null.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var llItem: LinearLayout = view.findViewById(R.id.llItem)
        var img_cb: ImageView = view.findViewById(R.id.img_cb)
        var img: EaseImageView = view.findViewById(R.id.img)
        var tvFactoryName: TextView = view.findViewById(R.id.tvFactoryName)
        var tvYongPing: TextView = view.findViewById(R.id.tvYongPing)
        var tvPf: TextView = view.findViewById(R.id.tvPf)
        var tvPersonNum: TextView = view.findViewById(R.id.tvPersonNum)
        var tvCity: TextView = view.findViewById(R.id.tvCity)
        var tvXyl: TextView = view.findViewById(R.id.tvXyl)
        var tvYxkh: TextView = view.findViewById(R.id.tvYxkh)
        var tvHtl: TextView = view.findViewById(R.id.tvHtl)
        val tag_flow_layout: TagFlowLayout = view.findViewById(R.id.tag_flow_layout)
    }

    /**
     * Called only when a card is tapped outside selection mode, with that card's factory_id.
     */
    interface OnClick {
        fun onItemClick(factory_id: Int)
    }
}
