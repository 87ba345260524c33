/*
 * Renders the goods lines of one order in a RecyclerView, one row per OrderGetGoodsListBean in
 * data. The host fills data and the public flags (uiType, userIdentity, order_status,
 * receive_time, is_contract_order) before binding, because onBindViewHolder reads them on every
 * bind. Each row shows the image, title, price, quantity and specs, plus an after-sale button, a
 * check box or a quantity stepper. Check and stepper taps change the bean in place and then call
 * OnClick, so the host reads the results back from data.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.dalleza.haochang.base.util.DateUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible

import java.text.DecimalFormat

/**
 * Description:订单详情
 *
 */
class OrderDetailSpecAdapter(val context: Context, val onClick: OnClick? = null) :
    RecyclerView.Adapter<OrderDetailSpecAdapter.ViewHolder>() {
    /**
     * Row callbacks; onCheckClick and onAddMinuClick have empty defaults, so a listener only has
     * to implement the two after-sale methods.
     */
    interface OnClick {
        fun onAfterSale(order_no: String, order_goods_sku_id: Int)
        fun onAfterSaleDetail( order_refund_id: Int)
        fun onCheckClick() {}//加减和选择，选择
        fun onAddMinuClick() {}//加减和选择

    }




    /**
     * Owned and filled by the host; the adapter never calls notify methods itself.
     */
    val data = mutableListOf<OrderGetGoodsListBean>()
    /**
     * Only the exact strings "展示选择按钮" (check box) and "展示加减数量" (stepper) turn on the extra
     * controls; any other value hides both.
     */
    var uiType:String? = null
    var  userIdentity :String? = null //用户身份
    var order_status:Int? = null //订单状态
    var receive_time:Int? = null //收货时间
    var is_contract_order:Int = 0//是否是合约订单（1>是）

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = itemView.findViewById(R.id.img)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_kw: TextView = itemView.findViewById(R.id.tv_kw)
        var  tv_price: TextView = itemView.findViewById(R.id.tv_price)
        var tv_gg: TextView = itemView.findViewById(R.id.tv_gg)
        var tv_num: TextView = itemView.findViewById(R.id.tv_num)
        var cb_img: ImageView = itemView.findViewById(R.id.cb_img)//选择按钮
        var btn_1:TextView = itemView.findViewById(R.id.btn_1)//申请售后、申请退款或售后详情
        //加减号
        var ll_nums:RelativeLayout =itemView.findViewById(R.id.ll_nums)
        var  btn_minus:  RelativeLayout=itemView.findViewById(R.id.btn_minus)
        var  ed_num:  TextView =itemView.findViewById(R.id.ed_num)
        var  btn_add:  RelativeLayout=itemView.findViewById(R.id.btn_add)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.order_item_order_detail_spec, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = data[position]
        // On a non-null string, split always returns at least one element, so thumb is used only
        // when images is null.
        val list = bean.images?.split(",")?.toMutableList()
        if (list != null && list.isNotEmpty()) {
            GlideCornerUtil.setHttpImage(context, list.get2(0), holder.img)
        } else {
            GlideCornerUtil.setHttpImage(context, bean.thumb, holder.img)
        }

        val title = bean.title
        // A null or empty title falls back to goods_title.
        if(title != null && title.isNotEmpty()){
            holder.tv_title.text = bean.title
        }else{
            holder.tv_title.text = bean.goods_title
        }

        // A null price is formatted as 0.00, and a value of 12.5 becomes ¥12.50.
        holder.tv_price.text = "¥${
            DecimalFormat("0.00").format((bean.original_sell_price ?: "0.00").toFloat())
        }"
        holder.tv_num.text = "x${bean.quantity?:0}"

        var goods_spec_title = bean.goods_spec_title?.split(",")
        var goods_spec_text = bean.goods_spec_text?.split(",")
        // Spec titles and values are split on commas and paired by index. With two or more specs
        // the first goes to tv_kw and the second to tv_gg. Both are cleared first; with one spec
        // only tv_gg is filled.
        holder.tv_kw.text = ""
        holder.tv_gg.text = ""
        // With three or more spec titles, only the first two are shown.
        if ((goods_spec_title?.size ?: 0) >= 2) {
            holder.tv_kw.text = "${goods_spec_title?.get(0)}：${goods_spec_text.get2(0) ?: ""}"
            holder.tv_gg.text = "${goods_spec_title?.get(1)}：${goods_spec_text.get2(1) ?: ""}"
        } else if (goods_spec_title?.size == 1) {
            holder.tv_gg.text = "${goods_spec_title?.get(0)}：${goods_spec_text.get2(0) ?: ""}"
        }

        //工厂身份和合约订单不展示按钮
        if(userIdentity == "工厂" || is_contract_order==1){
            gone(holder.btn_1)
        }else{
            if(order_status == 2){
                visible(holder.btn_1)
                // A nonzero order_refund_id means a refund already exists, so the button opens its
                // details instead.
                holder.btn_1.text =   if(bean.order_refund_id != 0) "售后详情" else  "申请退款"
            }else if(order_status == 4){
                visible(holder.btn_1)
                holder.btn_1.text =   if(bean.order_refund_id != 0) "售后详情" else  "申请售后"
            }else if(order_status == 16){
//    订单完成后 14天内可以展示按钮。14天后按钮消失
                if(receive_time != null && receive_time!! > 0){
                    var meiseconds = DateUtil.getTimeDifference(receive_time!!.toLong() * 1000) //秒转毫秒,时间戳采用的毫秒
                    // Integer division truncates: 1,209,600,000 ms gives 14 days and hides the
                    // button, while 13.9 days gives 13 and shows it.
                    var day:Long  = meiseconds / (1000*60*60*24)
                    if (day < 14 ){
                        visible(holder.btn_1)
                    }else{
                        gone(holder.btn_1)
                    }

                }else{
                    gone(holder.btn_1)
                }
            }else{
                gone(holder.btn_1)
            }

        }

        holder.btn_1.setOnClickListener {
            // The action is chosen by the label on screen, so these strings must match the labels
            // set above exactly.
            var isClick = holder.btn_1.text == "申请售后" || holder.btn_1.text == "申请退款"
            if (isClick) {
                // A null order number or SKU id is passed as "" or 0.
                onClick?.onAfterSale(bean.order_no ?: "", bean.order_goods_sku_id ?: 0)
            } else if (holder.btn_1.text == "售后详情") {
                onClick?.onAfterSaleDetail(bean.order_refund_id ?: 0)
            }
        }

        //展示选择按钮
        if (uiType == "展示选择按钮") {
                visible(holder.cb_img)
                holder.cb_img.setImageResource(
                    if (bean.isCheck) {
                        R.drawable.icon_cb_checked
                    } else {
                        R.drawable.icon_cb_uncheck
                    }
                )
            // The checked state lives in the bean, so a rebound row redraws it correctly; the host
            // is notified after each toggle.
            holder.cb_img.setOnClickListener{
                if (bean.isCheck) {
                    bean.isCheck = false
                    holder.cb_img.setImageResource(R.drawable.icon_cb_uncheck)
                }else{
                    bean.isCheck = true
                    holder.cb_img.setImageResource(R.drawable.icon_cb_checked)
                }
                onClick?.onCheckClick()
            }
        } else {
            gone(holder.cb_img)
        }

        //展示加减
        if (uiType == "展示加减数量") {
            visible(holder.ll_nums)
            holder.ed_num.text = bean.reduns_num.toString()
            holder.btn_minus.setOnClickListener {
                // The count never goes below 0, and the host is called back even when the tap
                // changed nothing.
                if (  bean.reduns_num > 0){
                    bean.reduns_num =  bean.reduns_num - 1
                    holder.ed_num.text = bean.reduns_num.toString()
                }
                onClick?.onAddMinuClick()
            }
            holder.btn_add.setOnClickListener {
                // Elvis binds tighter than <, so the limit is quantity, or 0 when quantity is
                // null; with quantity 3 and count 3, a tap does nothing.
                if (bean.reduns_num < bean.quantity ?: 0){
                    bean.reduns_num =  bean.reduns_num + 1
                    holder.ed_num.text = bean.reduns_num.toString()
                }
                onClick?.onAddMinuClick()
            }
        } else {
            gone(holder.ll_nums)
        }


    }


}
