/*
 * Binds a list of refund records into rows of order_item_refund_list, choosing one of several
 * layouts for each row. onBindViewHolder first picks the goods area. For order_type 2 it shows the
 * custom-order block with a single product. Otherwise one product shows inline with its specs,
 * more than one fills a nested four-column grid, and none hides both. It then sets the name line
 * by userIdentity and calls setBtns, which labels btn_2 and btn_3 by status and identity;
 * setBtnsView wires each button to an OnClick callback chosen by its label text, so labels and
 * callbacks must stay in step.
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
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBeanGoodsInfo
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundListBean
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.invisible
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.GlideCornerUtil

import java.text.DecimalFormat

/**
 * userIdentity is read on every bind and every button tap, so changing it only affects rows bound
 * or tapped afterwards.
 */
class OrderRefundListAdapter(val context: Context, val onClick: OnClick? = null, var userIdentity: String? = "") : RecyclerView.Adapter<OrderRefundListAdapter.ViewHolder>() {

    /**
     * Callers fill this list directly and nothing here notifies the RecyclerView, so any change
     * needs a notify call before rows reflect it.
     */
    val data = mutableListOf<RefundListBean>()

    /**
     * Views are looked up once per inflated row and reused as RecyclerView recycles it, which is
     * why each bind sets the visibility and text of every part it uses.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //条目  定制单标识
        var item = view.findViewById<LinearLayout>(R.id.item)
        var tv_dzd =view.findViewById<TextView>(R.id.tv_dzd)

        //名字  状态
        var tv_factory_name = view.findViewById<TextView>(R.id.tv_factory_name)
        var tv_state = view.findViewById<TextView>(R.id.tv_state)

        //recyclerview商品列表
        var recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        //单个商品
        var ll_goods = view.findViewById<LinearLayout>(R.id.ll_goods)
        var img_goods = view.findViewById<ImageView>(R.id.img_goods)
        var tv_goods_name = view.findViewById<TextView>(R.id.tv_goods_name)
        var tv_gj = view.findViewById<TextView>(R.id.tv_gj)//共几件
        var tv_goods_price = view.findViewById<TextView>(R.id.tv_goods_price)//退款金额

        //规格  单价  数量
        var tv_kw = view.findViewById<TextView>(R.id.tv_kw)//规格
        var tv_gg =  view.findViewById<TextView>(R.id.tv_gg)//规格
        var tv_price =  view.findViewById<TextView>(R.id.tv_price)
        var tv_num =  view.findViewById<TextView>(R.id.tv_num)

        //定制单
        var ll_dz = view.findViewById<LinearLayout>(R.id.ll_dz)
        var tv_jgfs = view.findViewById<TextView>(R.id.tv_jgfs)//加工方式
        var tv_jglx = view.findViewById<TextView>(R.id.tv_jglx)//加工类型
        var tv_djjg = view.findViewById<TextView>(R.id.tv_djjg)//单价
        var tv_jgsl = view.findViewById<TextView>(R.id.tv_jgsl)//加工数量
        var tv_qwjq = view.findViewById<TextView>(R.id.tv_qwjq)//期望交期

        //底部按钮
        var btn_2 = view.findViewById<TextView>(R.id.btn_2)
        var btn_3 = view.findViewById<TextView>(R.id.btn_3)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.tv_state.text = bean.refund_status_text
        // A null amount formats as 0, and the pattern always gives two decimals, e.g. 12.5 becomes
        // "12.50".
        holder.tv_goods_price.text =DecimalFormat("0.00").format(bean.refund_amount?:0)
        // Custom orders show the ll_dz block and the single-product row but hide the spec, unit
        // price and count fields, since the block carries its own unit price and quantity.
        if (bean.order_type != null && bean?.order_type == 2) {
            holder.tv_dzd.visibility = View.VISIBLE
            holder.recyclerView.visibility = View.GONE
            visible(holder.ll_dz)
            holder.ll_goods.visibility = View.VISIBLE
            gone(holder.tv_kw)
            gone(holder.tv_gg)
            gone(holder.tv_price)
            gone(holder.tv_num)
            // Only the first goods entry is shown for a custom order, and the count text always
            // states one kind.
            if (bean.goods != null && get2(bean.goods, 0) != null) {
                if (!get2(bean.goods, 0)?.thumb.isNullOrEmpty()&&get2(bean.goods, 0)?.thumb!!.isNotEmpty() ) {
                    GlideCornerUtil.setHttpCornerImage(context, bean.goods!![0].thumb, holder.img_goods)
                }
                holder.tv_goods_name.text = get2(bean.goods, 0)?.goods_title
                holder.tv_gj.text = "共1种" + get2(bean.goods, 0)?.quantity + "件"
                holder.tv_jgfs.text = get2(bean.goods, 0)?.produce_type_text
                holder.tv_jglx.text = get2(bean.goods, 0)?.produce_kind_text
                holder.tv_djjg.text = "¥" + DecimalFormat("0.00").format(get2(bean.goods, 0)?.sell_price?.toFloat() ?: 0) + "/件"
                holder.tv_jgsl.text = (get2(bean.goods, 0)?.quantity ?: 0).toString()
                holder.tv_qwjq.text = get2(bean.goods, 0)?.lead_time
            }
            if (get2(bean.goods, 0)?.thumb?.isNotEmpty() == true) {
                GlideCornerUtil.setHttpCornerImage(context, bean.goods!![0].thumb, holder.img_goods)
            }
            //定制单
        } else {
            holder.tv_dzd.visibility = View.GONE
            gone(holder.ll_dz)
            //商品总件数
            val goodCount = bean.goods?.sumBy { it.quantity ?: 0 } ?: 0
            holder.tv_gj.text = "共" + bean.goods?.size + "种" + goodCount + "件"
            // The branch follows the number of goods entries: exactly one shows inline, more than
            // one uses the grid, and none hides both areas.
            if ((bean.goods?.size ?: 0) == 1) {
                holder.ll_goods.visibility = View.VISIBLE
                holder.recyclerView.visibility = View.GONE
                visible(holder.tv_kw)
                visible(holder.tv_gg)
                visible(holder.tv_price)
                visible(holder.tv_num)
                //单条信息
                if (!get2(bean.goods, 0)?.thumb.isNullOrEmpty() && get2(bean.goods, 0)?.thumb?.isNotEmpty()!!) {
                    GlideCornerUtil.setHttpCornerImage(context, get2(bean.goods, 0)?.thumb, holder.img_goods)
                } else {
                    // Clearing the image when the thumb is missing stops a recycled row from
                    // keeping the previous row's picture.
                    holder.img_goods.setImageDrawable(null)
                }
                holder.tv_price.text = "¥" + DecimalFormat("0.00").format(get2(bean.goods, 0)?.sell_price?.toFloat() ?: 0)
                holder.tv_num.text = "x" + (get2(bean.goods, 0)?.quantity ?: 0)
                holder.tv_goods_name.text = get2(bean.goods, 0)?.goods_title
                // Both spec strings are split on commas and paired by position, e.g. titles
                // "颜色,尺码" with texts "红,XL" give "颜色：红" and "尺码：XL"; any other count of titles
                // leaves both fields blank.
                val goods_spec_title = get2(bean.goods, 0)?.goods_spec_title?.split(",")
                val goods_spec_text = get2(bean.goods, 0)?.goods_spec_text?.split(",")
                // Reset first so that a recycled row with one or no spec shows no stale text.
                holder.tv_kw.text = ""
                holder.tv_gg.text = ""
                if (goods_spec_title?.size == 2) {
                    holder.tv_kw.text = goods_spec_title?.get(0) + "：" + (goods_spec_text?.get(0))
                    holder.tv_gg.text = goods_spec_title?.get(1) + "：" + goods_spec_text?.get(1)
                } else if (goods_spec_title?.size == 1) {
                    holder.tv_kw.text = (goods_spec_title?.get(0) + "：" + goods_spec_text?.get(0))
                }
            } else if ((bean.goods?.size ?: 0) > 1) {
                holder.ll_goods.visibility = View.GONE
                holder.recyclerView.visibility = View.VISIBLE
                //多条信息
                // 创建适配器对象
                val adapter = OrderImgAdapter(context)

                // 给适配器对象传入一个集合进行初始化
                val datas = mutableListOf<OrderListBeanGoodsInfo>()
                bean.goods?.forEach {
                    val orderListBeanGoodsInfo = OrderListBeanGoodsInfo()
                    orderListBeanGoodsInfo.images = it.thumb
                    orderListBeanGoodsInfo.quantity = it.quantity
                    orderListBeanGoodsInfo.title = it.title
                    datas.add(orderListBeanGoodsInfo)
                }

                adapter.data.clear()
                adapter.data.addAll(datas)
                // 给rv设置适配器
                val _this = holder.recyclerView

                holder.recyclerView.apply {
                    // 四列网格布局
                    layoutManager = GridLayoutManager(_this.context, 4)
                    this.adapter = adapter
                }
            } else {
                // With no goods, both areas are hidden and only the count text remains.
                holder.ll_goods.visibility = View.GONE
                holder.recyclerView.visibility = View.GONE
            }
        }
        // Rows bound for the "工厂" identity show nickname, while every other identity sees
        // company_name.
        if (userIdentity == "工厂") {
            holder.tv_factory_name.text = bean.nickname
        } else {
            holder.tv_factory_name.text = bean.company_name
        }


        setBtns(bean, holder)
        holder.item.setOnClickListener {
            // A null order_refund_id is passed as 0.
            onClick?.onItemClick(bean.order_refund_id?:0)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.order_item_refund_list, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Both buttons are made visible first so that a recycled row whose btn_2 was hidden gets it
     * back. For any status other than 0 or 16, the "工厂" side gets only btn_3, and btn_2 stays
     * invisible but still takes its space.
     */
    private fun setBtns(bean: RefundListBean, holder: ViewHolder) {
        visible(holder.btn_2)
        visible(holder.btn_3)
        // For status 0 both sides get "删除记录" on btn_2. Status 16 gives the "工厂" side the same pair
        // as status 0, while others get "查看物流" and "确认收货".
        when (bean.status) {
            0 -> {
                visible(holder.btn_2)
                if (userIdentity == "工厂") {
                    setBtnsView(bean, "删除记录", holder.btn_2)
                    setBtnsView(bean, "在线沟通", holder.btn_3)
                } else {
                    setBtnsView(bean, "删除记录", holder.btn_2)
                    setBtnsView(bean, "查看详情", holder.btn_3)
                }

            }
            16 -> {
                visible(holder.btn_2)
                if (userIdentity == "工厂") {
                    setBtnsView(bean, "删除记录", holder.btn_2)
                    setBtnsView(bean, "在线沟通", holder.btn_3)
                } else {
                    setBtnsView(bean, "查看物流", holder.btn_2)
                    setBtnsView(bean, "确认收货", holder.btn_3)
                }
            }
            else ->{
                if (userIdentity == "工厂") {
                    invisible(holder.btn_2)
                    setBtnsView(bean, "在线沟通", holder.btn_3)
                } else {
                    visible(holder.btn_2)
                    setBtnsView(bean, "在线沟通", holder.btn_2)
                    setBtnsView(bean, "查看详情", holder.btn_3)
                }
            }
        }

    }

