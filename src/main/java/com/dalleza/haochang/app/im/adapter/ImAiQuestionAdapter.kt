/*
 * Lists FAQ questions as single text rows. A click on a row passes that row's ImFaqBean to the
 * optional OnClick. Callers fill the public data list and must notify the adapter themselves.
 */
package com.dalleza.haochang.app.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.bean.ImFaqBean

class ImAiQuestionAdapter(val context: Context, val onClick: OnClick? = null) : RecyclerView.Adapter<ImAiQuestionAdapter.ViewHolder>() {

    var data = mutableListOf<ImFaqBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.im_item_ai_question, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.tv.text = bean.question
        // The lambda captures this row's bean, so a click reports the item that was bound here.
        // With no OnClick, clicks do nothing.
        holder.ll_item.setOnClickListener {
            onClick?.onItemClick(bean)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv = view.findViewById<TextView>(R.id.tv)
        var ll_item = view.findViewById<LinearLayout>(R.id.ll_item)
    }

    interface OnClick {
        fun onItemClick(bean: ImFaqBean)
    }
}
