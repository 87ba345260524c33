/*
 * Shows one row per cart group, with the group's name, a checkbox, a nested list of its items and
 * a summary of kinds, pieces and total price. Each bind first recomputes the group's totals with
 * calculate3 and then writes them to the labels with updateView. A tick in the nested list
 * re-derives the group's checked state and totals, then forwards the change to the outer OnClick.
 * The group checkbox pushes its state down to every item and sub-entry. The beans in data are
 * mutated in place and serve as the shared state.
 */
package com.zalvolio.haochang.app.receipt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.receipt.bean.CartListBean
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider

class ReceiptHomeAdapter(val context: Context, var onClick: OnClick? = null) : RecyclerView.Adapter<ReceiptHomeAdapter.ViewHolder>() {

    /**
     * Callers fill this list and notify the adapter, and getItemCount reports its size.
     */
    val data: MutableList<CartListBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.receipt_item_home, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.tv_factory_name.text = bean.factory
        holder.cb.gone()
        // A null isCheck shows as unchecked.
        holder.cb.isChecked = bean.isCheck == true

        // Totals are recomputed on every bind so the labels follow the current check flags.
        calculate3(bean)
        updateView(bean, holder)

        // A new child adapter is built on each bind, over an empty list when item is null.
        val adapter = ReceiptHomeChildAdapter(context, bean.item ?: ArrayList(), onClick = object : ReceiptHomeChildAdapter.OnClick {
            override fun onCalculate3(cart_id: Int?, quantity: Int?) {
                // The group counts as checked only when no item has isCheck == false, so items
                // with a null flag don't block it; for items [true, null] the search finds nothing
                // and the group becomes checked.
                var pos = bean.item?.find { it.isCheck == false }
                bean.isCheck = pos == null
                holder.cb.isChecked = bean.isCheck == true

                calculate3(bean)
                updateView(bean, holder)
                onClick?.calculate(cart_id, quantity)
            }


        })
        holder.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Held views are reused, so this guard keeps dividers from stacking on each rebind.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 1, R.color.cdcdee3))
            }
            this.adapter = adapter
        }

        holder.cb.setOnClickListener {
            // A null flag stays null here and is copied down to every item as null.
            bean.isCheck = bean.isCheck?.not()
            bean.item?.forEach {
                it.isCheck = bean.isCheck
                it.list?.forEach { bean2 ->
                    bean2.isCheck = bean.isCheck
                }
            }
            calculate3(bean)
            onClick?.calculate()
            updateView(bean, holder)
            // The nested list is redrawn so its checkboxes show the new flags.
            adapter.notifyDataSetChanged()
        }

    }

    // Sums the checked entries: kinds (gg), pieces (num) and total price; also stores each item's checked piece count
    fun calculate3(bean: CartListBean) {
        var gg = 0
        var pp = 0
        var price = 0.00
        bean.item?.forEach { it1 ->
            var pp2 = 0
            it1.list?.forEach {
                if (it.isCheck == true) {
                    gg++
                    price += (it.quantity ?: 0) * (it.current_sell_price?.toDouble() ?: 0.0)
                    pp += it.quantity ?: 0
                    pp2 += it.quantity ?: 0
                }
            }
            // The item's count is written even when it is 0, so an unticked item resets its count.
            it1.num = pp2
        }
        bean.price = price
        bean.gg = gg
        bean.num = pp
    }

    fun updateView(bean: CartListBean, holder: ViewHolder) {
        // Each label is updated only when its values are non-null.
        if (bean.gg != null && bean.num != null) {
            holder.tv_sl.text = "共" + bean.gg + "种" + bean.num + "件"
        }
        if (bean.price != null) {
            // The price is shown to two decimals, so 7.0 becomes "¥7.00".
            holder.tv_total_c.text = "¥" + String.format("%.2f", bean.price)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var cb: CheckBox
        lateinit var tv_factory_name: TextView
        lateinit var recyclerView: RecyclerView
        lateinit var tv_sl: TextView
        lateinit var tv_total_c: TextView

        init {
            cb = view.findViewById(R.id.cb)
            tv_factory_name = view.findViewById(com.dalleza.haochang.R.id.tv_factory_name)
            recyclerView = view.findViewById(com.dalleza.haochang.R.id.recyclerView)
            tv_sl = view.findViewById(R.id.tv_sl)
            tv_total_c = view.findViewById(R.id.tv_total_c)
        }
    }

    interface OnClick {
        /**
         * Both parameters default to null, which lets the group checkbox call this with no
         * arguments.
         */
        fun calculate(cart_id: Int? = null, quantity: Int? = null)
    }


}
