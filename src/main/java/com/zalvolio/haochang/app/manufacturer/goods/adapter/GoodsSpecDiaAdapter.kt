/*
 * Binds each SKU spec row with its price, stock and minimum order, and lets the user type or step
 * a quantity. The quantity is clamped to stock and written back into the row's bean. After every
 * quantity change the whole bean is posted on the default EventBus, so listeners hear of it
 * without a callback. Each ViewHolder keeps the watcher it was given, and binding removes that
 * watcher first, so a recycled row never writes into the bean it showed before.
 */
package com.zalvolio.haochang.app.manufacturer.goods.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.SkuBodyListBean

import org.greenrobot.eventbus.EventBus

/**
 * 商品规格选择适配器
 */
class GoodsSpecDiaAdapter(val context: Context) :
    RecyclerView.Adapter<GoodsSpecDiaAdapter.ViewHolder>() {

    /**
     * Rows backing the list; callers fill it and must notify the adapter themselves, since nothing
     * here does.
     */
    val data: MutableList<SkuBodyListBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.goods_item_spec_dia, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The old watcher is detached before any setText below, otherwise a recycled holder's
        // previous watcher would fire and overwrite the quantity of the row it last showed.
        holder.watcher?.let { holder.ed_num.removeTextChangedListener(it) }
        holder.watcher = null
        data[position].apply {
            holder.tv_left.text = spec_text
            // Inside apply, data is the bean's own nested object rather than the adapter's list of
            // rows.
            holder.tv_goods_price.text = "¥" + data?.sell_price
            holder.tv_kc.text = "库存 " + data?.stock_num
            holder.tv_qp.text = "起批 " + data?.moq
            if (data?.quantity != null)
                holder.ed_num.setText((data!!.quantity ?: 0).toString())
            else
                holder.ed_num.setText("")

            // Quantity can only be edited when stock exceeds the minimum order quantity
            if ((data?.stock_num ?: 0) > (data?.moq ?: 1)) {
                holder.ed_num.isEnabled = true
                holder.btn_minus.isClickable = true
                holder.btn_add.isClickable = true

                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    // Text that is not a number, or is too big for Int, becomes Int.MAX_VALUE and
                    // so gets clamped: with stock 50, typing 80 resets the field to 50. Calling
                    // setText here re-enters this method with the corrected text. The quantity is
                    // read back from the field afterwards, and an empty field stores 0.
                    override fun afterTextChanged(s: Editable?) {
                        if (s.toString().isNotEmpty()) {
                            val num = s.toString().toIntOrNull() ?: Int.MAX_VALUE
                            if (num < 0) {
                                holder.ed_num.setText("0")
                            }
                            if (num > (data?.stock_num ?: 0)) {
                                holder.ed_num.setText((data?.stock_num ?: 0).toString())
                            }
                            data?.quantity = holder.ed_num.text.toString().toInt()
                        } else {
                            data?.quantity = 0
                        }
                        // Marks the bean with this adapter's name so that subscribers to the
                        // posted bean can tell where it came from.
                        tag = "GoodsSpecDiaAdapter"
                        EventBus.getDefault().post(this@apply)
                    }

                }
                holder.ed_num.addTextChangedListener(watcher)
                holder.watcher = watcher

                // Minus only edits the text; going from 0 to -1 passes through the watcher, which
                // resets it to 0.
                holder.btn_minus.setOnClickListener {
                    val gNum = holder.ed_num.text.toString()
                    if (gNum.isNotEmpty()) {
                        holder.ed_num.setText((holder.ed_num.text.toString().toInt() - 1).toString())
                    }
                }

                // Plus starts an empty field at 1; values past stock are clamped by the watcher.
                holder.btn_add.setOnClickListener {
                    val gNum = holder.ed_num.text.toString()
                    if (gNum.isEmpty()) {
                        holder.ed_num.setText("1")
                    } else {
                        val num = gNum.toInt() + 1
                        holder.ed_num.setText(num.toString())

                    }
                }
            } else {
                // Only input is blocked; the field keeps the text set above.
                holder.ed_num.isEnabled = false
                holder.btn_minus.isClickable = false
                holder.btn_add.isClickable = false
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_left: TextView = view.findViewById(R.id.tv_left)
        var btn_minus: RelativeLayout = view.findViewById(R.id.btn_minus)
        var ed_num: EditText = view.findViewById(R.id.ed_num)
        var btn_add: RelativeLayout = view.findViewById(R.id.btn_add)
        var tv_goods_price: TextView = view.findViewById(R.id.tv_goods_price)
        var tv_kc: TextView = view.findViewById(R.id.tv_kc)
        var tv_qp: TextView = view.findViewById(R.id.tv_qp)
        /**
         * The listener currently attached to ed_num, kept so that the next bind can remove it.
         */
        var watcher: TextWatcher? = null

    }
}
