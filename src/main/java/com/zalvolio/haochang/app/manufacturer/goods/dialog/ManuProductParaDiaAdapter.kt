/*
 * Binds a list of Attribute items to rows, showing attribute_key on the left and attribute_value
 * on the right. The list is public and mutable. Callers replace its contents and then notify the
 * adapter, as ManuProductParaDialog.setData does.
 */
package com.zalvolio.haochang.app.manufacturer.goods.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.Attribute

class ManuProductParaDiaAdapter(val context: Context) :
    RecyclerView.Adapter<ManuProductParaDiaAdapter.ViewHolder>() {

    /**
     * The row count comes straight from this list. After editing it, the caller must call a notify
     * method so the RecyclerView redraws.
     */
    val data: MutableList<Attribute> = ArrayList();

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.manu_item_product_para_dialog, parent, false)
        )
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.tv_left.text = item.attribute_key
        holder.tv_right.text = item.attribute_value
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_left: TextView = view.findViewById(R.id.tv_left)
        var tv_right: TextView = view.findViewById(R.id.tv_right)
    }
}
