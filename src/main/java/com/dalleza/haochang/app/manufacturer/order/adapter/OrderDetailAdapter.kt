/*
 * Binds each OrderDetailFactory in data to one order card. The card shows money lines formatted to
 * two decimals, the ly text, a header and body chosen by type, and a company line chosen by
 * userIdentity. Type 1 fills the single-item views in ll_dz1 and ll_dz2 directly. Type 0 builds a
 * nested OrderDetailSpecAdapter over goodsList2 and passes its after-sale callbacks, tagged with
 * the order's status, out through onClick. Callers fill data and notify the adapter themselves.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.GlideCornerUtil

import java.text.DecimalFormat

/**
 * With a null onClick, taps on rl_ly and the nested after-sale actions do nothing; a userIdentity
 * of "工厂" also blocks the rl_ly callback and shows nickname instead of company_name.
 */
class OrderDetailAdapter(val context: Context, val onClick: OrderConfirmAdapter.OnClick?=null,val userIdentity:String?=null) :
    RecyclerView.Adapter<OrderDetailAdapter.ViewHolder>() {
    /**
     * Rows are read from this list by position, so a change shows only after the caller notifies
     * the adapter.
     */
    val data = mutableListOf<OrderDetailFactory>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.order_item_order_detail, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // Null amounts fall back to 0.0 so the formatter always gets a number; for example, a null
        // coupon_amount is shown as -¥0.00.
        var factory_yf=bean.yf ?:0.0
        var factory_ddze=bean.ddze?:0.0
        var factory_coupon_amount=bean.coupon_amount?:0.0
        // remain_amount is inserted as it is, without the 0.00 pattern used for the other amounts.
        holder.tv_ye.text="-¥${bean.remain_amount}"
        // The 0.00 pattern always gives two decimals: 12.5 becomes 12.50 and 3 becomes 3.00.
        holder.tv_spje.text="¥${DecimalFormat("0.00").format(factory_ddze).toString()}"
        holder.tv_yhje.text="-¥${DecimalFormat("0.00").format(factory_coupon_amount).toString()}"
        holder.tv_yf.text="+¥${DecimalFormat("0.00").format(factory_yf).toString()}"
        holder.tv_ddze.text="¥${DecimalFormat("0.00").format(bean.pay_amount ?: 0.0).toString()}"
        // If a status is present and ly is null or empty, the text and the hint are cleared. In
        // every other case ly itself is shown.
        if (bean.order_status!=null&&(bean.ly==null||bean.ly?.isEmpty()==true)){
            holder.tv_ly.text=""
            if (bean.order_status==1){
                if (bean.order_status==0){
                    holder.tv_ly.text=bean.ly
                }else{
                    holder.tv_ly.hint=""
                }
            }else{
                holder.tv_ly.hint=""
            }
        } else {
            holder.tv_ly.text=bean.ly
        }
        // The listener is set again on every bind, so a recycled holder reports the bean it is
        // bound to now; a null type or factory_id is sent as 0.
        holder.rl_ly.setOnClickListener {
            if(userIdentity!="工厂"){
                onClick?.onLyClick(bean.type ?:0,bean.factory_id ?:0)
            }
        }
        // Types other than 1 and 0 change no header or body view, so those views keep whatever a
        // previously bound item set on this holder.
        when (bean.type) {
            1->{
                holder.tv_dzd.text="定制单"
                //定制单
                holder.tv_dzd.visibility=View.VISIBLE
                holder.ll_dz1.visibility=View.VISIBLE
                holder.ll_dz2.visibility=View.VISIBLE
                holder.recyclerView.visibility=View.GONE
                // The kind count is fixed at 1 here, and jgsl is appended as raw text rather than
                // summed.
                holder.tv_z.text="共1种"+bean.jgsl+"件"

                GlideCornerUtil.setHttpCornerImage(context, bean.avatar, holder.img_goods   )
                holder.tv_goods_name.text=bean.title
                holder.tv_jgfs.text=bean.jgfs
                holder.tv_jglx.text=bean.jglx
                holder.tv_djjg.text="¥${bean.djjg}/件"
                holder.tv_jgsl.text=bean.jgsl
                holder.tv_qwjq.text=bean.qwjq
            }
            0->{
                //普通订单
                if (bean.contract_available==1){
                    holder.tv_dzd.visibility=View.VISIBLE
                    holder.tv_dzd.text="合同订单"
                }else{
                    holder.tv_dzd.visibility=View.GONE
                }
                holder.ll_dz1.visibility=View.GONE
                holder.ll_dz2.visibility=View.GONE
                holder.recyclerView.visibility=View.VISIBLE
                // Null quantities count as zero; for example, quantities 2, null and 3 give a sum
                // of 5 across three kinds.
                var sum=0
                for (goods in bean.goodsList2 ?: mutableListOf()) {
                    sum+=goods.quantity ?:0
                }
                holder.tv_z.text="共${bean.goodsList2?.size?:0}种${sum}件"
                // A new layout manager and nested adapter are made on every bind, so the inner
                // list shows only this bean's goodsList2 and no rows from a recycled holder.
                holder.recyclerView.layoutManager = LinearLayoutManager(holder.recyclerView.context)
                val adapter = OrderDetailSpecAdapter(context, object :OrderDetailSpecAdapter.OnClick{
                    override fun onAfterSale(order_no: String, order_goods_sku_id: Int) {
                        // A null order_status is sent up as -1, in both this callback and the
                        // detail callback below.
                        onClick?.onAfterSale(order_no,bean.order_status ?:-1,order_goods_sku_id)
                    }

                    override fun onAfterSaleDetail(order_refund_id: Int) {
                        onClick?.onAfterSaleDetail(order_refund_id,bean.order_status ?:-1)
                    }

                })
                adapter.data.clear()
                // The order-level fields are copied into the nested adapter so its rows can read
                // the order's receive time, status, identity and contract flag; a null
                // contract_available becomes 0.
                adapter.receive_time=bean.receive_time
                adapter.order_status=bean.order_status
                adapter.userIdentity=userIdentity
                adapter.is_contract_order=bean.contract_available?:0
                adapter.data.addAll(bean.goodsList2?: mutableListOf())
                holder.recyclerView.adapter = adapter
            }
        }
        // The company line depends only on userIdentity: "工厂" shows nickname, and any other value,
        // including null, shows company_name.
        if (userIdentity=="工厂"){
            holder.tv_company_name.text=bean.nickname
        }else{
            holder.tv_company_name.text=bean.company_name
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_company_name: TextView = view.findViewById(R.id.tv_company_name)
        var tv_z: TextView = view.findViewById(R.id.tv_z)
        var rl_ly: RelativeLayout = view.findViewById(R.id.rl_ly)
        var tv_spje: TextView = view.findViewById(R.id.tv_spje)
        var tv_yhje: TextView = view.findViewById(R.id.tv_yhje)
        var tv_yf: TextView = view.findViewById(R.id.tv_yf)
        var tv_ddze: TextView = view.findViewById(R.id.tv_ddze)
        var recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        var tv_ly: TextView = view.findViewById(R.id.tv_ly)
        var tv_ye: TextView = view.findViewById(R.id.tv_ye)
        var tv_dzd: TextView = view.findViewById(R.id.tv_dzd)
        var ll_dz1: LinearLayout = view.findViewById(R.id.ll_dz1)
        var ll_dz2: LinearLayout = view.findViewById(R.id.ll_dz2)
        var img_goods: ImageView = view.findViewById(R.id.img_goods)
        var tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        var tv_jgfs: TextView = view.findViewById(R.id.tv_jgfs)
        var tv_jglx: TextView = view.findViewById(R.id.tv_jglx)
        var tv_djjg: TextView = view.findViewById(R.id.tv_djjg)
        var tv_jgsl: TextView = view.findViewById(R.id.tv_jgsl)
        var tv_qwjq: TextView = view.findViewById(R.id.tv_qwjq)
    }

    /**
     * The methods match, in shape, the calls this adapter makes on onClick. They pass the order
     * status with each after-sale action, and the type and factory id for the ly row.
     */
    interface OnClick {
        fun onAfterSale(order_no: String, order_status: Int,order_goods_sku_id:Int)

        //售后详情
        fun onAfterSaleDetail(order_refund_id: Int,order_status: Int)

        fun onLyClick(type: Int,factory_id: Int)

    }
}
