/*
 * Binds each cart goods group to a row with its image, title, first event title, a group checkbox,
 * a count label and a nested list of the group's items. Each bind builds a fresh
 * ReceiptHomeChildChildAdapter over the group's items. Item toggles come back through its
 * onCalculate3, which recomputes the group's check state and forwards the call to this adapter's
 * OnClick. The group checkbox and the expand toggle write their state into the bean, so selection
 * and expansion live in the data list and are restored when rows are rebound.
 */
package com.dalleza.haochang.app.receipt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.receipt.bean.CartListItemBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.invisible
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.RecycleViewDivider

class ReceiptHomeChildAdapter(
    val context: Context, val data: List<CartListItemBean>, var onClick: OnClick? = null
) : RecyclerView.Adapter<ReceiptHomeChildAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.receipt_item_home_child, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        GlideCornerUtil.setHttpCornerImage(context, bean.goods_image, holder.img)
        holder.tv_goods_name.text = bean.goods_title

        // Only isCheck == true checks the box; null or false leave it clear. An unchecked group
        // always shows a zero count, whatever num holds.
        holder.cb.isChecked = bean.isCheck == true
        if (holder.cb.isChecked) {
            holder.tv.text = if (bean.num != null) {
                "${bean.num}件"
            } else {
                "0件"
            }
        } else {
            holder.tv.text = "0件"
        }
        // The event label is shown only when get2(0) returns an entry. Otherwise it is made
        // invisible, which keeps its space in the layout.
        if (bean.event?.get2(0) != null) {
            holder.tv_event.visible()
            holder.tv_event.text = bean.event?.get2(0)?.title
        } else {
            holder.tv_event.invisible()
        }

        // A new child adapter is created on every bind and captures this bean and holder, so its
        // callbacks always act on the group currently shown.
        val adapter1 = ReceiptHomeChildChildAdapter(
            context,
            bean.list ?: ArrayList(),
            object : ReceiptHomeChildChildAdapter.OnClick {
                override fun onCalculate3(cart_id: Int, quantity: Int) {
                    // The group counts as checked only when no item has isCheck == false. Items
                    // with a null isCheck are not treated as unchecked, and an empty or null list
                    // also yields checked.
                    val cFalse = bean.list?.find {
                        it.isCheck == false
                    }
                    bean.isCheck = cFalse == null

                    holder.cb.isChecked = bean.isCheck == true
                    onClick?.onCalculate3(cart_id, quantity)
                    // The label reads bean.num after the callback has been forwarded.
                    holder.tv.text = "${bean.num}件"
                }
            })
        holder.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // This guard stops a recycled holder from stacking another divider on each rebind.
            if (holder.recyclerView.itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 5, R.color.cffffff))
            }
            visibility = if (bean.isShow == true) View.VISIBLE else View.GONE
            adapter = adapter1
        }
        holder.cb.setOnClickListener {
            if (canClick(bean)) {
                // Flips the group flag. A null isCheck stays null, because not() is skipped on
                // null.
                bean.isCheck = bean.isCheck?.not()
                bean.list?.forEach {
                    // Only items with stock_num >= quantity and moq <= quantity follow the group's
                    // new state; missing stock or quantity count as 0, and a missing moq counts as
                    // 1. For example, stock 3 with quantity 5 is left unchanged.
                    if ((it.stock_num ?: 0) >= (it.quantity ?: 0) && (it.moq ?: 1) <= (it.quantity ?: 0)) {
                        it.isCheck = bean.isCheck
                    }
                }
                // Called with no arguments, so cart_id and quantity both take their default of
                // null.
                onClick?.onCalculate3()
                holder.tv.text = "${bean.num}件"
                adapter1.notifyDataSetChanged()
                UMEventUtil.onEvent(context, "cart_selectProduct", "进货单-选择商品")
            } else {
                // When no item is selectable, the click is undone so the box stays clear.
                holder.cb.isChecked = false
            }
        }
        // The old listener is removed first, so restoring the check state from the bean does not
        // fire it and write into a previously bound bean.
        holder.cb_zk.setOnCheckedChangeListener(null)
        holder.cb_zk.isChecked = bean.isShow == true
        holder.cb_zk.text = if (bean.isShow == true) "折叠" else "展开"
        holder.cb_zk.setOnCheckedChangeListener { buttonView, isChecked ->
            bean.isShow = isChecked
            if (isChecked) {
                holder.cb_zk.text = "折叠"
                holder.recyclerView.visibility = View.VISIBLE
            } else {
                holder.cb_zk.text = "展开"
                holder.recyclerView.visibility = View.GONE
            }
        }
        holder.img.setOnClickListener {
            // The image and the title both open the first item's goods, passing 0 when the list is
            // empty or the id is missing.
            onClick?.toGoodsDetail(bean.list?.get2(0)?.goods_id ?: 0)
        }
        holder.tv_goods_name.setOnClickListener {
            onClick?.toGoodsDetail(bean.list?.get2(0)?.goods_id ?: 0)
        }
    }

    // A goods group is selectable when at least one item has enough stock and meets its minimum order quantity
    private fun canClick(bean: CartListItemBean): Boolean {
        // For example, stock 2, quantity 2 and moq 1 qualify. A null list gives false.
        return bean.list?.any {
            (it.stock_num ?: 0) >= (it.quantity ?: 0) && (it.moq ?: 1) <= (it.quantity ?: 0)
        } ?: false
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.img)
        var tv: TextView = view.findViewById(R.id.tv)
        var tv_event: TextView = view.findViewById(R.id.tv_event)
        var tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        var cb_zk: CheckBox = view.findViewById(R.id.cb_zk)
        var cb: CheckBox = view.findViewById(R.id.cb)
        var recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    }

    interface OnClick {
        fun onCalculate3(cart_id: Int? = null, quantity: Int? = null)
        fun toGoodsDetail(goods_id: Int)
    }
}
