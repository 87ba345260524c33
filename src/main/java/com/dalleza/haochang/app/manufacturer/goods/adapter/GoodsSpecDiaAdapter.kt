/*
 * Binds each SkuBodyListBean in data to a row where the user sets an order quantity for one spec,
 * showing price, stock, minimum batch and an optional per-order limit. Rows whose stock is below
 * the minimum batch are disabled. Other rows get a TextWatcher plus minus and add buttons that all
 * work through the same edit field. The watcher clamps the value to 0..stock, writes it into the
 * bean's quantity and posts the bean on the default EventBus, so subscribers see every change.
 */
package com.dalleza.haochang.app.manufacturer.goods.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.UMEventUtil

import org.greenrobot.eventbus.EventBus

class GoodsSpecDiaAdapter(val context: Context) : RecyclerView.Adapter<GoodsSpecDiaAdapter.ViewHolder>() {


    /**
     * Filled by the caller. The watcher mutates these same bean objects, so quantities edited in a
     * row are visible through this list.
     */
    val data: MutableList<SkuBodyListBean> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.goods_item_spec_dia, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var tv_left = view.findViewById<TextView>(R.id.tv_left)
        var btn_minus = view.findViewById<RelativeLayout>(R.id.btn_minus)
        var ed_num = view.findViewById<EditText>(R.id.ed_num)
        var btn_add = view.findViewById<RelativeLayout>(R.id.btn_add)
        var tv_goods_price = view.findViewById<TextView>(R.id.tv_goods_price)
        var tv_kc = view.findViewById<TextView>(R.id.tv_kc)
        var tv_qp = view.findViewById<TextView>(R.id.tv_qp)
        var tv_xg = view.findViewById<TextView>(R.id.tv_xg)
        var ll_xg = view.findViewById<LinearLayout>(R.id.ll_xg)
        /**
         * Kept per holder so a recycled holder can detach the listener from its previous bind.
         */
        var watcher: TextWatcher? = null

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data.get(position)
        holder.tv_left.text = bean.spec_text
        //价格
        holder.tv_goods_price.text = "¥${bean.data?.sell_price}"
        //库存
        holder.tv_kc.text = "库存 ${bean.data?.stock_num}"
        //起批
        holder.tv_qp.text = "起批 ${bean.data?.moq}"
        //限购
        if ((bean.data?.loq ?: 0) > 0) {
            holder.ll_xg.visible()
            holder.tv_xg.text = "单次限购 ${bean.data?.loq}"
        } else {
            holder.ll_xg.gone()
        }

        // Detaching first stops the setText calls below from firing the old watcher, which would
        // store this row's text in the previous bean and post it.
        holder.watcher?.let { holder.ed_num.removeTextChangedListener(it) }
        // A null quantity shows an empty field.
        if (bean.data?.quantity != null) {
            holder.ed_num.setText((bean.data?.quantity ?: 0).toString())
        } else {
            holder.ed_num.setText("")
        }

        val stock_num = bean.data?.stock_num ?: 0
        // Missing stock counts as 0 and a missing minimum as 1, so a bean without data is
        // disabled; stock 5 with minimum 10 is disabled too.
        val moq = bean.data?.moq ?: 1
        if (stock_num >= moq) {
            holder.ed_num.isEnabled = true
            holder.btn_minus.isClickable = true
            holder.btn_add.isClickable = true
        } else {
            holder.ed_num.isEnabled = false
            holder.btn_minus.isClickable = false
            holder.btn_add.isClickable = false
            // Returning here leaves the row with no watcher and no new click listeners.
            return
        }
        holder.watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    // Non-int text, such as an overflowing number or a lone minus sign, becomes
                    // Int.MAX_VALUE, which the stock check then clamps down.
                    val integer = s.toString().toIntOrNull() ?: Int.MAX_VALUE
                    if (integer < 0) {
                        // setText re-enters this watcher with the corrected text, which validates
                        // and posts on its own before this call continues.
                        holder.ed_num.setText("0")
                    }
                    // 库存
                    val s_num = bean.data?.stock_num ?: 0
                    if (integer > s_num) {
                        holder.ed_num.setText((bean.data?.stock_num ?: 0).toString())
                    }
                    // Reads the field rather than s so it picks up any clamped value; typing 12
                    // with stock 8 stores 8.
                    bean.data?.quantity = holder.ed_num.text.toString().toInt()
                } else {
                    // An empty field counts as quantity 0.
                    bean.data?.quantity = 0
                }

                // The tag lets subscribers tell this adapter's posts apart.
                bean.tag = "GoodsSpecDiaAdapter"
                EventBus.getDefault().post(bean)
            }

        }
        holder.ed_num.addTextChangedListener(holder.watcher)
        holder.btn_minus.setOnClickListener {
            if (holder.ed_num.text.toString().length > 0) {
                // At 0 this gives -1, which the watcher resets to 0.
                val integer = holder.ed_num.text.toString().toInt() - 1
                holder.ed_num.setText(integer.toString())
            }
            UMEventUtil.onEvent(context,"product_editProductQnt","商品详情-修改商品数量")

        }
        holder.btn_add.setOnClickListener {
            // An empty field starts at 1; going past stock, such as 6 with stock 5, is clamped
            // back by the watcher.
            if (holder.ed_num.text.toString().length == 0) {
                holder.ed_num.setText("1")
            } else {
                val integer = holder.ed_num.text.toString().toInt() + 1
                holder.ed_num.setText(integer.toString())
            }
            UMEventUtil.onEvent(context,"product_editProductQnt","商品详情-修改商品数量")
        }
    }


}
