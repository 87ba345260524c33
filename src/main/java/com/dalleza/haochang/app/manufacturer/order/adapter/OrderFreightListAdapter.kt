/*
 * Lists freight companies sorted by their pinying key, with a group header on the first row of
 * each key and a single-choice check mark set by tapping a row. setData sorts and replaces the
 * list, and onBindViewHolder works out headers by comparing each row with the row above.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.FreightCompanyListBean

class OrderFreightListAdapter(val context: Context) :
    RecyclerView.Adapter<OrderFreightListAdapter.ViewHolder>() {

    val data: MutableList<FreightCompanyListBean> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflate = LayoutInflater.from(context).inflate(R.layout.order_item_freight, parent, false)

        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val bean = data[position]

        holder.tv_title.text = bean.title

        holder.img.visibility = if (bean.isCheck == true) View.VISIBLE else View.GONE

        // The header appears only where the key changes from the row above, so keys A, A, B give
        // headers at positions 0 and 2. Because the text is reset on each change, a recycled
        // holder never keeps a stale key.
        if (position == 0) {
            holder.tv_key.text = bean.pinying
            holder.tv_key.visibility = View.VISIBLE
        } else {
            if (data[position - 1].pinying == bean.pinying) {
                holder.tv_key.visibility = View.GONE
            } else {
                holder.tv_key.visibility = View.VISIBLE
                holder.tv_key.text = bean.pinying
            }
        }

        holder.btn.setOnClickListener {

            // Clearing every bean first leaves at most one row checked. The tapped bean is now
            // false, so the toggle below always makes it true, and tapping an already checked row
            // keeps it checked.
            data.forEach {
                it.isCheck = false
            }

            bean.isCheck = bean.isCheck?.not()

            // A full refresh is needed so that the previously checked row loses its mark wherever
            // it sits.
            notifyDataSetChanged()

        }
    }

    fun setData(list: MutableList<FreightCompanyListBean>) {

        // The caller's list is sorted in place before it is copied, so the caller sees the new
        // order too.
        if (list.size > 1)
            list.sortBy {
                it.pinying
            }

        data.clear()
        data.addAll(list)
        this.notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var tv_key = view.findViewById<TextView>(R.id.tv_key)
        var tv_title = view.findViewById<TextView>(R.id.tv_title)
        var img = view.findViewById<ImageView>(R.id.img)
        var btn = view.findViewById<FrameLayout>(R.id.btn)
    }

}
