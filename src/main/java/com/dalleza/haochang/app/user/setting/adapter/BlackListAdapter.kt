/*
 * Shows a list of blacklisted users, one row each with nickname and rounded avatar. A tap on the
 * avatar or on the cancel button is passed, with that row's bean, to the optional OnClick
 * callback. The caller fills data and must notify the adapter itself, because assigning or
 * changing the list does not refresh the rows.
 */
package com.dalleza.haochang.app.user.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.user.bean.UserBlackListBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.hyphenate.easeui.widget.EaseImageView

/**
 * onClick may stay null, and then taps do nothing because every call goes through a safe call.
 */
class BlackListAdapter(val context: Context, var onClick:OnClick? = null):
    RecyclerView.Adapter<BlackListAdapter.ViewHolder>() {

    var data:MutableList<UserBlackListBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_black_list, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The bean is captured in the listeners below. Each bind replaces the recycled holder's
        // listeners, so a tap always reports the row's current item.
        val bean = data[position]

        holder.tv_name.text = bean.nickname
        GlideCornerUtil.setHttpCornerImage(context, bean.avatar, holder.avatar)

        holder.avatar.setOnClickListener {

            onClick?.onAvatarClick(bean)
        }

        holder.btn_canel.setOnClickListener {

            onClick?.onCanel(bean)

        }
    }


    /**
     * Looks up the three views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder(view: View): RecyclerView.ViewHolder(view){

        var avatar: EaseImageView = view.findViewById(R.id.avatar)
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var btn_canel: TextView = view.findViewById(R.id.btn_canel)
    }



    interface OnClick{

        fun onAvatarClick(bean: UserBlackListBean)
        fun onCanel(bean: UserBlackListBean)
    }



}
