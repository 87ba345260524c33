/*
 * Shows replies under a video comment and lets the user like a reply or reply to it. The adapter
 * owns its list, which starts empty. Callers fill the list directly and notify the adapter. A like
 * tap sends commentDigg for that reply. On success, the row updates the count from the response
 * and flips has_digg locally. A failed request is only logged, so the row stays as it was. A reply
 * tap passes the reply's id to onClick.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.app.main.bean.VideoCommentDiggBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.setDrawableTop
import com.hyphenate.easeui.widget.EaseImageView

class MainVideoChildCommAdapter(
    val context: Context,
    var onClick: OnClick? = null
) : RecyclerView.Adapter<MainVideoChildCommAdapter.ViewHolder>() {
    /**
     * Each bind reads this list by position. It is never replaced, only changed in place.
     */
    val data: MutableList<VideoCommentBean> = mutableListOf()

    interface OnClick {
        fun onReplyClick(video_comment_id: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.main_item_main_video_child_comment, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // The avatar shown comes from quote_avatar, not from the writer.
        GlideCornerUtil.setHttpCornerImage(context, bean.quote_avatar, holder.avatar)
        holder.tvUserName.text = "${bean.writer_name} 回复 ${bean.quote_name}"
        holder.tvComment.text = bean.content
        holder.tvTime.text = bean.create_time_text
        holder.cbPraise.text = "${bean.digg_num ?: 0}"
        // Any has_digg other than 1, including null, shows the unliked icon.
        holder.cbPraise.setDrawableTop(if (bean.has_digg != 1) R.drawable.icon_praise_comment1 else R.drawable.icon_praise_comment2)
        holder.cbPraise.setOnClickListener {
            // The string id is parsed with toInt, and a null id sends 0.
            ApiModel().commentDigg(bean.video_comment_id?.toInt() ?: 0, object : BaseListener<BaseBean<VideoCommentDiggBean>> {
                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.toString())
                }

                override fun onRequestSuccess(response: BaseBean<VideoCommentDiggBean>) {
                    // The count comes from the response if there is one, then from the bean's
                    // earlier count, then 0. For example, a response with no data and a bean count
                    // of 4 shows "4".
                    holder.cbPraise.text = "${response.data?.digg_num ?: bean.digg_num ?: 0}"
                    // Toggle the local like state after the server accepted the request
                    bean.has_digg = if (bean.has_digg == 1) 0 else 1
                    // After the flip, has_digg is always 0 or 1. For example, null or 0 becomes 1
                    // and shows the liked icon, and 1 becomes 0.
                    holder.cbPraise.setDrawableTop(if (bean.has_digg == 0) R.drawable.icon_praise_comment1 else R.drawable.icon_praise_comment2)
                }
            })
        }
        holder.tvReply.setOnClickListener {
            // The id may be null. It is passed on unchanged.
            onClick?.onReplyClick(bean.video_comment_id)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: EaseImageView = view.findViewById(R.id.avatar)
        val tvUserName: TextView = view.findViewById(R.id.tvUserName)
        val tvComment: TextView = view.findViewById(R.id.tvComment)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvReply: TextView = view.findViewById(R.id.tvReply)
        /**
         * The like control is a plain TextView whose top drawable shows the like state.
         */
        val cbPraise: TextView = view.findViewById(R.id.cbPraise)
    }
}
