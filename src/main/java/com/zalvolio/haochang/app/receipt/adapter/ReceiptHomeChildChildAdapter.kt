/*
 * Shows a list of cart line items as rows with two option labels, a price and a quantity, and lets
 * the user change each row's quantity and whether it is ticked. Every change is written straight
 * into the row's CartListItemListBean. The cart id and new quantity are then passed to
 * OnClick.onCalculate3 so the owner can recompute totals. Rows with type_bj equal to 1 show a
 * fixed "x" count. Other rows show the editable stepper and go through setRemind, which checks
 * stock and minimum order quantity and can untick and disable the checkbox.
 */
package com.zalvolio.haochang.app.receipt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.receipt.bean.CartListItemListBean
import com.zalvolio.haochang.base.util.SoftInputUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible

/**
 * Beans in data are changed in place by the listeners; if onClick is null, changes are only kept
 * in the beans.
 */
class ReceiptHomeChildChildAdapter(val context: Context, val data: List<CartListItemListBean>,var onClick: OnClick? = null) : RecyclerView.Adapter<ReceiptHomeChildChildAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cb = view.findViewById<CheckBox>(R.id.cb)
        var tv_kw = view.findViewById<TextView>(R.id.tv_kw)
        var tv_gg = view.findViewById<TextView>(R.id.tv_gg)
        var tv_price = view.findViewById<TextView>(R.id.tv_price)
        var ll = view.findViewById<LinearLayout>(R.id.ll)
        var btn_minus = view.findViewById<RelativeLayout>(R.id.btn_minus)
        var ed_num = view.findViewById<EditText>(R.id.ed_num)
        var btn_add = view.findViewById<RelativeLayout>(R.id.btn_add)
        var tv_remind = view.findViewById<TextView>(R.id.tv_remind)
        var tv_num = view.findViewById<TextView>(R.id.tv_num)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.receipt_item_home_child_child, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        val adapter = this

        holder.tv_kw.text = getKw(bean)
        holder.tv_gg.text = getGg(bean)
        holder.tv_price.text = "¥${bean.current_sell_price}"
        holder.ed_num.setText((bean.quantity?:0).toString())
        holder.tv_num.text = "x${bean.quantity?:0}"
        // A null isCheck shows as unticked.
        holder.cb.isChecked = bean.isCheck == true

        // Fixed-count rows skip setRemind, so their checkbox is enabled whatever the stock or
        // minimum.
        if (bean.type_bj == 1) {
            gone(holder.ll)
            visible(holder.tv_num)
            holder.tv_remind.visibility = View.GONE
            holder.cb.isEnabled = true
        } else {
            visible(holder.ll)
            gone(holder.tv_num)
            adapter.setRemind(bean, holder)
        }

        // Toggling turns a null isCheck into true; the callback fires on both tick and untick.
        holder.cb.setOnClickListener {
            bean.isCheck = !(bean.isCheck == true)
            onClick?.onCalculate3(bean.cart_id?:0,bean.quantity?:0)
        }

        holder.ed_num.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Text that is not a whole number, such as "abc", leaves the bean unchanged, but
                // the keyboard is still hidden and the action is consumed.
                val typed: Int? = v.text.toString().toIntOrNull()
                if (v.text.toString().isNotEmpty() && typed != null){
                    bean.quantity = typed
                    adapter.setRemind(bean, holder)
                    onClick?.onCalculate3(bean.cart_id?:0,bean.quantity?:0)
                }
                SoftInputUtil.hideKeyboard(v)
                true
            } else
                false
        }

        holder.btn_minus.setOnClickListener {
            try {
                // The count comes from the field rather than bean.quantity, so typed but
                // unconfirmed text is used; a non-numeric field throws and the press does nothing.
                var num = Integer.parseInt(holder.ed_num.text.toString())
                // Floors the count at zero: 1 becomes 0, and 0 stays 0 with no callback.
                if (num > 0) {
                    num--
                    bean.quantity = num
                    holder.ed_num.setText(num.toString())
                    adapter.setRemind(bean, holder)
                    onClick?.onCalculate3(bean.cart_id?:0,bean.quantity?:0)
                }
            } catch (e: Exception) {
            }
        }

        holder.btn_add.setOnClickListener {
            try {
                // Starts from the field text as the minus button does; a negative value in the
                // field blocks incrementing.
                var num = Integer.parseInt(holder.ed_num.text.toString())
                if (num >= 0) {
                    num++
                    bean.quantity = num
                    holder.ed_num.setText(num.toString())
                    adapter.setRemind(bean, holder)
                    onClick?.onCalculate3(bean.cart_id?:0,bean.quantity?:0)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun getKw(bean: CartListItemListBean): String {
        // Formats the first combo_text pair as "name:value", e.g. [["color","red"]] gives
        // "color:red"; a missing or short entry gives an empty string.
        if (bean.combo_text?.size ?: 0 >= 1 && bean.combo_text?.get(0)?.size ?: 0 >= 2)
            return "${bean.combo_text?.get(0)?.get(0)}:${bean.combo_text?.get(0)?.get(1)}"
        return ""
    }

    private fun getGg(bean: CartListItemListBean): String {
        // Same format as getKw, but for the second pair, so it needs at least two pairs.
        if (bean.combo_text?.size ?: 0 >= 2 && bean.combo_text?.get(1)?.size ?: 0 >= 2)
            return "${bean.combo_text?.get(1)?.get(0)}:${bean.combo_text?.get(1)?.get(1)}"
        return ""
    }

    private fun setRemind(bean: CartListItemListBean, holder: ViewHolder) {
        // Stock is checked first, and a null stock counts as 0. For example, stock 5 and quantity
        // 6 show the shortage text and lock the checkbox unticked.
        if ((bean.stock_num?:0) < (bean.quantity?:0)) {
            holder.tv_remind.visibility = View.VISIBLE
            holder.tv_remind.text = "库存不足"
            bean.isCheck = false
            holder.cb.isChecked = false
            holder.cb.isEnabled = false
            return
        }
        // A null moq counts as 1, so quantity 0 shows the minimum-quantity message with 1.
        if ((bean.moq?:1) > (bean.quantity?:0)) {
            holder.tv_remind.visibility = View.VISIBLE
            holder.tv_remind.text = "数量低于最小起批量${bean.moq?:1}"
            bean.isCheck = false
            holder.cb.isChecked = false
            holder.cb.isEnabled = false
            return
        }
        // Only re-enables the checkbox; a row unticked here stays unticked until the user ticks it
        // again.
        holder.tv_remind.visibility = View.GONE
        holder.cb.isEnabled = true
    }

    /**
     * Implemented by the owner to receive each quantity or selection change for one cart id.
     */
    interface OnClick {
        fun onCalculate3(cart_id:Int,quantity:Int)
    }

}
