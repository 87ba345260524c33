/*
 * Shows a list of RadioBean rows, each with a title and a checkbox, as a single-choice list that
 * also allows deselecting. Callers fill the public data list before the list is shown. Tapping a
 * row or its checkbox flips that entry, clears all the others and then redraws every row.
 */
package com.dalleza.haochang.app.general.wedgit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R

class RadioDialogAdapter(val context: Context) :
    RecyclerView.Adapter<RadioDialogAdapter.ViewHolder>() {
    /**
     * Rows to show, in order. Callers fill it directly, and the click handlers change isCheck on
     * these same objects.
     */
    val data: MutableList<RadioBean> = ArrayList()
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_title: TextView = view.findViewById(R.id.tv_title)
        val cb: CheckBox = view.findViewById(R.id.cb)
        val ll_item: LinearLayout = view.findViewById(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //实例化viewHolder
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_item_radio_dialog, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.tv_title.text = bean.title
        // A null isCheck is shown as unchecked.
        holder.cb.isChecked = bean.isCheck ?:false
        holder.ll_item.setOnClickListener {
            // Entries are matched by title, so every entry with the tapped title is toggled and
            // every other one is cleared. For example, tapping a row that is already checked
            // leaves no row checked.
            data.map {
                if (it.title == bean.title) {
                    it.isCheck = !(bean.isCheck ?: false)
                } else {
                    it.isCheck = false
                }
            }
            // A full refresh is needed because any other row may have just been unchecked.
            notifyDataSetChanged()
        }
        // Checkbox taps get the same handling as row taps. The checkbox's own toggle is then
        // replaced by the value from data when the rows are bound again.
        holder.cb.setOnClickListener {
            data.map {
                if (it.title == bean.title) {
                    it.isCheck = !(bean.isCheck ?: false)
                } else {
                    it.isCheck = false
                }
            }
            notifyDataSetChanged()
        }
    }

}
