/*
 * Binds enquiry records into list rows showing demand type, product title, quantity, unit price
 * and expected delivery, plus a status line, an avatar and one action button. The uiType label
 * chooses between two forms of the lower half. One shows the chat count and publisher with a
 * details button; the other shows progress status and interested parties with a button to the chat
 * list. Rows are made in onCreateViewHolder and filled in onBindViewHolder, which reads data by
 * position. Tapping the row itself opens the enquiry detail screen in either form.
 */
package com.zalvolio.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.easeui.widget.EaseImageView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.activity.DemandChatListActivity
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuInquiryDetailActivity
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.setTextColor2
import com.zalvolio.haochang.base.wedgit.WLinearLayout
import com.zalvolio.haochang.base.wedgit.WTextView
import java.text.DecimalFormat

class MainDemandListAdapter(
    val context: Context,
    val data: List<EnquiryBean>,
    val uiType: String? = null,
    var onClick: OnClick? = null
) : RecyclerView.Adapter<MainDemandListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(com.zalvolio.haochang.R.layout.main_item_main_demand_list, parent, false)
        return ViewHolder(inflate)
    }

    /**
     * Every text and listener is set again on each bind, so a recycled row never keeps the
     * previous item's values or click target.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = data[position]

        // Elvis binds tighter than ==, so this reads (type ?: 0) == 1: type 1 gives the
        // goods-sourcing label, while null or any other value gives the contract-manufacturing
        // label.
        holder.tv_title.text =
            if (model.type ?: 0 == 1) "找货源 | ${model.title}" else "找代工 | ${model.title}"
        GlideCornerUtil.setHttpImage(context, model.images.get2(0), holder.img)
        holder.tv_xqlx.text = if (model.type ?: 0 == 1) "找货源" else "找代工"
        holder.tv_cpmc.text = model.title
        holder.tv_cgsl.text = "${model.quantity}件"
        // Always two decimals, for example a price of 12.5 shows as "12.50元".
        holder.tv_djsx.text = "${DecimalFormat("0.00").format(model.price)}元"
        holder.tv_qwjh.text = model.lead_date

        // Only this exact label selects the details form; null or any other uiType falls to the
        // status form in the else branch.
        if (uiType == "需求单列表样式-展示详情按钮") {
            holder.tv_num.text = "${model.view_num}人已洽谈"
            holder.tv_num.setTextColor2(R.color.c0f375a)
            GlideCornerUtil.setHttpImage(context, model.avatar, holder.avatar)
            holder.tv_name.text = model.nickname
            holder.btn_ckxq.text = "查看详情"
            holder.btn_ckxq.setOnClickListener {
                ManuInquiryDetailActivity.start(context, model.enquiry_id ?: 0)
            }
        } else {
            // Status 0 means still in progress; any other value is shown as ended.
            if (model.status != 0) {
                holder.tv_num.text = "已结束"
                holder.tv_num.setTextColor2(R.color.c0f375a)
            } else {
                holder.tv_num.text = "进行中"
                holder.tv_num.setTextColor2(R.color.cf9c03d)
            }
            GlideCornerUtil.setHttpImage(context, model.issuers?.avatar, holder.avatar)
            // Read as (length ?: 0) > 0. A null issuer or empty nickname clears the name
            // line.
            if (model.issuers?.nickname?.length ?: 0 > 0) {
                // With nickname "A" and total 3 this reads "A等3人有意向".
                holder.tv_name.text = "${model.issuers?.nickname}等${model.issuers?.total}人有意向"
            } else {
                holder.tv_name.text = ""
            }
            holder.btn_ckxq.text = "洽谈列表"
            holder.btn_ckxq.setOnClickListener {
                DemandChatListActivity.start(context, model.enquiry_id ?: 0)
            }

        }

        // Row taps open the enquiry detail in both forms; a missing enquiry_id is passed as 0.
        holder.ll_item.setOnClickListener {
            ManuInquiryDetailActivity.start(context, model.enquiry_id ?: 0)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up every child view once per inflated row, so later binds of a recycled row do not
     * search the view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ll_item: WLinearLayout = view.findViewById(R.id.ll_item)
        var tv_title: TextView = view.findViewById(R.id.tv_title)
        var tv_num: TextView = view.findViewById(R.id.tv_num)
        var img: ImageView = view.findViewById(R.id.img)
        var tv_xqlx: TextView = view.findViewById(R.id.tv_xqlx)
        var tv_cpmc: TextView = view.findViewById(R.id.tv_cpmc)
        var tv_cgsl: TextView = view.findViewById(R.id.tv_cgsl)
        var tv_djsx: TextView = view.findViewById(R.id.tv_djsx)
        var tv_qwjh: TextView = view.findViewById(R.id.tv_qwjh)
        var avatar: EaseImageView = view.findViewById(R.id.avatar)
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var btn_ckxq: WTextView = view.findViewById(R.id.btn_ckxq)
    }

    public interface OnClick {

    }
}
