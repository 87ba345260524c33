/*
 * Shows invitation log entries as rows, one per InviteLogBean, with a running number, the mobile
 * field and the creation time string. Callers fill the data list themselves and must notify the
 * adapter afterwards, because nothing in this class does.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.bean.InviteLogBean

class InvitationAdapter(val context: Context) : RecyclerView.Adapter<InvitationAdapter.ViewHolder>() {
    /**
     * The reference is fixed, but its contents can change; getItemCount and onBindViewHolder both
     * read from this list.
     */
    val data: MutableList<InviteLogBean> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_invitation, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row numbers are 1-based and follow list order: position 0 shows "1" and position 4 shows
        // "5".
        holder.tv_position.text = (position + 1).toString()
        holder.tv_phone.text = data[position].mobile
        holder.tv_time.text = data[position].create_time_str
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_position: TextView = view.findViewById(R.id.tv_position)
        var tv_phone: TextView = view.findViewById(R.id.tv_phone)
        var tv_time: TextView = view.findViewById(R.id.tv_time)
    }
}
