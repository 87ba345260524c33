/*
 * Displays a list of users as rows, each showing an avatar and nickname loaded from a
 * FollowFansBean. The caller fills data and sets uiType, and the adapter redraws from them on each
 * bind. A tap on the avatar opens the user's home page, and a tap on the name opens a chat. In the
 * default uiType, the row also shows a button that passes its bean to the optional OnClick.
 */
package com.dalleza.haochang.app.user.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.activity.ImChatActivity
import com.dalleza.haochang.app.user.user.activity.UserHomeActivity
import com.dalleza.haochang.app.user.user.bean.FollowFansBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.hyphenate.easeui.widget.EaseImageView

class FollowFansListAdapter(val context: Context, val onClick: OnClick? = null) :
    RecyclerView.Adapter<FollowFansListAdapter.ViewHolder>() {

    interface OnClick {
        fun onFollowClick(bean: FollowFansBean);
    }

    /**
     * The caller changes this list directly. Nothing in this class calls notify, so the caller
     * must notify after changing data or uiType.
     */
    val data = mutableListOf<FollowFansBean>();
    /**
     * Only this exact default value shows the follow button. Any other value hides it on every
     * row.
     */
    var uiType = "关注列表样式";

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_demand_chat_list, parent, false)
        );
    }

    override fun getItemCount(): Int {
        return data.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data.get(position);
        GlideCornerUtil.setHttpImage(context, bean.avatar, holder.avatar);
        holder.tv_name.text = bean.nickname;
        // Both branches set visibility because holders are recycled. A row bound in the other mode
        // would otherwise keep its old button state.
        if (uiType == "关注列表样式") {
            holder.btn_chat.visible();
            holder.btn_chat.text = "已关注";
            holder.btn_chat.setOnClickListener {
                onClick?.onFollowClick(bean)
            }
        } else {
            holder.btn_chat.gone();
        }
        // If user_id is null, 0 is passed. The name click below uses followed_user_id, not
        // user_id, with the same fallback to 0.
        holder.avatar.setOnClickListener {
            UserHomeActivity.start(context, bean.user_id?:0)
        }
        holder.tv_name.setOnClickListener {
            ImChatActivity.start(context,bean.followed_user_id?:0);
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var avatar: EaseImageView = view.findViewById(R.id.avatar);
        var tv_name: TextView = view.findViewById(R.id.tv_name);
        var btn_chat: TextView = view.findViewById(R.id.btn_chat);
    }
}
