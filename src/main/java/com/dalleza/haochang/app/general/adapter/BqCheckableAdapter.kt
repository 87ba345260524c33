package com.dalleza.haochang.app.general.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.setTextColor2

/**
 * Shows tags as a single-choice chip list: each row is styled from its bean's isChecked flag, and
 * a tap makes the tapped bean the only checked one, rebinds all rows and reports it through the
 * optional OnClick.
 */
class BqCheckableAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<BqCheckableAdapter.ViewHolder>() {
    val data = mutableListOf<BqCheckableBean>()

    class ViewHolder : RecyclerView.ViewHolder {
        val tv_bq: TextView

        constructor(view: View) : super(view) {
            tv_bq = view.findViewById(R.id.tv_bq)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_bq_checkable, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.tv_bq.text = bean.msg
        // Checked rows get white text on the shape_0f375a background, the rest c596982 text on
        // shape_f2f3f7.
        if (bean.isChecked) {
            holder.tv_bq.setTextColor2(R.color.cffffff)
            holder.tv_bq.setBackgroundResource(R.drawable.shape_0f375a_r_2)
        } else {
            holder.tv_bq.setTextColor2(R.color.c596982)
            holder.tv_bq.setBackgroundResource(R.drawable.shape_f2f3f7_radius_2)
        }

        // Example: three beans with the first checked; tapping the third leaves only it checked,
        // redraws all three and passes it to onChecked. Tapping the chip that is already checked
        // still fires the callback.
        holder.tv_bq.setOnClickListener {
            // Uncheck everything first, then check the tapped bean.
            data.forEach { it.isChecked = false }
            bean.isChecked = true
            notifyDataSetChanged()
            onClick?.onChecked(bean)
        }
    }

    interface OnClick {
        fun onChecked(bean: BqCheckableBean)
    }

}
