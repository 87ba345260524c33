/*
 * Shows inquiry records as rows with a status label and clock icon, a rounded product image,
 * title, quantity, price and validity text. The records sit in a private list that callers reach
 * through getData. The only outward event is a tap on the progress button, which passes the
 * record's enquiry_id to the optional OnClick.
 */
package com.dalleza.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.setTextColor2
import com.hyphenate.easeui.widget.EaseImageView

class ManuInquiryListAdapter(
    val context: Context, var onClick: OnClick? = null
) : RecyclerView.Adapter<ManuInquiryListAdapter.ViewHolder>() {
    private val data: MutableList<EnquiryBean> = mutableListOf()

    interface OnClick {
        fun onCkjdClick(enquiry_id: Int?)
    }

    /**
     * Returns the backing list itself, typed read-only, not a copy, so anything added to the
     * adapter's list later shows through this reference.
     */
    fun getData(): List<EnquiryBean> {
        return data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(
            R.layout.manu_item_inquiry_list, parent, false
        )
        return ViewHolder(v)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvFactoryName: TextView = view.findViewById(R.id.tvFactoryName)
        val tvState: TextView = view.findViewById(R.id.tvState)
        val imgAvatar: EaseImageView = view.findViewById(R.id.imgAvatar)
        val tvGoodsName: TextView = view.findViewById(R.id.tvGoodsName)
        val tvNum: TextView = view.findViewById(R.id.tvNum)
        val tvPrice: TextView = view.findViewById(R.id.tvPrice)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val btn_ckjd: TextView = view.findViewById(R.id.btn_ckjd)
        val img: ImageView = view.findViewById(R.id.img)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // Status 0 shows the in-progress text in red with the first clock icon. Statuses 1 and -1
        // share the ended text, the dark color and the second clock icon.
        when(bean.status){
            0 ->{
                holder.tvState.text = "进行中"
                holder.tvState.setTextColor2(R.color.cFF5050)
                holder.img.setImageResource(R.drawable.icon_clock)
            }
            1 ->{
                holder.tvState.text = "询价结束"
                holder.tvState.setTextColor2(R.color.c3a3c4b)
                holder.img.setImageResource(R.drawable.icon_clock2)
            }
            -1 ->{
                holder.tvState.text = "询价结束"
                holder.tvState.setTextColor2(R.color.c3a3c4b)
                holder.img.setImageResource(R.drawable.icon_clock2)
            }
        }
        GlideCornerUtil.setHttpCornerImage(
            context, bean.images.get2(0), holder.imgAvatar
        )
        holder.tvGoodsName.text = bean.title
        // A null quantity shows as 0 and a null price as 0.0, since Float.toString always prints
        // at least one decimal place; a price of 12.5 shows as 12.5.
        holder.tvNum.text = (bean.quantity ?: 0).toString()
        holder.tvPrice.text = (bean.price ?: 0f).toString()
        holder.tvTime.text = "询价单有效期 ${bean.expire_date}"
        // Reassigned on each bind, so the callback gets the enquiry_id of the record now in this
        // row, which may be null.
        holder.btn_ckjd.setOnClickListener {
            onClick?.onCkjdClick(bean.enquiry_id)
        }


    }
}
