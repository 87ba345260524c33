/*
 * A RecyclerView adapter that shows cart line items with their option text, price, quantity and a
 * selection checkbox, and lets the user change the quantity with minus and add buttons or by
 * typing. Each change writes the new quantity back into the item model and reruns the stock,
 * minimum and maximum checks in setRemind. It then reports the cart id and quantity through the
 * OnClick callback. setRemind can clear isCheck on the model and uncheck and disable the checkbox,
 * so the model and the view share the selection state.
 */
package com.dalleza.haochang.app.receipt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.receipt.bean.CartListItemListBean
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.UMEventUtil

class ReceiptHomeChildChildAdapter(val context: Context, val data: List<CartListItemListBean>,var onClick:OnClick? = null) :
    RecyclerView.Adapter<ReceiptHomeChildChildAdapter.ViewHolder>() {
    /**
     * Called after every quantity or selection change, with the item's cart id and its current
     * quantity.
     */
    interface OnClick {
        fun onCalculate3(cart_id: Int,quantity: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.receipt_item_home_child_child, parent, false)
        )
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var model = data[position]
        // If there is no second combo_text pair, the first pair goes into tv_gg and tv_kw is
        // hidden. For example, combo_text [["A","1"]] shows "A:1" in tv_gg only.
        var gg = getGg(model)
        if (gg.isEmpty()) {
            holder.tv_kw.gone()
            holder.tv_gg.text = getKw(model)
        } else {
            holder.tv_kw.visible()
            holder.tv_kw.text = getKw(model)
            holder.tv_gg.text = gg
        }
        holder.tv_price.text = "¥" + model.current_sell_price
        holder.ed_num.setText((model.quantity ?: 0).toString())
        holder.tv_num.text = "x${model.quantity ?: 0}"
        // A null isCheck shows as unchecked.
        holder.cb.isChecked = true == model.isCheck
        // When type_bj is not 1, the quantity controls are editable and the limits are checked.
        // When it is 1, only a read-only "xN" is shown. The checkbox is re-enabled there because a
        // recycled holder may have been disabled by an earlier bind.
        if (model.type_bj != 1) {
            holder.ll.visible()
            holder.tv_num.gone()
            setRemind(model, holder)
        } else {
            holder.ll.gone()
            holder.tv_num.visible()
            holder.tv_remind.visibility = View.GONE
            holder.cb.isEnabled = true
        }
        // Listeners are set again on every bind, replacing the old ones, so they always act on the
        // model at this position.
        holder.btn_minus.setOnClickListener {
            try {
                // The count is read from the text field, not the model. Non-numeric text throws,
                // the exception is swallowed, and nothing changes.
                var num = holder.ed_num.text.toString().toInt()
                // Decrementing stops at 1.
                if (num > 1) {
                    num--
                    model.quantity = num
                    holder.ed_num.setText(num.toString())
                    setRemind(model, holder)
                    onClick?.onCalculate3(model.cart_id ?: 0, model.quantity ?: 1)

                    UMEventUtil.onEvent(context,"cart_editProductQuantity","进货单-修改商品数量")
                }
            } catch (e: Exception) {

            }

        }
        holder.btn_add.setOnClickListener {
            try {
                var num = holder.ed_num.text.toString().toInt()
                // Adding works only when the current value is at least 1, so a typed 0 blocks it.
                if (num >= 1) {
                    num++
                    model.quantity = num
                    holder.ed_num.setText(num.toString())
                    setRemind(model, holder)
                    onClick?.onCalculate3(model.cart_id ?: 0, model.quantity ?: 1)

                    UMEventUtil.onEvent(context,"cart_editProductQuantity","进货单-修改商品数量")
                }
            } catch (e: Exception) {

            }
        }
        holder.cb.setOnClickListener {
            // Flips the selection, and a null isCheck becomes true. This passes quantity ?: 0 to
            // the callback, where the buttons pass ?: 1.
            model.isCheck = !(model.isCheck ?: false)
            onClick?.onCalculate3(model.cart_id ?: 0,model.quantity ?: 0)
            UMEventUtil.onEvent(context,"cart_selectProduct","进货单-选择商品")
        }
        // A typed value is committed only when focus leaves the field. Any integer is accepted,
        // including 0, which setRemind then flags as below the minimum.
        holder.ed_num.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {

                if (v is TextView) {
                    val chs: TextView = v
                    val charCount: Int = chs.text.toString().length
                    val typed: Int? = chs.text.toString().toIntOrNull()
                    if (charCount > 0 && typed != null) {
                        model.quantity = typed
                        setRemind(model, holder)
                        onClick?.onCalculate3(model.cart_id ?: 0,model.quantity ?: 1)
                    }

                    // The keyboard is hidden even when the text was not a valid number.
                    SoftInputUtil.hideKeyboard(context, v)
                }

            }

        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         var tv_kw: TextView = itemView.findViewById(R.id.tv_kw)
         var tv_gg: TextView = itemView.findViewById(R.id.tv_gg)
         var tv_price: TextView = itemView.findViewById(R.id.tv_price)
         var tv_remind: TextView = itemView.findViewById(R.id.tv_remind)
        var ll:LinearLayout= itemView.findViewById(R.id.ll)
        var btn_minus: RelativeLayout = itemView.findViewById(R.id.btn_minus)
        var ed_num: EditText = itemView.findViewById(R.id.ed_num)
        var btn_add: RelativeLayout = itemView.findViewById(R.id.btn_add)
        var cb: CheckBox = itemView.findViewById(R.id.cb)
        var tv_num: TextView = itemView.findViewById(R.id.tv_num)
    }

    /**
     * Joins the first combo_text entry as "name:value" when it has at least two elements,
     * otherwise returns "". Any extra elements are ignored.
     */
    private fun getKw(model: CartListItemListBean): String {
        if ((model.combo_text?.size ?: 0) >= 1) {
            val list: List<String>? = model.combo_text?.get(0)
            if (list?.size ?: 0 >= 2) {
                return (list?.get(0) + ":" + list?.get(1))
            }
        }
        return ""
    }

    /**
     * Same as getKw, but uses the second combo_text entry.
     */
    private fun getGg(model: CartListItemListBean): String {
        if ((model.combo_text?.size ?: 0) >= 2) {
            val list: List<String>? = model.combo_text?.get(1)
            if (list?.size ?: 0 >= 2) {
                return (list?.get(0) + ":" + list?.get(1))
            }
        }
        return ""
    }

    private fun setRemind(model: CartListItemListBean, holder: ViewHolder) {
        // The checks run in order, and the first failing one sets the message. For example, stock
        // 5 and quantity 8 gives the stock message even if the quantity also exceeds loq. A null
        // moq counts as 1, so quantity 0 triggers the minimum message.
        if (model.stock_num ?: 0 < model.quantity ?: 0) {
            holder.tv_remind.visibility = View.VISIBLE
            holder.tv_remind.text = "库存不足"
            // Clearing isCheck on the model keeps the unavailable item out of the selection the
            // callback recalculates.
            model.isCheck = false
            holder.cb.isChecked = false
            holder.cb.isEnabled = false
        } else if (model.moq ?: 1 > model.quantity ?: 0) {
            holder.tv_remind.visibility = View.VISIBLE
            holder.tv_remind.text = "数量低于最小起批量" + (model.moq ?: 1)
            model.isCheck = false
            holder.cb.isChecked = false
            holder.cb.isEnabled = false
        } else if ((model.loq ?: 0) > 0 && (model.quantity ?: 0 > model.loq ?: 0)) {
            holder.tv_remind.visibility = View.VISIBLE
            holder.tv_remind.text = "数量大于单次最大购买量" + (model.loq ?: 1)
            model.isCheck = false
            holder.cb.isChecked = false
            holder.cb.isEnabled = false
        } else {
            // This branch only re-enables the checkbox. It does not re-check an item that an
            // earlier failed check unchecked.
            holder.tv_remind.visibility = View.GONE
            holder.cb.isEnabled = true
        }
    }
}
