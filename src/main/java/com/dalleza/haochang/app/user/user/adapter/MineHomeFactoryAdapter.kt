/*
 * Binds a list of string triples to rows of three text views, with each inner list supplying one
 * row. Callers can replace or edit the outer list, and then need to notify the adapter so the rows
 * refresh.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R

class MineHomeFactoryAdapter(val context: Context) : RecyclerView.Adapter<MineHomeFactoryAdapter.ViewHolder>() {
    var data: MutableList<List<String>> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.user_item_mine_home_factory, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each inner list needs at least three strings. Elements 0, 1 and 2 go to tv1, tv2 and
        // tv3, extra elements are ignored, and a shorter list throws IndexOutOfBoundsException
        // here.
        var list = data[position]
        holder.tv1.text = list[0]
        holder.tv2.text = list[1]
        holder.tv3.text = list[2]
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv1: TextView = view.findViewById<TextView>(R.id.tv1)
        var tv2: TextView = view.findViewById<TextView>(R.id.tv2)
        var tv3: TextView = view.findViewById<TextView>(R.id.tv3)
    }
}
