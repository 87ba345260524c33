/*
 * Shows system chat messages in a RecyclerView. On each bind, the message JSON in ChatMessageBean
 * is parsed into the private payload classes. The title and time fill the row, and any goods entry
 * supplies its image and name. Tapping a row passes the order number to the optional OnClick
 * callback.
 */
package com.zalvolio.haochang.app.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.im.bean.ChatMessageBean
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.JsonUtil

class ImSystemMgsAdapter(val context: Context, val type: Int, val onClick: OnClick? = null) :
    RecyclerView.Adapter<ImSystemMgsAdapter.ViewHolder>() {
    /**
     * Backing list read by getItemCount and onBindViewHolder; the adapter never notifies itself,
     * so whoever changes this list must call a notify method afterwards.
     */
    val data: MutableList<ChatMessageBean> = ArrayList()
    /**
     * Row tap callback; order_no may be null when the order carries no number.
     */
    interface OnClick {
        fun onItemClick(order_no: String?)
    }

    // Payload of a system message, parsed from the JSON in ChatMessageBean.message
    private data class Message(
        var factory: Messagefactory?= null
        ,var order: Messageorder?= null
        ,var goods: Messagegoods?= null
        ,var title: String? = null
        ,var image: String? = null
        ,var content: String? = null
        ,var page_to: String? = null
        ,var create_time: String? = null
    )

    private data class Messagefactory(
        var company_name: String? = null
        ,var factory_id: Int? = null
    )

    private data class Messageorder(
        var order_no: String? = null
        ,var user_id: String? = null
        ,var factory_id: String? = null
        ,var nickname: String? = null
        ,var avatar: String? = null
        , var order_status: Int? = null
    )

    private data class Messagegoods(
        var title: String? = null
        ,var image: String? = null
    )

    /**
     * Looks up each row view once per inflated layout, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_state: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_state)
        var tv_time: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_time)
        var img: ImageView = view.findViewById(com.dalleza.haochang.R.id.img)
        var tv_company_name: TextView = view.findViewById(com.dalleza.haochang.R.id.tv_company_name)
        var ll_item: LinearLayout = view.findViewById(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.im_item_system_msg, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Parsed again on every bind; if this yields null, title and time are set to null and the
        // row click does nothing.
        val message:Message? = JsonUtil.json2Bean(data[position].message, Message::class.java)

        holder.tv_state.text = message?.title
        holder.tv_time.text = message?.create_time

        // Cleared first because holders are recycled; without this, a message without goods would
        // keep the previous row's image and name.
        holder.img.setImageDrawable(null)
        holder.tv_company_name.text = null
        message?.apply {
            goods?.apply {
                GlideCornerUtil.setHttpImage(context, image, holder.img)
                holder.tv_company_name.text = title
            }
        }

        // Clicking the item passes the order number, if the message has an order
        holder.ll_item.setOnClickListener {
            message?.apply {
                order?.apply {
                    onClick.apply {
                        this?.onItemClick(order?.order_no)
                    }
                }
            }

        }
    }
}
