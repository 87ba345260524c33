/*
 * Shows a refund history as a list of entries. Callers fill the public data list, and each row is
 * built from one RefundHistoryBean. Binding sets the description and time first. It then switches
 * on status_code to choose whether the row image is the avatar or the company logo, and to decide
 * what the three text lines, the image grid and the copy button show. Holders are recycled, so
 * each bind resets visibility before the status branch changes it.
 */
package com.zalvolio.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.easeui.widget.EaseImageView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.adapter.ImgsAdapter
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.SoftInputUtil
import com.zalvolio.myrecyclerview.XRecyclerView

class OrderRefundHistoryAdapter(val context: Context) : RecyclerView.Adapter<OrderRefundHistoryAdapter.ViewHolder>(){
    /**
     * Callers change this list directly, and the adapter never notifies itself of the change, so
     * the caller must trigger a refresh after editing it.
     */
    val data = mutableListOf<RefundHistoryBean>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.order_item_refund_history,parent,false))
    }
    override fun getItemCount(): Int {
        return data.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Restore the default visibility, because a recycled holder keeps the state of its last
        // row. Without this, a copy button shown for a status-4 row would still appear on a later
        // status-1 row.
        holder.recyclerView.visibility=View.GONE
        holder.btn_fz.visibility=View.GONE
        holder.tv_1.visibility=View.VISIBLE
        holder.tv_2.visibility=View.VISIBLE
        holder.tv_3.visibility=View.VISIBLE
        // For a status code outside 1, 4, 8 and 2, url stays empty and the text lines keep
        // whatever the holder last showed.
        var url=""
        val bean=data[position]
        holder.tv_description.text=bean.description
        holder.tv_create_time.text=bean.create_time
        when(bean.status_code){
            1->{
                url=bean.avatar ?: ""
                holder.tv_1.text="退款金额：¥"+bean.refund_amount
                holder.tv_2.text="申请原因："+bean.refund_desc
                holder.tv_3.text="描述凭证："+bean.user_desc
                holder.recyclerView.visibility=View.VISIBLE
                // A new ImgsAdapter and a four-column grid are built on every bind of a status-1
                // row. When images is null, the grid is empty.
                val adapter = ImgsAdapter(context)
                adapter.data.clear()
                adapter.data.addAll(bean.images?: arrayListOf())
                holder.recyclerView.layoutManager = GridLayoutManager(holder.recyclerView.context,4)
                holder.recyclerView.adapter = adapter
            }
            4->{
                url=bean.avatar ?: ""
                holder.tv_1.text="快递公司："+(bean.freight_company ?: "")
                holder.tv_2.text="快递单号："+(bean.delivery_number ?: "")
                holder.tv_3.visibility=View.GONE
                holder.btn_fz.visibility=View.VISIBLE
                // The listener captures this row's bean, so rebinding the holder replaces it with
                // the new row's delivery number.
                holder.btn_fz.setOnClickListener {
                    SoftInputUtil.clipboard(context,bean.delivery_number)
                }
            }
            8->{
                url=bean.company_logo ?: ""
                // The status-8 note depends on position. Only the last entry shows refund success;
                // for example, a status-8 entry at position 1 of 3 shows the goods-received note
                // instead.
                if (position==data.size-1){
                    holder.tv_1.text="备注：退款成功"
                }else{
                    holder.tv_1.text="备注：已收到买家发出的货物，符合协商内容。"
                }
                holder.tv_2.visibility=View.GONE
                holder.tv_3.visibility=View.GONE
            }
            2->{
                url=bean.company_logo ?: ""
                holder.tv_1.text="退货地址："+(bean.factory_address?:"")
                holder.tv_2.text="收件人："+(bean.factory_receiver?:"")+"（"+(bean.factory_mobile?:"")+" ）"
                holder.tv_3.text="备注：请按工厂退货地址在7天内退回，并填写正确的退货单号，退货请不要使用到付件。"
            }
        }
        // This call sits after the when, so every row loads an image, including rows with an
        // unmatched status.
        GlideCornerUtil.setHttpCornerImage(context,url,holder.img)
    }
    /**
     * Every field is nullable and defaults to null, so a partial record still builds. Which fields
     * are read depends on status_code.
     */
    data class RefundHistoryBean(
        var status_code:Int?=null,
        var description:String?=null,
        var create_time:String?=null,
        var avatar:String?=null,
        var refund_amount:String?=null,
        var refund_desc:String?=null,
        var user_desc:String?=null,
        var images:List<String>?=null,
        var company_logo:String?=null,
        var factory_receiver:String?=null,
        var factory_mobile:String?=null,
        var factory_address:String?=null,
        var freight_company:String?=null,
        var delivery_number:String?=null
    )
    /**
     * Each view is looked up once, when the holder is created, and reused on every rebind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: EaseImageView = view.findViewById(R.id.img)
        var tv_description: TextView = view.findViewById(R.id.tv_description)
        var tv_create_time: TextView = view.findViewById(R.id.tv_create_time)
        var tv_1: TextView = view.findViewById(R.id.tv_1)
        var tv_2: TextView = view.findViewById(R.id.tv_2)
        var btn_fz: TextView = view.findViewById(R.id.btn_fz)
        var tv_3: TextView = view.findViewById(R.id.tv_3)
        var recyclerView: XRecyclerView = view.findViewById(R.id.recyclerView)
    }
}
