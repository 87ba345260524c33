/*
 * Shows a list of image URLs in a RecyclerView like ImgsAdapter but with the item_imgs3 row
 * layout, loading each URL into a rounded EaseImageView and passing taps on by position.
 */
package com.dalleza.haochang.app.general.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hyphenate.easeui.widget.EaseImageView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.GlideCornerUtil
import androidx.recyclerview.widget.RecyclerView

class ImgsAdapter3(val context: Context, val onClick: OnClick? = null) :
    RecyclerView.Adapter<ImgsAdapter3.ViewHolder>() {

    /**
     * Filled directly by callers, who must notify the adapter after changing it.
     */
    val data = mutableListOf<String>()

    class ViewHolder : RecyclerView.ViewHolder {
        val img: EaseImageView

        constructor(view: View) : super(view) {
            // This id comes from com.dalleza.haochang.R, not the app's own R. item_imgs3 must
            // define it.
            img = view.findViewById(com.dalleza.haochang.R.id.img)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_imgs3, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            GlideCornerUtil.setHttpCornerImage(context, data[position], holder.img)
        // The click reports the bind-time position, so the caller indexes its own copy of the URL
        // list with it; a null OnClick makes taps do nothing.
        holder.img.setOnClickListener {
            onClick?.onItemClick(position)
        }
    }

    interface OnClick {
        fun onItemClick(position: Int)
    }
}
