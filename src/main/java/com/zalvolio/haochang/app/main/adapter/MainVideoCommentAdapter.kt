/*
 * Binds each top-level video comment to a row that shows its author, text, time, like count and a
 * list of replies that can be opened and closed. Each bind builds a fresh child adapter, seeded
 * from the replies cached on the bean, and hands it to the nested list. The toggle label, the like
 * button and the reply button all act on that bean and that child adapter. The open or closed
 * state is kept on the bean in isShowChild, and childComment holds the last fetched replies, so
 * both survive scrolling and rebinding. Likes and reply loads go through ApiModel callbacks, and
 * the like callback checks the holder's bound bean before it touches the row.
 */
package com.zalvolio.haochang.app.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.easeui.widget.EaseImageView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.bean.VideoCommentBean
import com.zalvolio.haochang.app.main.bean.VideoCommentDiggBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.setDrawableRight
import com.zalvolio.haochang.base.util.setDrawableTop
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.wedgit.WTextView
import com.zalvolio.myrecyclerview.XRecyclerView

/**
 * The adapter reads data but never adds rows to it. onClick receives reply requests from both the
 * comment rows and their child rows.
 */
class MainVideoCommentAdapter(val context: Context, var onClick: OnClick? = null) :
    RecyclerView.Adapter<MainVideoCommentAdapter.ViewHolder>() {

    val data: MutableList<VideoCommentBean> = ArrayList()

    /**
     * Receives the id of the top-level comment to reply to. Child rows pass up their parent's id,
     * not their own.
     */
    interface OnClick {
        fun onReplyClick(video_comment_id: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val convertView =
            LayoutInflater.from(context).inflate(R.layout.main_item_main_video_comment, parent, false)
        return ViewHolder(convertView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.bean = bean
        GlideCornerUtil.setHttpCornerImage(context, bean.writer_avatar, holder.avatar)
        holder.tvUserName.text = bean.writer_name
        holder.tvComment.text = bean.content
        holder.tvTime.text = bean.create_time_text

        // A null comment_num is read as 0, so the toggle label appears only when there is at least
        // one reply.
        if ((bean.comment_num ?: 0) > 0) {
            holder.tvCommentNum.visible()
        } else {
            holder.tvCommentNum.gone()
        }
        // The wording depends on isShowChild, with the count between the prefix and the suffix.
        // For example, a closed comment with comment_num 3 shows 展开3条回复.
        holder.tvCommentNum.text = if (bean.isShowChild) {
            "收起" + (bean.comment_num ?: 0) + "条回复"
        } else {
            "展开" + (bean.comment_num ?: 0) + "条回复"
        }


        holder.tvCommentNum.setDrawableRight(
            if (bean.isShowChild) {
                R.drawable.icon_xjt
            } else {
                R.drawable.icon_xjt
            }
        )

        // A null digg_num shows as 0. icon_praise_comment2 is used only when has_digg is 1, and
        // any other value, including null, gets icon_praise_comment1.
        holder.cbPraise.text = "${bean.digg_num ?: 0}"
        holder.cbPraise.setDrawableTop(
            if(bean.has_digg == 1){
                R.drawable.icon_praise_comment2
            }else{
                R.drawable.icon_praise_comment1
            }
        )

        // The author badge is shown only when is_writer is exactly 1.
        holder.tv_iswrite.visibility =
            if(bean.is_writer == 1){
                View.VISIBLE
            }else{
                View.GONE
            }

        // A new child adapter is created on every bind and filled from the cached childComment, or
        // left empty when that is null. Replies loaded earlier therefore appear at once, without a
        // request.
        val childCommentAdapter = MainVideoChildCommAdapter(context)
        childCommentAdapter.data.clear()
        childCommentAdapter.data.addAll(bean.childComment ?: arrayListOf())
        childCommentAdapter.notifyDataSetChanged()
        // Whichever child row is tapped, the reply targets this top-level comment's id, and the
        // child's own id is ignored.
        childCommentAdapter.onClick = object : MainVideoChildCommAdapter.OnClick {
            override fun onReplyClick(video_comment_id: String?) {
                onClick?.onReplyClick(bean.video_comment_id)
            }
        }

        // Each bind sets a new vertical layout manager. The list's visibility follows the bean's
        // saved open state.
        holder.recyChildComm.apply {
            val layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }
            this.layoutManager = layoutManager
            visibility = if (bean.isShowChild) View.VISIBLE else View.GONE
            adapter = childCommentAdapter
        }

        // Visibility and label are set from the state before the flip, and only then is the flag
        // flipped. Replies are fetched on both opening and closing, so the cache is refreshed each
        // time.
        holder.tvCommentNum.setOnClickListener {
            holder.recyChildComm.visibility =
                if (bean.isShowChild) View.GONE else View.VISIBLE
            holder.tvCommentNum.text = if (bean.isShowChild) {
                "展开" + bean.comment_num + "条回复"
            } else {
                "收起" + bean.comment_num + "条回复"
            }
            bean.isShowChild = !bean.isShowChild
            getChildData(bean, childCommentAdapter)
        }

        // The count comes from the server, but has_digg is flipped locally rather than read from
        // the response.
        holder.cbPraise.setOnClickListener {

            // A null comment id is sent as 0.
            ApiModel().commentDigg(bean.video_comment_id?.toInt() ?: 0,
                object : BaseListener<BaseBean<VideoCommentDiggBean>> {
                    override fun onRequestError(t: Throwable) {
                        LogUtil.e(t.toString())
                    }

                    override fun onRequestSuccess(response: BaseBean<VideoCommentDiggBean>) {

                        // The bean is updated even when the row now shows another comment, so the
                        // next bind of this comment shows the new count.
                        response.data?.digg_num?.let { bean.digg_num = it }
                        // A null has_digg counts as 0 and becomes 1; any other value becomes 0.
                        bean.has_digg = if ((bean.has_digg ?: 0) == 0) {
                            1
                        } else {
                            0
                        }
                        // The row may now be bound to another comment.
                        if (holder.bean !== bean) return
                        // The icon follows the same rule as in onBindViewHolder: has_digg 0 gives
                        // icon_praise_comment1 and anything else gives icon_praise_comment2.
                        holder.cbPraise.text = "${response.data?.digg_num}"
                        holder.cbPraise.setDrawableTop(
                            if(bean.has_digg == 0){
                                R.drawable.icon_praise_comment1
                            }else{
                                R.drawable.icon_praise_comment2
                            }
                        )
                    }
                }
            )
        }

        // A reply tap always opens the list and marks the bean as open, even with zero replies,
        // and then passes the comment id to onClick.
        holder.tvReply.setOnClickListener {
            //回复数大于0没展开，获取子评论
            if ((bean.comment_num ?: 0) > 0 && !bean.isShowChild) {
                // When the list is already open, the cached replies are kept and no request is
                // made.
                getChildData(bean, childCommentAdapter)
            }
            //没有子评论，创建个
            if (bean.childComment.isNullOrEmpty()) {
                bean.childComment = mutableListOf()
            }
            holder.recyChildComm.visibility = View.VISIBLE
            // A null comment_num shows as 0, for example 收起0条回复 for a comment with no replies yet.
            holder.tvCommentNum.text = "收起" + (bean.comment_num ?: 0) + "条回复"
            bean.isShowChild = true
            onClick?.onReplyClick(bean.video_comment_id)
        }
    }

    /**
     * Loads replies for the comment, passing 1 and comment_num after the id. A null id or count
     * falls back to 0, and errors are only logged, which leaves the shown list as it was.
     */
    private fun getChildData(bean: VideoCommentBean, childAdapter: MainVideoChildCommAdapter) {
        ApiModel().commentSubList(bean.video_comment_id?.toInt() ?: 0, 1, bean.comment_num ?: 0,
            object : BaseListener<BaseBean<MutableList<VideoCommentBean>>> {
                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.toString())
                }

                override fun onRequestSuccess(response: BaseBean<MutableList<VideoCommentBean>>) {
                    // A null data leaves both the bean and the adapter unchanged. The adapter then
                    // shows only this response, and the bean's list is replaced by it too.
                    response.data?.let {
                        // A null list is replaced by a new mutable one before the copy, so the
                        // clear and addAll below have a list to work on.
                        if (bean.childComment.isNullOrEmpty()) {
                            bean.childComment = mutableListOf()
                        }
                        bean.childComment?.clear()
                        bean.childComment?.addAll(it)
                        // The child adapter gets its own copy of the items, not the bean's list
                        // object.
                        childAdapter.data.clear()
                        childAdapter.data.addAll(it)
                        childAdapter.notifyDataSetChanged()
                    }
                }
            }
        )
    }

    /**
     * Finds the row's views once per inflated row. bean is set on every bind and is the only thing
     * the like callback uses to tell whether the row still shows the same comment.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: EaseImageView = view.findViewById(com.dalleza.haochang.R.id.avatar)
        // the comment this holder was last bound to
        var bean: VideoCommentBean? = null
        val tvUserName: TextView = view.findViewById(R.id.tvUserName)
        val tv_iswrite: WTextView = view.findViewById(R.id.tv_iswrite)
        val tvComment: TextView = view.findViewById(R.id.tvComment)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvReply: TextView = view.findViewById(R.id.tvReply)
        val tvCommentNum: TextView = view.findViewById(R.id.tvCommentNum)
        val recyChildComm: XRecyclerView = view.findViewById(R.id.recyChildComm)
        val cbPraise: TextView = view.findViewById(R.id.cbPraise)
    }
}
