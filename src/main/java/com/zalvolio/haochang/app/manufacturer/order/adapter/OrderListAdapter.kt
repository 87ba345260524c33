/*
 * Binds order beans into RecyclerView rows, filling each row's goods preview, status text, amount
 * label and up to two action buttons. Callers fill the public data list and notify the adapter.
 * onBindViewHolder then fills the row and calls setJe and setBtns, and setBtns shows the buttons
 * that fit order_status and userIdentity. setBtnsView gives each button its label and a click
 * handler that picks the OnClick callback by matching that same label text, so the labels in
 * setBtns must match its branches exactly. Only the exact identity "工厂" gets the factory variants;
 * any other value, null included, gets the buyer ones.
 */
package com.zalvolio.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBean
import com.zalvolio.haochang.base.util.GlideCornerUtil

/**
 * onClick is optional; when it is null, bound rows and buttons still render but taps reach no
 * callback.
 */
class OrderListAdapter(val context:Context,val onClick:OnClick?=null,var userIdentity:String?="") :
    RecyclerView.Adapter<OrderListAdapter.ViewHolder>() {
    /**
     * This is the list that getItemCount and onBindViewHolder read. Nothing in this class calls a
     * notify method, so code that changes the list must notify the adapter itself.
     */
    val data: MutableList<OrderListBean> = ArrayList()
    /**
     * Holds each row's view lookups, done once when the row is inflated, so binding does not
     * search the view tree every time.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item: LinearLayout = view.findViewById(R.id.item)
        var tv_dzd: TextView = view.findViewById(R.id.tv_dzd)
        var tv_factory_name: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_factory_name)
        var tv_state: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_state)
        var recyclerView: RecyclerView = view.findViewById(com.dalleza.haochang.R.id.recyclerView)
        var ll_goods: LinearLayout = view.findViewById(com.dalleza.haochang.R.id.ll_goods)
        var img_goods: ImageView = view.findViewById(com.dalleza.haochang.R.id.img_goods)
        var tv_goods_name: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_goods_name)
        var tv_gj: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_gj)
        var tv_je: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_je)
        var tv_goods_price: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_goods_price)
        var btn_2: TextView = view.findViewById(com.dalleza.haochang.R.id.btn_2)
        var btn_3: TextView = view.findViewById(com.dalleza.haochang.R.id.btn_3)
    } override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row the parent's layout params.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.order_item_order_list,parent,false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Most callbacks receive the order number. The exceptions are after-sale detail, which gets
     * the refund id, chat, which gets a user or factory id, and buy again, which gets the whole
     * bean.
     */
    interface OnClick{
        fun onItemClick(order_no:String)
        fun orderCall(order_no:String)
        fun orderLogistics(order_no:String)
        fun orderConfirm(order_no:String)
        fun orderDelete(order_no:String)
        fun orderAlertDelivery(order_no:String)
        fun orderPay(order_no:String)
        fun orderAfterSaleDetial(order_refund_id:Int)
        fun chatOnline(factory_id:Int)
        fun orderBuyAgain(bean:OrderListBean)
        fun orderAddCart(order_no:String)

    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every branch below sets each visibility explicitly because rows are recycled. A branch
        // that left a view untouched would keep the state of the order previously bound to that
        // row.
        val bean = data[position]
        holder.tv_goods_price.setText(bean.pay_amount)
        when(bean.order_type){
            // order_type 2 always uses the single goods row with goods.images and goods.title, and
            // a fixed kind count of 1. For example, quantity 5 gives "共1种5件".
            2->{//定制单判断一个
                //定制单的图片
                holder.tv_dzd.visibility = View.VISIBLE
                holder.recyclerView.visibility = View.GONE
                holder.ll_goods.visibility = View.VISIBLE
                if (!bean.goods?.images.isNullOrEmpty()){
                    GlideCornerUtil.setHttpCornerImage(context,bean.goods?.images?.get(0),holder.img_goods)
                } else {
                    // Clears any image left over from a recycled row when this order has no image.
                    holder.img_goods.setImageDrawable(null)
                }

                holder.tv_goods_name.setText(bean.goods?.title)
                holder.tv_gj.setText("共1种${bean.goods?.quantity}件")
            }else->{//所有的判断
                holder.tv_dzd.visibility = View.GONE
                // For example, kind 3 and quantity 10 give "共3种10件".
                holder.tv_gj.setText("共${bean.goods?.kind}种${bean.goods?.quantity}件")
                // Exactly one info entry uses the single goods row; more than one uses a
                // four-column image grid. When info is null or empty both are hidden.
                if (bean.goods?.info?.size==1){
                    holder.ll_goods.visibility = View.VISIBLE
                    holder.recyclerView.visibility = View.GONE


                    if (bean.goods?.info?.isEmpty() != true){
                        GlideCornerUtil.setHttpCornerImage(context,bean.goods?.info?.get(0)?.images,holder.img_goods)
                    }

                    holder.tv_goods_name.setText(bean.goods?.info?.get(0)?.title)
                }else if ((bean.goods?.info?.size ?: 0) >1){
                    //多个布局
                    holder.ll_goods.visibility = View.GONE
                    holder.recyclerView.visibility = View.VISIBLE
                    // A new OrderImgAdapter and a four-column GridLayoutManager are attached on
                    // every bind, so the nested grid shows only this bean's info list.
                    val adapter = OrderImgAdapter(context)
                    adapter.data.clear()
                    adapter.data.addAll(bean.goods?.info ?: ArrayList())
                    holder.recyclerView.run {
                        layoutManager = GridLayoutManager(context,4)
                        this.adapter = adapter
                    }
                }else{
                    holder.ll_goods.visibility = View.GONE
                    holder.recyclerView.visibility = View.GONE
                }
            }
        }
        // For the factory identity, status 0 shows the fixed text "等待确认"; every other case shows
        // the order_status_text from the bean.
        if (userIdentity == "工厂" && bean.order_status==0){
            holder.tv_state.setText("等待确认")
        }else{
            holder.tv_state.setText(bean.order_status_text)
        }
        // The factory identity sees the buyer's nickname; every other identity sees the company
        // name taken from goods.
        if (userIdentity == "工厂"){
            holder.tv_factory_name.setText(bean.nickname)
        }else{
            // When goods is null the name view is cleared.
            bean.goods?.let {
                holder.tv_factory_name.setText(it.company_name)
            }
            if (bean.goods == null) {
                holder.tv_factory_name.setText("")
            }

        }
        setJe(bean,holder)
        setBtns(bean,holder)
        holder.item.setOnClickListener {
            // A tap is ignored when the order has no order number.
            bean.order_no?.let { orderNo -> onClick?.onItemClick(orderNo) }
        }
    }


    /**
     * Sets the label and attaches a listener that dispatches by that label; a label with no
     * matching branch does nothing when tapped. Each branch does nothing when no OnClick was
     * given, and missing order numbers are passed as "" and missing ids as 0.
     */
    private fun setBtnsView(bean: OrderListBean,text:String,v:TextView){
        v.setText(text)
        v.setOnClickListener {
            when(text){
                "查看物流"->{
                    onClick?:return@setOnClickListener
                    onClick.orderLogistics(bean.order_no?:"")
                }
                "提醒发货"->{
                    onClick?:return@setOnClickListener
                    onClick.orderAlertDelivery(bean.order_no?:"")
                }
                "查看详情"->{
                    onClick?:return@setOnClickListener
                    onClick.orderAfterSaleDetial(bean.order_refund_id?:0)
                }
                "在线沟通"->{
                    // The chat target depends on who is viewing: the factory passes the bean's
                    // user_id, and everyone else passes factory_id.
                    if (userIdentity == "工厂"){
                        onClick?:return@setOnClickListener
                        onClick.chatOnline(bean.user_id?:0)
                    }else{
                        onClick?:return@setOnClickListener
                        onClick.chatOnline(bean.factory_id?:0)
                    }

                }
                "继续付款"->{
                    onClick?:return@setOnClickListener
                    onClick.orderPay(bean.order_no?:"")
                }
                "删除订单","删除记录","删除"->{
                    onClick?.orderDelete(bean.order_no?:"")
                }
                "确认收货"->{
                    onClick?:return@setOnClickListener
                    onClick.orderConfirm(bean.order_no?:"")
                }
                "再次购买"->{
                    onClick?:return@setOnClickListener
                    onClick.orderBuyAgain(bean)
                }
                "加入进货单"->{
                    onClick?:return@setOnClickListener
                    onClick.orderAddCart(bean.order_no?:"")
                }

                "电话联系"->{
                    onClick?:return@setOnClickListener
                    onClick.orderCall(bean.order_no?:"")
                }
            }
        }
    }
    /**
     *@param bean 订单实体
     * <p/>根据订单状态和用户身份选择显示的按钮
     */
    private fun setBtns(bean: OrderListBean,holder:ViewHolder){
        // Both buttons are hidden first so a recycled row never keeps buttons from an earlier
        // status. Each branch then reveals only the buttons it labels; btn_3 is the main slot, and
        // btn_2 is used only together with it.
        holder.btn_2.visibility=View.GONE
        holder.btn_3.visibility=View.GONE
        when(bean.order_status){
            1->{
                holder.btn_3.visibility=View.VISIBLE
               setBtnsView(bean,if (userIdentity=="工厂") "在线沟通" else "继续付款",holder.btn_3)
            }
            2->{
                holder.btn_3.visibility=View.VISIBLE
                setBtnsView(bean,if (userIdentity=="工厂") "在线沟通" else "提醒发货",holder.btn_3)
            }
            // For example, status 4 for a buyer shows "查看物流" on btn_2 and "确认收货" on btn_3, while
            // the factory gets only "查看物流" on btn_3.
            4->{
               if (userIdentity != "工厂"){
                   holder.btn_2.visibility=View.VISIBLE
                   holder.btn_3.visibility=View.VISIBLE
                   setBtnsView(bean,"查看物流",holder.btn_2)
                   setBtnsView(bean,"确认收货",holder.btn_3)
               }else{
                   holder.btn_3.visibility=View.VISIBLE
                   setBtnsView(bean,"查看物流",holder.btn_3)
               }
            }
            16->{
                if (userIdentity != "工厂"){
                    holder.btn_3.visibility=View.VISIBLE
                    // order_type 1 gets "加入进货单"; every other type gets "再次购买". The same rule is
                    // repeated in the status 32 branch.
                    setBtnsView(bean,if (bean.order_type==1) "加入进货单" else "再次购买",holder.btn_3)
                }else{
                    holder.btn_3.visibility=View.GONE
                }

            }
            32->{
                if (userIdentity != "工厂"){
                    holder.btn_2.visibility=View.VISIBLE
                    holder.btn_3.visibility=View.VISIBLE
                    setBtnsView(bean,"删除订单",holder.btn_2)
                    setBtnsView(bean,if (bean.order_type==1) "加入进货单" else "再次购买",holder.btn_3)
                }else{
                        holder.btn_3.visibility=View.GONE
                }

            }
            0->{
                holder.btn_3.visibility=View.VISIBLE
                setBtnsView(bean,if (userIdentity=="工厂") "在线沟通" else "电话联系",holder.btn_3)
            }
            else -> {
                if (userIdentity != "工厂"){
                    holder.btn_2.visibility=View.VISIBLE
                    holder.btn_3.visibility=View.VISIBLE
                    setBtnsView(bean,"删除记录",holder.btn_2)
                    setBtnsView(bean,"查看详情",holder.btn_3)

                }else{
                    holder.btn_3.visibility=View.VISIBLE
                    setBtnsView(bean,"在线沟通",holder.btn_3)
                }
            }
        }
    }

    /**
     *@param bean 订单实体
     * <p/>根据订单状态选择显示的金额标题
     */

    private fun setJe(bean: OrderListBean,holder:ViewHolder){
        // The label follows the status: 1, 32 and 0 give "应付金额：¥", 2, 4 and 16 give "已付金额：¥", and
        // every other status gives "应退金额".
        holder.tv_je.setText(when(bean.order_status){
            1,32,0->"应付金额：¥"
            2,4,16->"已付金额：¥"
            else ->"应退金额"
        })
    }
}
