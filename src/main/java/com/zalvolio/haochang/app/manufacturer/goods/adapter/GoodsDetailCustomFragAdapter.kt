/*
 * Binds a list of strings into a RecyclerView, one goods_item_detail_custom_frag row per entry.
 * Callers fill the public mutable list directly.
 */
package com.zalvolio.haochang.app.manufacturer.goods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R

class GoodsDetailCustomFragAdapter(val context: Context) :
    RecyclerView.Adapter<GoodsDetailCustomFragAdapter.ViewHolder>() {

    /**
     * Callers change this list and must notify the adapter themselves; getItemCount and
     * onBindViewHolder read it directly.
     */
    val data = mutableListOf<String>()

    /**
     * The img view is looked up with an id from com.dalleza.haochang.R, not the R imported here.
     * Only tv is ever bound.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv: TextView = view.findViewById(R.id.tv)
        var img: ImageView = view.findViewById(com.dalleza.haochang.R.id.img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.goods_item_detail_custom_frag, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position comes from RecyclerView and stays below data.size as long as every change to
        // data is notified.
        holder.tv.text = data[position]
    }
}
