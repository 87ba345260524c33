/*
 * Turns AddressListBean entries into RecyclerView rows, inflating one row layout per holder and
 * filling the name, phone and address text on each bind. Callers fill the public data list and
 * must tell the adapter about changes themselves. Taps on the edit icon and on the whole row are
 * passed to the optional OnClick listener along with the bean bound at that moment.
 */
package com.dalleza.haochang.app.user.address.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.address.bean.AddressListBean

class AddressListAdapter(val context: Context, val onClick: OnClick? = null) :
    RecyclerView.Adapter<AddressListAdapter.ViewHolder>() {
    /**
     * Both getItemCount and onBindViewHolder read this list, so edits to it only appear on screen
     * after the caller notifies the adapter.
     */
    val data: MutableList<AddressListBean> = ArrayList()

    interface OnClick {
        fun onEdit(bean: AddressListBean)
        fun onItemClick(bean: AddressListBean)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var tv_phone: TextView = view.findViewById(R.id.tv_phone)
        var tv_address: TextView = view.findViewById(R.id.tv_address)
        var btn_bj: ImageView = view.findViewById(R.id.btn_bj)
        var item: ConstraintLayout = view.findViewById(R.id.item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.user_item_address, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.tv_phone.text = bean.mobile

        // Entries without a province use the contact name / area + road fields
        if (bean.province.isNullOrEmpty()) {
            holder.tv_name.text = bean.contact_name
            holder.tv_address.text = bean.area + bean.road
        } else {
            holder.tv_name.text = bean.name
            if (bean?.is_default == 1) {
                val value = "【默认】${bean.province}${bean.city}${bean.district}${bean.address}"
                val spannableStringBuilder = SpannableStringBuilder(value)
                // The label 【默认】 is four characters long, so the span from 0 to 4 colors only the
                // bracketed label. The address after it keeps the normal text color.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(
                            R.color.c0f375a
                        )
                    ), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.tv_address.movementMethod = LinkMovementMethod.getInstance()
                holder.tv_address.text = spannableStringBuilder
            } else {
                holder.tv_address.text = "${bean.province}${bean.city}${bean.district}${bean.address}"
            }
        }
        // Both listeners are set again on every bind, so a recycled holder reports the bean for
        // its current position. When no OnClick was given, taps do nothing.
        holder.btn_bj.setOnClickListener {
            onClick?.onEdit(bean)
        }
        holder.item.setOnClickListener {
            onClick?.onItemClick(bean)
        }
    }
}
