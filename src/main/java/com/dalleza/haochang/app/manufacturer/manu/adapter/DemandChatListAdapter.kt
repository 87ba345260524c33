/*
 * Shows each EnquiryConnectBean from the list passed in as a row with an avatar, a nickname and a
 * chat button. The adapter holds that same list, so the caller must send the RecyclerView notify
 * calls after changing it. The chat button opens ImChatActivity with whichever party of the
 * enquiry is not the current user.
 */
package com.dalleza.haochang.app.manufacturer.manu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.hyphenate.easeui.widget.EaseImageView
import com.orhanobut.hawk.Hawk

/**
 * 需求对话列表适配器
 */
class DemandChatListAdapter(
    val context : Context,
    val data : MutableList<EnquiryConnectBean>,
    val onClick : OnClick? = null
) : RecyclerView.Adapter<DemandChatListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_demand_chat_list, parent, false))
    }

    /**
     * item个数
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /***
     * 数据显示到视图上
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        GlideCornerUtil.setHttpImage(context, bean.avatar, holder.avatar)
        holder.tv_name.text = bean.nickname
        holder.btn_chat.setOnClickListener {
            // 跳转到聊天页：自己是询问方时与发布方聊天，否则与询问方聊天
            val isAsker = bean.ask_id == Hawk.get<Int>("user_id")
            ImChatActivity.start(
                context, if (isAsker) {
                    // A null id falls back to 0, so ImChatActivity.start always receives an Int.
                    bean.issuer_id ?: 0
                } else {
                    bean.ask_id ?: 0
                }
            )
        }
    }

    /**
     * 定义View
     *
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var avatar: EaseImageView = view.findViewById(R.id.avatar)
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var btn_chat: TextView = view.findViewById(R.id.btn_chat)
    }

    interface OnClick {
    }
}
