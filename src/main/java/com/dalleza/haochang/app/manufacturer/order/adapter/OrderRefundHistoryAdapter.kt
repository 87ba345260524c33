/*
 * Renders a refund negotiation timeline, one row per RefundHistoryBean in data, using the
 * order_item_refund_history layout. Callers fill the public data list and must notify the adapter
 * themselves, because nothing here does. onBindViewHolder first resets the visibility of the
 * shared views, since holders are recycled. It then branches on type and, for type 0, on
 * status_code to pick the image source and the text of the three lines. Image lists appear in a
 * nested four-column grid backed by a new ImgsAdapter on each bind.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ImgsAdapter
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.myrecyclerview.XRecyclerView
import com.hyphenate.easeui.widget.EaseImageView

class OrderRefundHistoryAdapter(
    val context: Context
) : RecyclerView.Adapter<OrderRefundHistoryAdapter.ViewHolder>() {

    /**
     * Row order is timeline order. For status 8, onBindViewHolder checks whether a row is the last
     * one in this list.
     */
    val data: MutableList<RefundHistoryBean> = ArrayList()

    /**
     * Type 0 rows read the negotiation fields and choose their content by status_code. Type 1 rows
     * read only the ss* fields.
     */
    data class RefundHistoryBean(
        var type: Int = 0,// 0协商信息 1 售后信息

        var status_code: Int? = null,//协商

        var description: String? = null,
        var create_time: String? = null,
        var avatar: String? = null,
        var refund_amount: String? = null,
        var refund_desc: String? = null,
        var user_desc: String? = null,
        var images: List<String>? = null,
        var company_logo: String? = null,
        var factory_receiver: String? = null,
        var factory_mobile: String? = null,
        var factory_address: String? = null,
        var freight_company: String? = null,
        var delivery_number: String? = null,
        var avatar32: String? = null,

        var ssTitle: String?=null,
        var ssTime: String?=null,
        var ssContent: String?=null,
        var ssImgs: List<String>?=null,


        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.order_item_refund_history, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each child view once per inflated row. The layout must contain every id listed
     * here.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var img: EaseImageView
        var tv_description: TextView
        var tv_create_time: TextView
        var tv_1: TextView
        var tv_2: TextView
        var btn_fz: TextView
        var tv_3: TextView
        var recyclerView: XRecyclerView

        init {
            img = view.findViewById(R.id.img)
            tv_description = view.findViewById(R.id.tv_description)
            tv_create_time = view.findViewById(R.id.tv_create_time)
            tv_1 = view.findViewById(R.id.tv_1)
            tv_2 = view.findViewById(R.id.tv_2)
            btn_fz = view.findViewById(R.id.btn_fz)
            tv_3 = view.findViewById(R.id.tv_3)
            recyclerView = view.findViewById(R.id.recyclerView)
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The reset is needed because a recycled holder keeps its earlier state. Without it, a row
     * that was last bound as status 4 would still show the copy button, and a status 8 row would
     * still hide tv_2 and tv_3.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        gone(holder.recyclerView)
        gone(holder.btn_fz)
        visible(holder.tv_1)
        visible(holder.tv_2)
        visible(holder.tv_3)
        val bean = data[position]

        if (bean.type == 0) {
            holder.tv_description.text = bean.description
            holder.tv_create_time.text = bean.create_time
            // Only codes 1, 2, 4, 8 and 32 set the image and the detail lines. Any other code sets
            // just the description and the time.
            when (bean.status_code) {
                //退款申请
                1 -> {
                    // A null avatar is passed to the image loader as an empty string.
                    GlideCornerUtil.setHttpCornerImage(context, bean.avatar ?: "", holder.img)
                    holder.tv_1.text = "退款金额：¥${bean.refund_amount}"
                    holder.tv_2.text = "申请原因：${bean.refund_desc}"
                    holder.tv_3.text = "描述凭证：${bean.user_desc}"
                    // The grid appears only when the list has at least one URL. An empty list
                    // keeps the grid hidden, as the reset left it.
                    if (bean.images.isNullOrEmpty()){
                        gone(holder.recyclerView)
                    }else{
                        visible(holder.recyclerView)
                        // A fresh adapter and layout manager are attached on every bind, so a
                        // recycled row never keeps another row's images.
                        val imgsAdapter = ImgsAdapter(context)
                        imgsAdapter.data.clear()
                        imgsAdapter.data.addAll(bean.images?: ArrayList())
                        holder.recyclerView.let {
                            it.layoutManager = GridLayoutManager(it.context, 4)
                            it.adapter = imgsAdapter
                        }
                    }
                }
                //工厂同意
                2 -> {
                    GlideCornerUtil.setHttpCornerImage(context, bean.company_logo ?: "", holder.img)
                    holder.tv_1.text = "退货地址：${bean.factory_address ?: ""}"
                    // Missing parts become empty text. With a receiver but no mobile, the line
                    // ends in the full-width parentheses with only a space inside.
                    holder.tv_2.text = "收件人：${bean.factory_receiver ?: ""}（${bean.factory_mobile ?: ""} ）"
                    holder.tv_3.text = "备注：请按工厂退货地址在7天内退回，并填写正确的退货单号，退货请不要使用到附件。"
                }
                //用户邮寄快递
                4 -> {
                    GlideCornerUtil.setHttpCornerImage(context, bean.avatar ?: "", holder.img)
                    holder.tv_1.text = "快递公司：${bean.freight_company ?: ""}"
                    holder.tv_2.text = "快递单号：${bean.delivery_number ?: ""}"
                    gone(holder.tv_3)
                    // 展示退款操作的快递公司和快递单号，并可复制单号
                    visible(holder.btn_fz)
                    // The listener is replaced on each bind, so the button copies this bean's
                    // delivery_number, which may be null.
                    holder.btn_fz.setOnClickListener {
                        SoftInputUtil.clipboard(context, bean.delivery_number)
                    }
                }
                //商家退款
                8 -> {
                    GlideCornerUtil.setHttpCornerImage(context, bean.company_logo ?: "", holder.img)
                    // Only the final row of status 8 reads as refund success. For example, with
                    // three rows, a status 8 row at position 2 shows success and one at position 1
                    // shows goods received.
                    if (position == data.size - 1){
                        holder.tv_1.text = "备注：退款成功"
                    }else{
                        holder.tv_1.text = "备注：已收到买家发出的货物，符合协商内容。"
                    }
                    gone(holder.tv_2)
                    gone(holder.tv_3)
                }
                //商家拒绝退款
                32 -> {
                    // Uses avatar32 and a fixed title, and moves the server description into tv_1.
                    GlideCornerUtil.setHttpCornerImage(context, bean.avatar32 ?: "", holder.img)
                    holder.tv_description.text = "商家拒绝退款"
                    holder.tv_1.text = bean.description
                    gone(holder.tv_2)
                    gone(holder.tv_3)
                }

            }
        }else  if (bean.type == 1) {
            // After-sales rows always show the app launcher icon instead of a remote image.
            holder.img.setImageResource(R.mipmap.ic_launcher)
            holder.tv_description.text = bean.ssTitle
            holder.tv_create_time.text = bean.ssTime
            holder.tv_1.text = bean.ssContent
            if (bean.ssImgs.isNullOrEmpty()){
                gone(holder.recyclerView)
            }else{
                visible(holder.recyclerView)
                val imgsAdapter = ImgsAdapter(context)
                imgsAdapter.data.clear()
                imgsAdapter.data.addAll(bean.ssImgs?: ArrayList())
                holder.recyclerView.let {
                    it.layoutManager = GridLayoutManager(it.context, 4)
                    it.adapter = imgsAdapter
                }
            }

            // Only tv_1 carries text for after-sales rows, so the other two lines are hidden.
            gone(holder.tv_2)
            gone(holder.tv_3)

        }


    }


}
