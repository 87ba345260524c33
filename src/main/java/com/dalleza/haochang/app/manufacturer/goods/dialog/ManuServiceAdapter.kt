/*
 * Shows GoodsService entries as key/value text rows. The structure matches the attribute adapter,
 * but it looks items up through get2 and treats the result as nullable. Callers fill data and
 * notify the adapter.
 */
package com.dalleza.haochang.app.manufacturer.goods.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsService
import com.dalleza.haochang.base.util.get2

class ManuServiceAdapter(val context: Context) : RecyclerView.Adapter<ManuServiceAdapter.ViewHolder>() {
    val data = mutableListOf<GoodsService>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.manu_item_service_dialog, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item may be null, so it is read with safe calls.
        val item = data.get2(position)
        // If the item is null, both text views get null text and show nothing.
        holder.tv_key.text = item?.key
        holder.tv_value.text = item?.value
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_key: TextView = view.findViewById(R.id.tv_key)
        var tv_value: TextView = view.findViewById(R.id.tv_value)

    }
}
