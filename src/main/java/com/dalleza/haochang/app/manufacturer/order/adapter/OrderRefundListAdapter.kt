/*
 * Turns refund (after-sale) records into list rows for a RecyclerView using the
 * order_item_refund_list layout. Each bind chooses a custom-order layout when order_type is 2.
 * Otherwise it shows one goods item in detail, several goods as a four-column thumbnail grid, or
 * no goods block at all. The row then shows a party name chosen by userIdentity and gets two
 * action buttons. Every click goes to the optional OnClick callback, with missing ids sent as 0
 * and missing order numbers as an empty string.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBeanGoodsInfo
import com.dalleza.haochang.app.manufacturer.order.bean.RefundListBean
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.GlideCornerUtil
import java.text.DecimalFormat

class OrderRefundListAdapter(
    val context: Context,
    val onClick: OnClick? = null,
    var userIdentity: String? = ""
) : RecyclerView.Adapter<OrderRefundListAdapter.ViewHolder>() {
    /**
     * Backing list read by getItemCount and onBindViewHolder; callers fill it directly, and the
     * adapter never notifies itself, so callers must call a notify method after changing it.
     */
    val data = mutableListOf<RefundListBean>()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = data[position]
        holder.tv_state.setText(bean.refund_status_text)
        // Refund amount always shows two decimals: 12.5 becomes "12.50", and a null amount falls
        // back to 0 and shows "0.00".
        holder.tv_goods_price.setText(DecimalFormat("0.00").format(bean.refund_amount ?: 0))
        // Custom orders show the ll_dz block and hide the grid and the regular spec, price and
        // quantity views; details come from the first goods entry.
        if (bean.order_type == 2) {
            holder.tv_dzd.visibility = View.VISIBLE
            holder.recyclerView.visibility = View.GONE
            holder.ll_dz.visible()
            holder.ll_goods.visibility = View.VISIBLE
            holder.tv_kw.gone()
            holder.tv_gg.gone()
            holder.tv_price.gone()
            holder.tv_num.gone()
            //定制单前端展示的商品是 定制单的信息（先随意选择一种）
            bean.goods?.get2(0)?.let {
                //图片
                if (it.thumb.isNullOrEmpty().not()) {
                    GlideCornerUtil.setHttpCornerImage(
                        context,
                        bean.goods?.get(0)?.thumb,
                        holder.img_goods
                    )
                }
                //名字
                holder.tv_goods_name.setText(it.goods_title)
                //共计件数
                holder.tv_gj.setText("共1种${it.quantity}件")
                //加工方式
                holder.tv_jgfs.setText(it.produce_type_text)
                //产品类型
                holder.tv_jglx.setText(it.produce_kind_text)
                //单件价格
                holder.tv_djjg.setText("¥${DecimalFormat("0.00").format(it.sell_price?.toFloat() ?: 0)}/件")
                //产品数量
                holder.tv_jgsl.setText((it.quantity ?: 0).toString())
                //前往交期
                holder.tv_qwjq.setText(it.lead_time)
            }
            if (bean.goods?.get2(0)?.thumb.isNullOrEmpty().not()) {
                GlideCornerUtil.setHttpCornerImage(
                    context,
                    bean.goods?.get(0)?.thumb,
                    holder.img_goods
                )
            }
        } else {
            // Regular orders hide the custom-order label and block; tv_dzd and ll_dz are set here
            // on every bind so a recycled row does not keep the custom layout.
            holder.tv_dzd.visibility = View.GONE
            holder.ll_dz.gone()
            // recycled rows may come from a custom order that hid these
            holder.tv_kw.visible()
            holder.tv_gg.visible()
            holder.tv_price.visible()
            holder.tv_num.visible()
            // Null quantities count as 0, so quantities 2, null and 3 give 5, and a null goods
            // list gives 0.
            val goodCount = bean.goods?.sumOf {
                it.quantity ?: 0
            } ?: 0
            // For goods with quantities 2 and 3 this reads "共2种5件".
            holder.tv_gj.setText("共${bean.goods?.size}种${goodCount}件")
            // With zero goods both ll_goods and recyclerView are hidden.
            if ((bean.goods?.size ?: 0) == 1) {
                //只有一个商品
                holder.ll_goods.setVisibility(View.VISIBLE)
                holder.recyclerView.setVisibility(View.GONE)
                bean.goods?.get2(0)?.let {
                    if (it.thumb.isNullOrEmpty().not()) {
                        GlideCornerUtil.setHttpCornerImage(
                            context,
                            bean.goods?.get2(0)?.thumb,
                            holder.img_goods
                        )
                    } else {
                        // Clears the image so a recycled row does not keep the previous record's
                        // picture.
                        holder.img_goods.setImageDrawable(null)
                    }
                    // Unit price with two decimals, e.g. 8 becomes "¥8.00"; quantity shows as "x"
                    // plus the count, with null shown as "x0".
                    holder.tv_price.setText("¥${DecimalFormat("0.00").format(it.sell_price?.toFloat() ?: 0)}")
                    holder.tv_num.setText("x${it.quantity ?: 0}")
                    holder.tv_goods_name.setText(it.goods_title)
                    // Spec names and values are comma-separated lists paired by index: "颜色,尺码"
                    // with "红,L" gives "颜色：红" and "尺码：L".
                    val goods_spec_titles = it.goods_spec_title?.split(",")
                    val goods_spec_texts = it.goods_spec_text?.split(",")
                    // Only the first two specs are shown; both views are cleared first.
                    holder.tv_kw.setText("")
                    holder.tv_gg.setText("")
                    // A third or later spec is not shown, and a name with no matching value is
                    // followed by an empty string.
                    if ((goods_spec_titles?.size ?: 0) >= 2) {
                        holder.tv_kw.setText("${goods_spec_titles?.get(0)}：${goods_spec_texts.get2(0) ?: ""}")
                        holder.tv_gg.setText("${goods_spec_titles?.get(1)}：${goods_spec_texts.get2(1) ?: ""}")
                    } else if ((goods_spec_titles?.size ?: 0) == 1) {
                        holder.tv_kw.setText("${goods_spec_titles?.get(0)}：${goods_spec_texts.get2(0) ?: ""}")
                    }
                }
            } else if ((bean.goods?.size ?: 0) > 1) {
                //有多个商品
                holder.ll_goods.setVisibility(View.GONE)
                holder.recyclerView.setVisibility(View.VISIBLE)
                // A new thumbnail adapter is built on every bind from the goods list, copying only
                // the thumb, quantity and title of each goods entry.
                val imgAdapter = OrderImgAdapter(context)
                val goodData = mutableListOf<OrderListBeanGoodsInfo>()
                bean.goods?.forEach {
                    goodData.add(OrderListBeanGoodsInfo().also { info ->
                        info.images = it.thumb
                        info.quantity = it.quantity
                        info.title = it.title
                    })
                }
                imgAdapter.data.clear()
                imgAdapter.data.addAll(goodData)
                holder.recyclerView.let {
                    // The grid shows four thumbnails per row; its layout manager and adapter are
                    // replaced on each bind, so a recycled row never shows the old list.
                    val layoutManager = GridLayoutManager(it.context, 4)
                    it.setLayoutManager(layoutManager)
                    it.setAdapter(imgAdapter)
                }
            } else {
                // Goods lists that are null or empty hide both the single-item block and the grid.
                holder.ll_goods.setVisibility(View.GONE)
                holder.recyclerView.setVisibility(View.GONE)
            }

        }
        // Factory users see the buyer's nickname; all other identities see the company name.
        if (userIdentity == "工厂") {
            holder.tv_factory_name.setText(bean.nickname)
        } else {
            holder.tv_factory_name.setText(bean.company_name)
        }
        //设置按钮
        setBtns(bean, holder)
        // Tapping the whole row opens the refund by order_refund_id, or by 0 when it is null.
        holder.item.setOnClickListener {
            onClick?.onItemClick(bean.order_refund_id ?: 0)
        }
    }

    /**
     * Sets up the two action buttons. Both are made visible first to reset recycled rows. Status
     * 16 gives "删除记录" on btn_2; any other status gives "在线沟通". btn_3 is always "查看详情".
     */
    private fun setBtns(bean: RefundListBean, holder: ViewHolder) {
        holder.btn_2.visible()
        holder.btn_3.visible()
        when (bean.status) {
            16 -> {
                //删除记录
                holder.btn_2.visible()
                setBtnsView(bean, "删除记录", holder.btn_2)
                //查看详情
                setBtnsView(bean, "查看详情", holder.btn_3)
            }
            else -> {
                holder.btn_2.visible()
                //在线沟通
                setBtnsView(bean, "在线沟通", holder.btn_2)
                //查看详情
                setBtnsView(bean, "查看详情", holder.btn_3)
            }
        }
    }

    /**
     * The label text is also the key that picks the click action, so changing a label string means
     * changing the matching when branch too; a label with no branch does nothing when tapped.
     */
    private fun setBtnsView(bean: RefundListBean, text: String, v: TextView) {
        v.setText(text)
        v.setOnClickListener {
            when (text) {
                "删除记录" -> {
                    onClick?.orderDelete(bean.order_no ?: "")
                }
                "在线沟通" -> {
                    // Chat goes to the opposite party: factory users chat with the buyer's
                    // user_id, everyone else with factory_id, and a null id becomes 0.
                    if (userIdentity == "工厂") {
                        onClick?.chatOnline(bean.user_id ?: 0)
                    } else {
                        onClick?.chatOnline(bean.factory_id ?: 0)
                    }
                }
                "查看物流" -> {
                    onClick?.orderLogistics(bean.order_no ?: "")
                }
                "查看详情" -> {
                    onClick?.orderAfterSaleDetial(bean.order_refund_id ?: 0)
                }
                "确认收货" -> {
                    onClick?.orderConfirm(bean.order_no ?: "")
                }
            }
        }
    }

    /**
     * Inflates against the parent for layout params but does not attach, because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.order_item_refund_list, parent, false
            )
        )

    /**
     * Looks up every row view once when the row is inflated, so binding only sets values on the
     * stored references.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item: LinearLayout = view.findViewById(R.id.item)
        var tv_dzd: TextView = view.findViewById(R.id.tv_dzd)
        var tv_factory_name: TextView = view.findViewById(R.id.tv_factory_name)
        var tv_state: TextView = view.findViewById(R.id.tv_state)
        var recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        var ll_goods: LinearLayout = view.findViewById(R.id.ll_goods)
        var img_goods: ImageView = view.findViewById(R.id.img_goods)
        var tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        var tv_gj: TextView = view.findViewById(R.id.tv_gj)
        var tv_goods_price: TextView = view.findViewById(R.id.tv_goods_price)
        var tv_kw: TextView = view.findViewById(R.id.tv_kw)
        var tv_gg: TextView = view.findViewById(R.id.tv_gg)
        var tv_price: TextView = view.findViewById(R.id.tv_price)
        var tv_num: TextView = view.findViewById(R.id.tv_num)
        var ll_dz: LinearLayout = view.findViewById(R.id.ll_dz)
        var tv_jgfs: TextView = view.findViewById(R.id.tv_jgfs)
        var tv_jglx: TextView = view.findViewById(R.id.tv_jglx)
        var tv_djjg: TextView = view.findViewById(R.id.tv_djjg)
        var tv_jgsl: TextView = view.findViewById(R.id.tv_jgsl)
        var tv_qwjq: TextView = view.findViewById(R.id.tv_qwjq)
        var btn_2: TextView = view.findViewById(R.id.btn_2)
        var btn_3: TextView = view.findViewById(R.id.btn_3)
    }

    override fun getItemCount(): Int = data.size
    /**
     * Callbacks the host screen implements; the adapter passes ids as Int and order numbers as
     * String, using 0 or "" when the record lacks them.
     */
    interface OnClick {
        fun orderDelete(order_no: String)
        fun chatOnline(factory_id: Int)
        fun orderLogistics(order_no: String)
        fun orderAfterSaleDetial(order_refund_id: Int)
        fun orderConfirm(order_no: String)
        fun onItemClick(order_refund_id: Int)
    }
}
