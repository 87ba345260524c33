/*
 * Shows job types as a list of checkboxes where a click leaves at most the clicked type checked.
 * The selection is stored on each bean as an Int, where 1 means checked and 0 means not. Each
 * click rewrites the flags across all of `data` and then redraws the whole list.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.bean.JobTypeBean

class CompleteUserInfoAdapter(val context: Context, var onClick: OnClick? = null) : RecyclerView.Adapter<CompleteUserInfoAdapter.ViewHolder>() {
    var data: MutableList<JobTypeBean> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view =
            LayoutInflater.from(context).inflate(R.layout.item_complete_user_ingo, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = data.get(position);
        // Only the value 1 shows as checked. Any other value shows unchecked.
        holder.cb.isChecked = bean.isCheck==1
        holder.cb.text = bean.name
        holder.cb.setOnClickListener {
            // Toggles the flag: 0 becomes 1, and any other value, including 1, becomes 0.
            if(bean.isCheck==0){
                bean.isCheck=1
            }else{
                bean.isCheck=0
            }
            // Single choice: uncheck every other job type
            data.map {
                if(it.id!=bean.id){
                    it.isCheck=0
                }
            }
            // A full refresh is needed because rows other than the clicked one may have changed.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cb = view.findViewById<CheckBox>(R.id.cb)
    }

    interface OnClick {

    }
}
