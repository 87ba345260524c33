/*
 * A RecyclerView adapter for a follow or fans list. Each row shows an avatar and a nickname.
 * uiType decides whether the row's button appears as "已关注" and sends the row's bean to OnClick.
 * Tapping the avatar opens that user's home page, and tapping the name opens a chat.
 */
package com.zalvolio.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.easeui.widget.EaseImageView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.im.activity.ImChatActivity
import com.zalvolio.haochang.app.user.user.activity.UserHomeActivity
import com.zalvolio.haochang.app.user.user.bean.FollowFansBean
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.GlideCornerUtil

class FollowFansListAdapter(val context: Context,val onClick: OnClick?=null) :
    RecyclerView.Adapter<FollowFansListAdapter.ViewHolder>() {

    /**
     * The list reference cannot change, but its contents are edited in place, so callers must
     * notify the adapter after an edit.
     */
    val data: MutableList<FollowFansBean> = mutableListOf()
    //当前样式，默认为关注列表样式
    var uiType = "关注列表样式"

    //点击关注按钮
    interface OnClick {
        fun onFollowClick(bean: FollowFansBean)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var avatar: EaseImageView = view.findViewById(R.id.avatar)
        var tv_name: TextView = view.findViewById(R.id.tv_name)
        var btn_chat: TextView = view.findViewById(R.id.btn_chat)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_demand_chat_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val bean = data[position]

        GlideCornerUtil.setHttpImage(context, bean.avatar, holder.avatar)
        holder.tv_name.text = bean.nickname

        // The match is on exact string content, so any value other than the default hides the
        // button. A change to uiType shows only on rows bound after the change.
        when(uiType){
            "关注列表样式"->{
                holder.btn_chat.visible()
                holder.btn_chat.text="已关注"
                //点击关注按钮
                holder.btn_chat.setOnClickListener {
                    // The button's text is never changed here, so any change after a follow click
                    // is up to the callback and a later rebind.
                    onClick?.onFollowClick(bean)
                }
            }
            else->{
                //其他样式隐藏按钮
                holder.btn_chat.gone()
            }
        }

        //跳转至他人个人页
        holder.avatar.setOnClickListener {
            // A null user_id is passed as 0.
            UserHomeActivity.start(context,bean.user_id?:0)
        }

        //点击聊天
        holder.tv_name.setOnClickListener {
            // Chat uses followed_user_id, not user_id, so the avatar tap and the name tap can open
            // different ids; a null id becomes 0.
            ImChatActivity.start(context, bean.followed_user_id ?: 0)
        }
    }
}
