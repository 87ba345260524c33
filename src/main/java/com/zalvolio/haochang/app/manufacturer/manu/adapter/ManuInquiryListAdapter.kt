/*
 * Shows enquiries in a RecyclerView, one manu_item_inquiry_list row per EnquiryBean in data. Each
 * row gets a state label and icon chosen by status, an image, title, quantity, price and expiry
 * text. Its button passes the enquiry_id to OnClick.
 */
package com.zalvolio.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.easeui.widget.EaseImageView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.setTextColor2

class ManuInquiryListAdapter(val context: Context, var onClick: OnClick? = null) : RecyclerView.Adapter<ManuInquiryListAdapter.ViewHolder>() {
    /**
     * The adapter only reads this list. Updates appear after the caller notifies the adapter.
     */
    val data = mutableListOf<EnquiryBean>()

    interface OnClick{
        // Called with the tapped row's enquiry_id, which may be null.
        fun onCkjdClick(enquiry_id : Int?)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.manu_item_inquiry_list,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = data!![position]
         // Status 0 shows the red in-progress label with the clock icon. Statuses 1 and -1 share
         // the same ended label and grey icon. Any other value sets nothing here, so the label and
         // icon stay as the reused view last had them.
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

        GlideCornerUtil.setHttpCornerImage(context, bean.images.get2(0),holder.imgAvatar)
        holder.tvGoodsName.text =  bean.title
        // A null quantity shows as "0" and a null price as "0.0", so these fields are never left
        // blank.
        holder.tvNum.text =  (bean.quantity ?: 0).toString()
        holder.tvPrice.text =  (bean.price ?: 0f).toString()
        holder.tvTime.text =  "询价单有效期 " + bean.expire_date
        // The listener captures this bind's bean, so a recycled holder reports the enquiry it
        // currently shows.
        holder.btn_ckjd.setOnClickListener {
            onClick?.onCkjdClick(bean.enquiry_id)
        }
    }



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFactoryName: TextView = itemView.findViewById(R.id.tvFactoryName)
        val tvState: TextView = itemView.findViewById(R.id.tvState)
        val imgAvatar: EaseImageView = itemView.findViewById(R.id.imgAvatar)
        val tvGoodsName: TextView = itemView.findViewById(R.id.tvGoodsName)
        val tvNum: TextView = itemView.findViewById(R.id.tvNum)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val btn_ckjd: TextView = itemView.findViewById(R.id.btn_ckjd)
        val img: ImageView = itemView.findViewById(R.id.img)

    }

}
