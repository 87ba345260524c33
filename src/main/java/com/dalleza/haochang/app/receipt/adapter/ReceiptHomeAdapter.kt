/*
 * Shows one row per factory group of a purchase list, each holding a nested list of its goods
 * drawn by ReceiptHomeChildAdapter. On bind and after each selection change, calculate3 totals the
 * checked entries into the group bean, and updateView writes the count and price into the row.
 * Selection flows both ways: the group checkbox pushes its state down to every item and entry, and
 * a child change recomputes the group state from its items. Each change is then reported to the
 * host through OnClick.calculate.
 */
package com.dalleza.haochang.app.receipt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.receipt.bean.CartListBean
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.RecycleViewDivider

class ReceiptHomeAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<ReceiptHomeAdapter.ViewHolder>() {
    val data: MutableList<CartListBean> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.receipt_item_home, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data.get(position)
        holder.tv_factory_name.text = bean.factory
        holder.cb.gone()
        // The checkbox is hidden, but its checked state still follows bean.isCheck.
        holder.cb.isChecked = bean.isCheck == true
        // Totals are redone on every bind, so the row text follows the current check states.
        calculate3(bean)
        updateView(bean, holder)
        // A new child adapter is built on each bind over the same item list, so changes the child
        // makes are seen here through bean.item.
        val adapter = ReceiptHomeChildAdapter(context, bean.item?: ArrayList(),object :ReceiptHomeChildAdapter.OnClick{
            override fun toGoodsDetail(goods_id: Int) {
                onClick?.toGoodsDetail(goods_id)

            }

            override fun onCalculate3(cart_id: Int?, quantity: Int?) {
                //判断自己是不是全选
                val bean1 = bean.item?.find { it.isCheck == false }
                bean.isCheck = bean1 == null
                holder.cb.isChecked = bean.isCheck == true
                calculate3(bean)
                updateView(bean, holder)
                onClick?.calculate(cart_id, quantity)
            }
        })
        holder.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Holders are recycled, so the divider is added only once rather than once more on
            // every rebind.
            if (holder.recyclerView.itemDecorationCount == 0) {
                addItemDecoration(
                    RecycleViewDivider(
                        context,
                        RecyclerView.VERTICAL, 1, R.color.cdcdee3
                    )
                )
            }
            this.adapter = adapter
        }
        holder.cb.setOnClickListener {
            // The new state is copied down to every item and entry before the totals are redone,
            // and then the child list is redrawn.
            bean.isCheck = bean.isCheck?.not()
            bean.item?.forEach {
                it.isCheck = bean.isCheck
                it.list?.forEach {
                    it.isCheck = bean.isCheck
                }
            }
            calculate3(bean)
            onClick?.calculate()
            updateView(bean, holder)
            adapter.notifyDataSetChanged()
                    UMEventUtil.onEvent(
                        context,
                        "cart_selectProduct",
                        "进货单-选择商品"
                    )
        }
        holder.tv_factory_name.setOnClickListener {
            // The factory id comes from the first entry of the first item and falls back to 0 when
            // that chain gives null.
            onClick?.toFactory(bean.item?.get2(0)?.list?.get2(0)?.factory_id?:0)

        }
    }

    /**
     * Counts only checked entries: ggg counts entries, ppp adds their quantities, and the price
     * adds price times quantity. For example, a checked entry at 3.5 with quantity 2 and an
     * unchecked one with quantity 5 give gg 1, num 2 and price 7.0. Each item's num gets its own
     * checked quantity.
     */
    fun calculate3(bean: CartListBean) {
        var ggg = 0
        var ppp = 0

        //计算出选择的价格
        val sumOf = bean.item?.sumOf {
            var ss = 0
            val itemPrice = it.list?.sumOf {
                if (it.isCheck == true) {
                    ggg++
                    ss = ss + (it.quantity ?: 0)
                    ppp = ppp + (it.quantity ?: 0)
                    (it.current_sell_price?.toDouble() ?: 0.0) * (it.quantity ?: 0)
                } else {
                    0.0
                }
            }
            it.num = ss

            return@sumOf itemPrice ?: 0.0
        }
        bean.price = sumOf ?: 0.0
        bean.gg = ggg
        bean.num = ppp
    }



    private fun updateView(bean: CartListBean, holder: ViewHolder) {
        // When a field is null, the row keeps the text it showed before.
        if (bean.gg!=null&&bean.num!=null){
            holder.tv_sl.text = "共${bean.gg}种${bean.num}件"
        }
        if (bean.price != null) {
            holder.tv_total_c.text = "¥" + "${String.format("%.2f",bean.price)}"

        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cb: CheckBox = view.findViewById(R.id.cb)
        var tv_factory_name: TextView = view.findViewById(R.id.tv_factory_name)
        var recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        var tv_sl: TextView = view.findViewById(R.id.tv_sl)
        var tv_total_c: TextView = view.findViewById(R.id.tv_total_c)
    }

    interface OnClick {
        fun calculate(cart_id: Int? = null, quantity: Int?=null)
        fun toFactory(factory_id: Int)
        fun toGoodsDetail(goods_id: Int)
    }
}
