/*
 * Shows RadioBean items as rows with a title and a checkbox, and keeps at most one title checked
 * at a time, like a radio group. The caller fills the public data list. Each bind copies isCheck
 * into the checkbox, and a tap on the row or on the box rewrites isCheck on every item and then
 * redraws the whole list. Selection state lives only in the beans, so rows recycled by scrolling
 * always show the right state.
 */
package com.zalvolio.haochang.app.general.wedgit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R

class RadioDialogAdapter(val context: Context) :
    RecyclerView.Adapter<RadioDialogAdapter.ViewHolder>() {
    /**
     * Read directly by getItemCount and onBindViewHolder, so callers that change it must notify
     * the adapter themselves.
     */
    val data= mutableListOf<RadioBean>()
    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val tv_title: TextView = view.findViewById(R.id.tv_title)
        val cb: CheckBox = view.findViewById(R.id.cb)
        val ll_item: LinearLayout =view.findViewById(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_radio_dialog, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
         holder.tv_title.text=bean.title
        // A null isCheck shows as unchecked.
        holder.cb.isChecked=bean.isCheck?:false
        // Toggle the tapped item and uncheck all others
        holder.ll_item.setOnClickListener {
            // Items are matched by title, so items sharing a title toggle together. A null isCheck
            // counts as unchecked, so toggling it checks the item.
            data.forEach {
                if(bean.title==it.title){
                    it.isCheck=!(bean.isCheck?:false)
                }else{
                    it.isCheck=false
                }
            }
            this.notifyDataSetChanged()


        }
        // Same toggle as the row click, so a direct tap on the box behaves the same way. The box's
        // own flip is then overwritten by the rebind.
        holder.cb.setOnClickListener {
            data.forEach {
                if(bean.title==it.title){
                    it.isCheck=!(bean.isCheck?:false)
                }else{
                    it.isCheck=false
                }
            }
            // A full refresh is needed because rows other than the tapped one may have been
            // unchecked.
            this.notifyDataSetChanged()

        }
    }
}
