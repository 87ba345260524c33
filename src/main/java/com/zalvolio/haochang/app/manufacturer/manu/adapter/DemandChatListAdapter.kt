/*
 * Shows each EnquiryConnectBean as a row with avatar and nickname, plus a chat button that opens
 * ImChatActivity with the other party of that enquiry. The caller owns the list passed in as data,
 * so any change to it must be followed by the matching notify call before the next bind.
 */
package com.zalvolio.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.zalvolio.haochang.base.util.GlideCornerUtil

class DemandChatListAdapter(val context: Context,
                            val data: MutableList<EnquiryConnectBean>,
                            val onClick: OnClick? = null) :
        RecyclerView.Adapter<DemandChatListAdapter.ViewHolder>() {
    interface OnClick {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_demand_chat_list, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = data[position]
        //设置用户头像
        GlideCornerUtil.setHttpImage(context,item.avatar,holder.avatar)
        holder.tv_name.text = item.nickname
        holder.btn_chat.setOnClickListener {
            // The current user's id is read from Hawk under "user_id" and parsed to Int. If the
            // current user is the asker, the chat goes to the issuer, otherwise to the asker. For
            // example, with user_id "7": ask_id 7 gives issuer_id, and ask_id 9 gives 9.
            val userId =    if(item.ask_id ==  Hawk.get<String>("user_id").toInt()){
                item.issuer_id
            }else{
                item.ask_id
            }

            // A null id is passed on as 0.
            ImChatActivity.start(context,userId?:0)
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their values.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var avatar: EaseImageView = view.findViewById(com.dalleza.haochang.R.id.avatar)
        var tv_name: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_name)
        var btn_chat: TextView = view.findViewById(R.id.btn_chat)
    }
}
