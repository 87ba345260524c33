/*
 * Renders top-level video comments, each row holding a nested list of replies shown through
 * MainVideoChildCommAdapter. onBindViewHolder fills a row from a VideoCommentBean and wires three
 * taps: the reply-count label toggles the replies and refetches them through getChildData, the
 * praise label calls commentDigg, and the reply label opens the replies and reports the parent id
 * through OnClick. The bean carries the UI state (isShowChild, has_digg, digg_num, childComment),
 * so a later rebind redraws what the taps changed. ViewHolder.bean records which comment a row
 * shows, so late network answers can skip recycled rows. A payload bind with "aaa" rebuilds only
 * the nested reply list.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.app.main.bean.VideoCommentDiggBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.setDrawableRight
import com.dalleza.haochang.base.util.setDrawableTop
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.XRecyclerView
import com.hyphenate.easeui.widget.EaseImageView

class MainVideoCommentAdapter(val context: Context, var onClick: OnClick? = null) : RecyclerView.Adapter<MainVideoCommentAdapter.ViewHolder>() {
    /**
     * Row source, filled and changed by callers, who must also send the matching notify calls;
     * positions index straight into it.
     */
    val data = mutableListOf<VideoCommentBean>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.main_item_main_video_comment, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.bean = bean
        GlideCornerUtil.setHttpCornerImage(context, bean.writer_avatar, holder.avatar)
        holder.tvUserName.text = bean.writer_name
        holder.tvComment.text = bean.content
        holder.tvTime.text = bean.create_time_text
        // Elvis binds tighter than >, so a null comment_num counts as 0 and hides the label.
        if (bean.comment_num ?: 0 > 0) {
            holder.tvCommentNum.visible()
        } else {
            holder.tvCommentNum.gone()
        }
        // The label follows the saved expand state: comment_num 3 with isShowChild false reads
        // "展开3条回复", and with true reads "收起3条回复".
        holder.tvCommentNum.text = if (bean.isShowChild) {
            "收起${bean.comment_num ?: 0}条回复"
        } else {
            "展开${bean.comment_num ?: 0}条回复"
        }
        holder.tvCommentNum.setDrawableRight(R.drawable.icon_xjt)
        holder.cbPraise.text = "${bean.digg_num ?: 0}"
        holder.cbPraise.setDrawableTop(
            if (bean.has_digg ?: 0 == 1) {
                R.drawable.icon_praise_comment2
            } else {
                R.drawable.icon_praise_comment1
            }
        )
        holder.tv_iswrite.isVisible = bean.is_writer ?: 0 == 1
        // A new child adapter is made on every full bind; the listeners below capture this
        // instance, so getChildData refills the list this row showed at bind time.
        val adapter = MainVideoChildCommAdapter(context)
        adapter.data.clear()
        adapter.data.addAll(bean.childComment ?: mutableListOf())
        adapter.notifyDataSetChanged()
        adapter.onClick = object : MainVideoChildCommAdapter.OnClick {
            override fun onReplyClick(video_comment_id: String?) {
                // A reply to a child is reported with the parent's video_comment_id; the child's
                // own id argument is not passed on.
                onClick?.onReplyClick(bean.video_comment_id)
            }
        }
        holder.recyChildComm.layoutManager = LinearLayoutManager(holder.recyChildComm.context)
        holder.recyChildComm.isVisible = bean.isShowChild
        holder.recyChildComm.adapter = adapter
        //点击收起，展开子回复
        holder.tvCommentNum.setOnClickListener { _ ->
            holder.recyChildComm.isVisible = !bean.isShowChild
            holder.tvCommentNum.text = if (!bean.isShowChild) {
                "收起${bean.comment_num}条回复"
            } else {
                "展开${bean.comment_num}条回复"
            }
            bean.isShowChild = !bean.isShowChild
            // Runs on collapse as well as expand, so every tap reloads the replies.
            getChildData(bean, adapter)
        }
        //评论点赞
        holder.cbPraise.setOnClickListener { _ ->
            val api = ApiModel()
            // A null id is sent as 0.
            api.commentDigg(bean.video_comment_id?.toInt() ?: 0, object :
                BaseListener<BaseBean<VideoCommentDiggBean?>> {
                override fun onRequestError(e: Throwable) {
                    LogUtil.e(e.toString())
                }

                override fun onRequestSuccess(response: BaseBean<VideoCommentDiggBean?>) {
                    // The bean is updated before the holder check, so a later rebind shows the new
                    // count and state even if this row has moved on.
                    response.data?.digg_num?.let { num -> bean.digg_num = num }
                    // A null has_digg counts as 0 and becomes 1; any other value becomes 0.
                    bean.has_digg = if ((bean.has_digg ?: 0) == 0) {
                        1
                    }else{
                        0
                    }
                    // The row may now be bound to another comment.
                    if (holder.bean !== bean) return
                    holder.cbPraise.text = response.data?.digg_num.toString()
                    holder.cbPraise.setDrawableTop(
                        if (bean.has_digg == 0) {
                            R.drawable.icon_praise_comment1
                        } else {
                            R.drawable.icon_praise_comment2
                        }
                    )
                }

            })
        }
        //回复
        holder.tvReply.setOnClickListener { _ ->
            if (bean.comment_num ?: 0 > 0 && !bean.isShowChild) {
                getChildData(bean,adapter)
            }
            if (bean.childComment.isNullOrEmpty()) {
                bean.childComment = mutableListOf()
            }
            holder.recyChildComm.isVisible = true
            holder.tvCommentNum.text = "收起${bean.comment_num ?: 0}条回复"
            // Set only after the check above, which needs the old false value to decide whether to
            // fetch.
            bean.isShowChild=true
            onClick?.onReplyClick(bean.video_comment_id)
        }
    }

    /**
     * An empty payload list falls back to the full bind; when get2(0) yields "aaa", only the
     * nested reply list is rebuilt from bean.childComment, keeping the texts, icons and listeners
     * already set; any other payload changes nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if ("aaa" == payloads.get2(0)) {
                val bean = data[position]
                val adapter = MainVideoChildCommAdapter(context)
                adapter.data.clear()
                adapter.data.addAll(bean.childComment ?: mutableListOf())
                adapter.notifyDataSetChanged()
                adapter.onClick = object : MainVideoChildCommAdapter.OnClick {
                    override fun onReplyClick(video_comment_id: String?) {
                        onClick?.onReplyClick(bean.video_comment_id)
                    }
                }
                holder.recyChildComm.layoutManager = LinearLayoutManager(holder.recyChildComm.context)
                holder.recyChildComm.isVisible = bean.isShowChild
                holder.recyChildComm.adapter = adapter
            }
        }
    }

    /**
     * Loads one comment's replies with commentSubList, passing the id (null becomes 0), 1 and the
     * known reply count, then copies the result into both bean.childComment and the given child
     * adapter. A null data field or an error leaves both unchanged; errors are only logged.
     */
    private fun getChildData(
        bean: VideoCommentBean,
        adapter: MainVideoChildCommAdapter
    ) {
        val api = ApiModel()
        api.commentSubList(bean.video_comment_id?.toInt() ?: 0, 1, bean.comment_num ?: 0, object :
            BaseListener<BaseBean<MutableList<VideoCommentBean>?>> {
            override fun onRequestError(e: Throwable) {
                LogUtil.e(e.toString())
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<VideoCommentBean>?>) {
                if (response.data != null) {
                    // The bean's list is replaced in place, so the next bind, which reads
                    // childComment, shows the fetched replies.
                    if (bean.childComment.isNullOrEmpty()) {
                        bean.childComment = mutableListOf()
                    }
                    bean.childComment?.clear()
                    bean.childComment?.addAll(response.data!!)
                    // The adapter keeps its own list, so it is refilled separately and redrawn.
                    adapter.data.clear()
                    adapter.data.addAll(response.data!!)
                    adapter.notifyDataSetChanged()
                }
            }

        })
    }

    /**
     * Looks up the row views once per inflated row; the fields are reused on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // the comment this holder was last bound to
        var bean: VideoCommentBean? = null
        val avatar = view.findViewById<EaseImageView>(R.id.avatar)
        val tvUserName = view.findViewById<TextView>(R.id.tvUserName)
        val tv_iswrite = view.findViewById<WTextView>(R.id.tv_iswrite)
        val tvComment = view.findViewById<TextView>(R.id.tvComment)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
        val tvReply = view.findViewById<TextView>(R.id.tvReply)
        val tvCommentNum = view.findViewById<TextView>(R.id.tvCommentNum)
        val recyChildComm = view.findViewById<XRecyclerView>(R.id.recyChildComm)
        val cbPraise = view.findViewById<TextView>(R.id.cbPraise)
    }

    /**
     * Receives the id of the top-level comment, both for a row's reply tap and for a tap on one of
     * its replies.
     */
    interface OnClick {
        fun onReplyClick(video_comment_id: String?)
    }
}
