/*
 * Same string-list adapter shape as GoodsDetailCustomFragAdapter, but it inflates
 * goods_item_detail_custom_frag2 and holds only a text view per row.
 */
package com.zalvolio.haochang.app.manufacturer.goods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R

class GoodsDetailCustomFragAdapter2(val context: Context) :
    RecyclerView.Adapter<GoodsDetailCustomFragAdapter2.ViewHolder>() {

    /**
     * Public and mutable; callers fill it and must notify changes, since nothing here does.
     */
    val data = mutableListOf<String>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv: TextView = view.findViewById(R.id.tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.goods_item_detail_custom_frag2, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each row shows the string at its position unchanged.
        holder.tv.text = data[position]
    }
}
