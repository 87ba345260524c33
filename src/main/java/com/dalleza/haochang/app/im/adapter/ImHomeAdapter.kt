/*
 * Binds conversation list rows: avatar, nickname, time, an unread badge and a one-line preview.
 * The preview source is chosen by target_user_id. Ids equal to the system type constants of
 * ImSystemMgsListActivity, and 900, show the tv_gf label. The system ids parse message as JSON
 * into ImSystemMgsAdapter.Message. Every other conversation is previewed according to
 * message_type. A click on a row hands its bean to the optional OnClick.
 */
package com.dalleza.haochang.app.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.activity.ImSystemMgsListActivity
import com.dalleza.haochang.app.im.bean.ChatMessageMData
import com.dalleza.haochang.app.im.bean.ChatconversationBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.hyphenate.easeui.widget.EaseImageView

class ImHomeAdapter(val context: Context, val onClick: OnClick? = null) : RecyclerView.Adapter<ImHomeAdapter.ViewHolder>() {

    var data: MutableList<ChatconversationBean> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.im_item_home, parent, false))
    }

    override fun getItemCount() = data.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        GlideCornerUtil.setHttpCornerImage(context, bean.target_user_avatar, holder.img_avatar)
        holder.tv_name.text = bean.target_user_nickname
        holder.tv_time.text = bean.message_time
        // A null count counts as 0 and hides the badge. Otherwise 150 shows "99+" and 5 shows "5".
        if ((bean.unread_num ?: 0) <= 0) {
            holder.tv_num.visibility = View.GONE
        } else {
            holder.tv_num.visibility = View.VISIBLE
            if ((bean.unread_num ?: 0) > 99) {
                holder.tv_num.text = "99+"
            } else {
                holder.tv_num.text = bean.unread_num.toString()
            }
        }
        // Account, order and notify conversations preview the parsed message's content field.
        if ((bean.target_user_id == ImSystemMgsListActivity.TYPE_ACCOUNT || bean.target_user_id == ImSystemMgsListActivity.TYPE_ORDER) || bean.target_user_id == ImSystemMgsListActivity.TYPE_NOTIFY) {
            holder.tv_gf.visible()
            holder.tv_content.visible()
            // The ?. keeps a null result from json2Bean from throwing; the row then shows no
            // preview text.
            val message = JsonUtil.json2Bean(bean.message, ImSystemMgsAdapter.Message::class.java)
            holder.tv_content.text = message?.content
        } else if (bean.target_user_id == ImSystemMgsListActivity.TYPE_EVENT) {
            holder.tv_gf.visible()
            holder.tv_content.visible()
            val message = JsonUtil.json2Bean(bean.message, ImSystemMgsAdapter.Message::class.java)
            holder.tv_content.text = message?.title
        } else {
            // Every branch sets the visibility of both tv_gf and tv_content, so a recycled row
            // never keeps the state of the row it showed before.
            if (bean.target_user_id == 900) {
                holder.tv_gf.visible()
                holder.tv_content.gone()
                // Clearing the text keeps a recycled row's old preview from lingering while
                // tv_content is hidden.
                holder.tv_content.text = ""
            } else {
                holder.tv_gf.gone()
                holder.tv_content.visible()
                // For ordinary conversations, message_type picks how the message string is turned
                // into a preview.
                when (bean.message_type) {
                    "goods" -> {
                        // This local data shadows the adapter's data list inside this branch only.
                        val data = JsonUtil.json2Bean(bean.message, ChatMessageMData::class.java)
                        holder.tv_content.text = data?.title

                    }

                    "order" -> {
                        val data = JsonUtil.json2Bean(bean.message, ChatMessageMData::class.java)
                        // The order number from the parsed JSON is shown after a fixed label.
                        holder.tv_content.text = "订单号："+data?.order_no

                    }
                    "image" -> {
                        // An image message shows a fixed placeholder instead of its content.
                        holder.tv_content.text = "[图片]"
                    }
                    else -> {
                        // Any other type, including null, shows the raw message string unchanged.
                        holder.tv_content.text = bean.message
                    }
                }
            }

        }


        // The listener captures this row's bean, so a click reports the conversation bound here,
        // and nothing happens when OnClick is null.
        holder.item.setOnClickListener {
            onClick?.onItemClick(bean)
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img_avatar = view.findViewById<EaseImageView>(R.id.img_avatar)
        var tv_name = view.findViewById<TextView>(R.id.tv_name)
        var tv_content = view.findViewById<TextView>(R.id.tv_content)
        var tv_time = view.findViewById<TextView>(R.id.tv_time)
        var tv_num = view.findViewById<TextView>(R.id.tv_num)
        var tv_gf = view.findViewById<TextView>(R.id.tv_gf)
        var item = view.findViewById<LinearLayout>(R.id.item)

    }

    interface OnClick {
        fun onItemClick(bean: ChatconversationBean)
    }
}