    /**
     * The tap handler switches on the label text, so a label missing from the when does nothing.
     * setOnClickListener replaces the listener from any earlier bind. Null ids become 0 and a null
     * order_no becomes an empty string before the callback runs.
     */
    private fun setBtnsView(bean: RefundListBean, text: String, v: TextView) {
        v.text = text
        v.setOnClickListener {
            when (text) {
                "在线沟通" -> {
                    // The "工厂" side chats with the row's user_id and the other side with
                    // factory_id, both through the same chatOnline callback.
                    if (userIdentity == "工厂") {
                        onClick?.chatOnline(bean.user_id ?: 0)
                    } else {
                        onClick?.chatOnline(bean.factory_id ?: 0)
                    }

                }
                "删除记录" -> {
                    onClick?.orderDelete(bean?.order_no ?: "")
                }
                "查看物流" -> {
                    onClick?.orderLogistics(bean?.order_no ?: "")
                }
                "确认收货" -> {
                    onClick?.orderConfirm(bean?.order_no ?: "")
                }
                "查看详情" -> {
                    onClick?.orderAfterSaleDetial(bean?.order_refund_id ?: 0)
                }
            }
        }

    }


    /**
     * Callbacks the host implements; because onClick may be null, taps do nothing when no host is
     * given. The chatOnline parameter is named factory_id, but on the "工厂" side it receives
     * user_id.
     */
    interface OnClick {
        //在线沟通
        fun chatOnline(factory_id: Int)

        //删除记录
        fun orderDelete(order_no: String)

        //查看物流
        fun orderLogistics(order_no: String)

        //确认收货
        fun orderConfirm(order_no: String)

        //售后详情
        fun orderAfterSaleDetial(order_refund_id: Int)

        //点击条目
        fun onItemClick(order_refund_id: Int)

    }
}
