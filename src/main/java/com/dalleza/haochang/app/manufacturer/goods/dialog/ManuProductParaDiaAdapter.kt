/*
 * Shows a list of Attribute entries as two-column rows, with attribute_key in the left text view
 * and attribute_value in the right. Callers fill the public data list and must then notify the
 * adapter themselves, because nothing in this class does so.
 */
package com.dalleza.haochang.app.manufacturer.goods.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.Attribute

class ManuProductParaDiaAdapter (val context:Context): RecyclerView.Adapter<ManuProductParaDiaAdapter.ViewHolder>()
{
    /**
     * Mutable and public so a dialog can refill it. getItemCount reads its size, so rows appear
     * only after a notify call.
     */
    val data = mutableListOf<Attribute>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.manu_item_product_para_dialog, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position is always below getItemCount, so this direct index stays in range.
        val item = data[position]
        holder.tv_left.setText(item.attribute_key)
        holder.tv_right.setText(item.attribute_value)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_left: TextView =view.findViewById(R.id.tv_left)
        var tv_right: TextView =view.findViewById(R.id.tv_right)

    }
}
