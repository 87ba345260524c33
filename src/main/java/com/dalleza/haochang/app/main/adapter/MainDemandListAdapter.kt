/*
 * Turns a caller-supplied list of EnquiryBean into rows of one fixed layout, picking one of two
 * row styles by uiType. A uiType equal to the "my demand list" style string gives one style, and
 * any other value, including the default null, gives the other. Each style sets its own avatar
 * source, viewer text, date row and action button, and the action button opens a different
 * activity with the enquiry id. A tap on the whole row is passed to onClick. The adapter reads
 * data by position and keeps no copy, so callers that change the list must notify the adapter.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.activity.DemandChatListActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuInquiryDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.haochang.base.wedgit.WTextView
import com.hyphenate.easeui.widget.EaseImageView

import java.text.DecimalFormat

class MainDemandListAdapter(
    val context: Context,
    val data: MutableList<EnquiryBean>,
    val uiType: String? = null,
    var onClick: OnClick? = null
) : RecyclerView.Adapter<MainDemandListAdapter.ViewHolder>() {
    interface OnClick {
        fun onItemClick(enquiry: EnquiryBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainDemandListAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.main_item_main_demand_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: MainDemandListAdapter.ViewHolder, position: Int) {
        val bean = data[position]
        // A null type counts as 0, so only type 1 gets the first label and every other value gets
        // the second.
        holder.tv_title.text = if ((bean.type ?: 0) == 1) "找现货" else "找代工"
        // The first entry of images is read through get2.
        GlideCornerUtil.setHttpImage(context, bean.images.get2(0), holder.img)
        holder.tv_cpmc.text = bean.title
        holder.tv_address.text = bean.address_city
        holder.tv_cgsl.text = "${bean.quantity}件"
        // The pattern always gives two decimals, so 12.5 shows as "12.50" and 3 as "3.00".
        holder.tv_djsx.text = DecimalFormat("0.00").format(bean.price)
        // This is an exact string match, so any other text, or no uiType at all, takes the else
        // branch.
        if (uiType == "需求单列表样式-我的需求单") {
            GlideCornerUtil.setHttpImage(context, bean.avatar, holder.avatar)
            holder.tv_name.text = "${bean.view_num}人"
            // Both branches set the visibility of both date rows because holders are recycled and
            // may still show the other style.
            holder.ll_qwjh.gone()
            holder.ll_qwjh2.visible()
            holder.tv_qwjh2.text = bean.lead_date
            holder.btn_ckxq.text = "查看详情"
            holder.btn_ckxq.setOnClickListener {
                // A missing enquiry_id is passed as 0.
                ManuInquiryDetailActivity.start(context, bean.enquiry_id ?: 0)
            }
        } else {
            GlideCornerUtil.setHttpImage(context, bean.issuers?.avatar, holder.avatar)
            holder.tv_name.text = "${bean.issuers?.total}人"
            // Only status 0 counts as ongoing. Any other value, null included, gets the ended
            // label and the other color.
            if (bean.status == 0) {
                holder.tv_num.text = "进行中"
                holder.tv_num.setTextColor2(R.color.cf9c03d)
            } else {
                holder.tv_num.text = "已结束"
                holder.tv_num.setTextColor2(R.color.c3a3c4b)
            }
            holder.ll_qwjh.visible()
            holder.ll_qwjh2.gone()
            holder.tv_qwjh.text = bean.lead_date
            holder.btn_ckxq.text = "洽谈列表"
            holder.btn_ckxq.setOnClickListener {
                DemandChatListActivity.start(context, bean.enquiry_id ?: 0)
            }
        }
        // The listener is set again on each bind so that it captures this position's bean. With no
        // onClick set, a tap does nothing.
        holder.ll_item.setOnClickListener {
            onClick?.onItemClick(bean)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * Views are found once when the holder is created, so each id must exist in the row layout, or
     * the non-null property assignment throws.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ll_item: WLinearLayout = view.findViewById(R.id.ll_item)
        var tv_title: TextView = view.findViewById(R.id.tv_title)
        var tv_address: TextView = view.findViewById(R.id.tv_address)
        var tv_num: TextView = view.findViewById(R.id.tv_num)
        var img: EaseImageView = view.findViewById(R.id.img)
        var tv_cpmc: TextView = view.findViewById(R.id.tv_cpmc)
        var tv_cgsl: TextView = view.findViewById(R.id.tv_cgsl)
        var tv_djsx: TextView = view.findViewById(R.id.tv_djsx)

        var ll_qwjh: LinearLayout = view.findViewById(R.id.ll_qwjh)
        var tv_qwjh: TextView = view.findViewById(R.id.tv_qwjh)
        var ll_qwjh2: LinearLayout = view.findViewById(R.id.ll_qwjh2)
        var tv_qwjh2: TextView = view.findViewById(R.id.tv_qwjh2)
        var avatar: EaseImageView = view.findViewById(R.id.avatar)
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var btn_ckxq: WTextView = view.findViewById(R.id.btn_ckxq)
    }
}
