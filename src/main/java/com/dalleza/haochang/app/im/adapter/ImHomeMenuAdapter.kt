/*
 * Shows a list of menu entries, each as an image loaded from a URL with a title below, and passes
 * a tapped entry to an optional listener. Callers fill the public mutable `data` list, which is
 * read on every count and bind. The adapter never notifies itself, so list changes appear only
 * after the caller notifies it.
 */
package com.dalleza.haochang.app.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.bean.ImMenuBean
import com.dalleza.haochang.base.util.GlideCornerUtil

class ImHomeMenuAdapter(private val context: Context, private val onClick: OnClick? = null) :
    RecyclerView.Adapter<ImHomeMenuAdapter.ViewHolder>() {
    var data: MutableList<ImMenuBean> = mutableListOf()



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.im_item_home_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        GlideCornerUtil.setHttpImage(context, bean.image, holder.img)
        holder.tv.text=bean.title
        // The listener captures the bean from this bind, so a reused row reports the entry it was
        // last bound to. Without an `onClick`, a tap does nothing.
        holder.ll_item.setOnClickListener {
            onClick?.onItemClick(bean)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }



    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ll_item: LinearLayout = view.findViewById(R.id.ll_item)
        var img: ImageView = view.findViewById(R.id.img)
        var tv: TextView = view.findViewById(R.id.tv)

    }



    interface OnClick {
        fun onItemClick(bean: ImMenuBean)
    }
}
