package com.dalleza.haochang.app.manufacturer.goods.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R

/**
 * Binds each string in data to one row inflated from goods_item_detail_custom_frag2, with data's
 * size as the item count. Callers change the public data list directly and must notify the adapter
 * afterwards, since nothing here does. Its ViewHolder finds only tv, once per created view, and
 * each bind sets that text.
 */
class GoodsDetailCustomFragAdapter2(val context: Context) : RecyclerView.Adapter<GoodsDetailCustomFragAdapter2.ViewHolder>() {
    val data: MutableList<String> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GoodsDetailCustomFragAdapter2.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.goods_item_detail_custom_frag2, parent, false)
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

        init {
            tv = view.findViewById(R.id.tv)

        }
    }
}
