/*
 * Shows rows of three text fields, each row taken from one inner string list in data.
 */
package com.zalvolio.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R

class MineHomeFactoryAdapter(val context: Context) :
    RecyclerView.Adapter<MineHomeFactoryAdapter.ViewHolder>() {

    /**
     * Changes are not observed here, so callers must notify the adapter after editing or replacing
     * it.
     */
    var data: MutableList<MutableList<String>> = mutableListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.user_item_mine_home_factory, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each inner list needs at least three entries, or indexing throws. Entries after the
        // third are ignored.
        val list = data[position]
        holder.tv1.text = list[0]
        holder.tv2.text = list[1]
        holder.tv3.text = list[2]
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv1: TextView = view.findViewById(R.id.tv1)
        var tv2: TextView = view.findViewById(R.id.tv2)
        var tv3: TextView = view.findViewById(R.id.tv3)
    }

}
