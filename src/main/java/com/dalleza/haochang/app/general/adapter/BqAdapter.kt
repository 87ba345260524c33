/*
 * Shows a list of strings as tag chips in a RecyclerView, inflating one item_bq row per entry and
 * writing the string into its tv_bq text view.
 */
package com.dalleza.haochang.app.general.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R

//标签适配器
class BqAdapter(val context: Context) : RecyclerView.Adapter<BqAdapter.ViewHolder>() {

    /**
     * Callers fill this list directly; the adapter never notifies itself, so a change must be
     * followed by a notify call from the caller.
     */
    val data = mutableListOf<String>()

    class ViewHolder : RecyclerView.ViewHolder {
        val tv_bq: TextView

        constructor(view: View) : super(view) {
            tv_bq = view.findViewById(R.id.tv_bq)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bq, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_bq.text = data[position]
    }

}
