/*
 * Renders a logistics tracking timeline from OrderLogistics entries, one row per step with date,
 * time, station, an optional state label and a dot icon. The caller fills data, and each bind sets
 * line visibility, label visibility and the icon from that entry alone.
 */
package com.dalleza.haochang.app.manufacturer.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R

class OrderLogisticsAdapter(val context: Context) :
    RecyclerView.Adapter<OrderLogisticsAdapter.ViewHolder>() {

    val data = mutableListOf<OrderLogistics>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflate = LayoutInflater.from(context).inflate(R.layout.order_item_order_logistics, parent, false)

        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        var logistics = data[position]
        holder.tv_date.text = logistics.date
        holder.tv_time.text = logistics.time
        holder.tv_station.text = logistics.station

        // The connecting line is hidden only when the state equals the order-placed text. Any
        // other state, including null, keeps the line visible.
        holder.view_line.visibility = if (logistics.state == "已下单") View.GONE else View.VISIBLE


        // A null or empty state hides the label, so that row shows only its date, time and
        // station.
        if (!logistics.state.isNullOrEmpty()) {
            holder.tv_state.text = logistics.state
            holder.tv_state.visibility = View.VISIBLE
        } else {
            holder.tv_state.visibility = View.GONE
        }

        var img = logistics.img

        // An entry with no icon resource falls back to the red dot drawable.
        if (img == null) {
            holder.img.setImageResource(R.drawable.dot_red)
        } else {
            holder.img.setImageResource(img)
        }


    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var tv_date = view.findViewById<TextView>(R.id.tv_date)
        var tv_time = view.findViewById<TextView>(R.id.tv_time)
        var tv_station = view.findViewById<TextView>(R.id.tv_station)
        var view_line = view.findViewById<View>(R.id.view_line)
        var img = view.findViewById<ImageView>(R.id.img)
        var tv_state = view.findViewById<TextView>(R.id.tv_state)
    }

    /**
     * One timeline step, where img is a drawable resource id rather than an image URL.
     */
    data class OrderLogistics(

        //日期
        var date: String? = null,
        //时间
        var time: String? = null,
        //站点
        var station: String? = null,

        //操作状态  不为空显示
        var state: String? = null,

        //图标资源，为空时显示红点
        var img: Int? = null,
    )

}
