/*
 * Binds order goods beans into rows showing an image, a title, a two-decimal price, a quantity and
 * up to two spec name/value pairs. Each row can also show an after-sale button, a check icon or a
 * quantity stepper, depending on userIdentity, order_status and uiType. The bind step reads these
 * fields, so callers set them before asking the adapter to refresh. Row clicks change isCheck or
 * reduns_num on the bean itself and then report through OnClick, so the state lives in data and
 * survives view recycling.
 */
package com.zalvolio.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import java.text.DecimalFormat

class OrderDetailSpecAdapter(
    val context: Context,
    val onClick: OnClick? = null
) : RecyclerView.Adapter<OrderDetailSpecAdapter.ViewHolder>() {
    /**
     * Callers fill and change this list. The adapter never signals data changes on its own.
     */
    val data = mutableListOf<OrderGetGoodsListBean>()
    /**
     * The setter only stores the value and does not rebind, so rows pick up a new uiType only
     * after the caller refreshes the adapter.
     */
    var uiType: String? = null
        set(value) {
            field = value
        }

    var order_status: Int? = null
    var userIdentity: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.order_item_order_detail_spec, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]

        // An empty images string still splits into one empty entry, so the thumb fallback is used
        // only when images is null.
        val imgList = bean.images?.split(",")?.toMutableList()

        if (!imgList.isNullOrEmpty()) {
            GlideCornerUtil.setHttpImage(context, imgList.get2(0), holder.img)
        } else {
            GlideCornerUtil.setHttpImage(context, bean.thumb, holder.img)
        }

        // Falls back to goods_title when title is null or empty.
        if (bean.title != null && bean.title!!.isNotEmpty()) {
            holder.tv_title.text = bean.title
        } else {
            holder.tv_title.text = bean.goods_title
        }

        // A null sell_price prints as "¥0.00". A value such as 12.5 prints as "¥12.50".
        holder.tv_price.text = "¥" + DecimalFormat("0.00").format(
            bean.sell_price?.toFloat() ?: 0f
        )
        holder.tv_num.text = "x${bean.quantity ?: 0}"
        var title_kw_arr = bean.goods_spec_title?.split(",")
        var title_val_arr = bean.goods_spec_text?.split(",")

        // Names and values are paired by index after splitting on commas, e.g. "颜色,尺码" with "红,XL"
        // gives 颜色：红 and 尺码：XL. Only the first two pairs are shown; both views are cleared first.
        holder.tv_kw.text = ""
        holder.tv_gg.text = ""
        if ((title_kw_arr?.size ?: 0) >= 2) {
            holder.tv_kw.text = "${title_kw_arr?.get(0)}：${title_val_arr?.get(0)}"
            holder.tv_gg.text = "${title_kw_arr?.get(1)}：${title_val_arr?.get(1)}"
        } else if ((title_kw_arr?.size ?: 0) == 1) {
            holder.tv_kw.text = "${title_kw_arr?.get(0)}：${title_val_arr?.get(0)}"
        }

        // The identity check comes before any status check. Under status 2 or 4, an
        // order_refund_id of 0 gives the apply label, and any other id gives "售后详情". A null
        // order_refund_id also counts as not 0 here.
        if (userIdentity == "工厂") { //工厂
            gone(holder.btn_1) //不显示操作按钮
        } else if (order_status == 2) {
            visible(holder.btn_1)
            holder.btn_1.text = if (bean.order_refund_id == 0) "申请退款" else "售后详情"
        } else if (order_status == 4) {
            visible(holder.btn_1)
            holder.btn_1.text = if (bean.order_refund_id == 0) "申请售后" else "售后详情"
        } else {
            gone(holder.btn_1)
        }

        // The listener picks its action from the button's current text, so these labels must match
        // the ones set above exactly. Both apply labels call onAfterSale, passing "" and 0 for
        // null order_no and sku id.
        holder.btn_1.setOnClickListener {
            when (holder.btn_1.text) {
                "申请售后" -> onClick?.onAfterSale(bean.order_no?:"",bean.order_goods_sku_id?:0)
                "申请退款" -> onClick?.onAfterSale(bean.order_no?:"",bean.order_goods_sku_id?:0)
                "售后详情" -> onClick?.onAfterSaleDetail(bean.order_refund_id?:0)
            }


        }

        // Tapping the icon flips bean.isCheck and swaps the icon in place without a rebind. It
        // then calls onCheckClick so the host can recount the selection.
        if (uiType == "展示选择按钮") {
            visible(holder.cb_img)
            holder.cb_img.setImageResource(
                if (bean.isCheck) {
                    R.drawable.icon_cb_checked
                } else {
                    R.drawable.icon_cb_uncheck
                }
            )

            holder.cb_img.setOnClickListener { // 切换选中状态
                if (bean.isCheck) {
                    bean.isCheck = false
                    holder.cb_img.setImageResource(R.drawable.icon_cb_uncheck)
                } else {
                    bean.isCheck = true
                    holder.cb_img.setImageResource(R.drawable.icon_cb_checked)
                }

                onClick?.onCheckClick()
            }

        } else {
            gone(holder.cb_img)
        }
        // The stepper keeps reduns_num within 0..quantity, and a null quantity caps it at 0. For
        // example, with quantity 3 and reduns_num 3, add changes nothing but still calls
        // onAddMinuClick, and minus at 0 behaves the same way.
        if (uiType == "展示加减数量") {
            visible(holder.ll_nums)
            holder.ed_num.text = bean.reduns_num.toString()
            holder.btn_minus.setOnClickListener {
                if (bean.reduns_num > 0) {
                    bean.reduns_num-=1
                    holder.ed_num.text = bean.reduns_num.toString()
                }
                onClick?.onAddMinuClick()
            }

            holder.btn_add.setOnClickListener {
                if (bean.reduns_num < bean.quantity ?: 0) {
                    bean.reduns_num+=1
                    holder.ed_num.text = bean.reduns_num.toString()
                }
                onClick?.onAddMinuClick()
            }

        } else {
            gone(holder.ll_nums)
        }

    }

    /**
     * Looks up the views once for each inflated row, and every bind reuses them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.img)
        var tv_title: TextView = view.findViewById(R.id.tv_title)
        var tv_kw: TextView = view.findViewById(R.id.tv_kw)
        var tv_price: TextView = view.findViewById(R.id.tv_price)
        var tv_gg: TextView = view.findViewById(R.id.tv_gg)
        var tv_num: TextView = view.findViewById(R.id.tv_num)
        var cb_img: ImageView = view.findViewById(R.id.cb_img)
        var btn_1: TextView = view.findViewById(R.id.btn_1)
        var ll_nums: RelativeLayout = view.findViewById(R.id.ll_nums)
        var btn_minus: RelativeLayout = view.findViewById(R.id.btn_minus)
        var ed_num: TextView = view.findViewById(R.id.ed_num)
        var btn_add: RelativeLayout = view.findViewById(R.id.btn_add)


    }

    /**
     * onCheckClick and onAddMinuClick have empty default bodies, so implementers must supply only
     * the two after-sale callbacks.
     */
    interface OnClick {
        fun onCheckClick() { }
        fun onAfterSale(order_no: String,order_goods_sku_id: Int)
        fun onAfterSaleDetail(order_refund_id: Int)
        fun onAddMinuClick() { }
    }
}
