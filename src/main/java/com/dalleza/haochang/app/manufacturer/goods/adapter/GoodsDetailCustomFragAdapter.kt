package com.dalleza.haochang.app.manufacturer.goods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R

/**
 * Binds each string in data to one row inflated from goods_item_detail_custom_frag, so the item
 * count is simply data's size. Callers fill the public data list directly and must notify the
 * adapter themselves, as nothing here does. The ViewHolder looks up tv and img once per created
 * view, and binding only sets the text of tv.
 */
class GoodsDetailCustomFragAdapter(val context: Context) : RecyclerView.Adapter<GoodsDetailCustomFragAdapter.ViewHolder>() {
    val data: MutableList<String> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GoodsDetailCustomFragAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.goods_item_detail_custom_frag, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv.text = data.get(position)


    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv: TextView
        var img: ImageView

        init {
            tv = view.findViewById(R.id.tv)
            img = view.findViewById(R.id.img)
        }
    }
}
