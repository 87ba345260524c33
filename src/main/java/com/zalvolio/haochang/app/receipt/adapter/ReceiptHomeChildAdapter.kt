/*
 * Shows a RecyclerView of cart groups, each with a product image, title, count, a group checkbox
 * and a nested list of child rows from ReceiptHomeChildChildAdapter. Each group's check and expand
 * state is kept in the CartListItemBean fields and copied back onto views on every bind. Checking
 * a group pushes its state to all its children. A child change recomputes the group's state. Both
 * paths notify the outer OnClick so the owner can recalculate totals.
 */
package com.zalvolio.haochang.app.receipt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.receipt.bean.CartListItemBean
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider

class ReceiptHomeChildAdapter(
    val context: Context,
    val data: MutableList<CartListItemBean>,
    var onClick: OnClick? = null,
) : RecyclerView.Adapter<ReceiptHomeChildAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img: ImageView = view.findViewById(R.id.img)
        var tv: TextView = view.findViewById(R.id.tv)
        var tv_goods_name: TextView = view.findViewById(R.id.tv_goods_name)
        var cb_zk: CheckBox = view.findViewById(R.id.cb_zk)
        var cb: CheckBox = view.findViewById(R.id.cb)
        var recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.receipt_item_home_child, parent, false)
    )

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        GlideCornerUtil.setHttpCornerImage(context, bean.goods_image, holder.img)
        holder.tv_goods_name.text = bean.goods_title
        // A null isCheck is shown as unchecked.
        holder.cb.isChecked = bean.isCheck == true
        if (holder.cb.isChecked) {
            //如果勾选了父 则直接加上父返回的数量
            holder.tv.text = if (bean.num != null) {
                "${bean.num}件"
            } else {
                "0件"
            }
        } else {
            holder.tv.text = "0件"
        }

        // A null child list is bound as a new empty list, so the nested adapter always receives a
        // non-null list.
        val list = bean.list ?: mutableListOf()
        var adapter = ReceiptHomeChildChildAdapter(context, list, object : ReceiptHomeChildChildAdapter.OnClick {
            override fun onCalculate3(cart_id: Int, quantity: Int) {
                //更新父选择状态
                bean.isCheck = (bean.list?.find { it.isCheck == false } == null)
                holder.cb.isChecked = bean.isCheck == true
                onClick?.onCalculate3(cart_id, quantity)
                // The count text reads bean.num only after the outer callback has run.
                holder.tv.text = "${bean.num}件"
            }
        })
        holder.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Recycled holders keep their decorations, so the divider is added only on the first
            // bind to avoid stacking gaps.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 5, R.color.cffffff))
            }
            visibility = if (bean.isShow == true) View.VISIBLE else View.GONE
            this.adapter = adapter
        }
        //直接修改字段
        holder.cb.setOnClickListener {
            // Toggling a null isCheck leaves it null, and every child then receives that same
            // null.
            bean.isCheck = bean.isCheck?.not()
            bean.list?.map {
                it.isCheck = bean.isCheck
            }
            // Called with no arguments, so the outer listener receives null for both cart_id and
            // quantity.
            onClick?.onCalculate3()
            holder.tv.text = "${bean.num}件"

            adapter.notifyDataSetChanged()
        }

        // The old listener is removed first. Otherwise setting isChecked on a recycled holder
        // would fire it and write isShow into the bean from the previous bind.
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
    }

    interface OnClick {
        /**
         * Both parameters default to null, which lets the group checkbox report a change without
         * naming a single cart item.
         */
        fun onCalculate3(cart_id: Int? = null, quantity: Int? = null)
    }
}
