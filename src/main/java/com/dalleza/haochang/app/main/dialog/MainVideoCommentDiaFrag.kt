/*
 * Shows a video's comments in a dialog, loading them page by page through MainVideoCommentPresent
 * into an XRecyclerView, or showing an empty-state layout instead. Results arrive through the
 * overridden MainVideoCommentView methods. pid decides whether the next comment sent from the edit
 * box is top-level ("0") or a reply. A created comment is inserted locally, the title count goes
 * up, and the new count is posted on EventBus.
 */
package com.dalleza.haochang.app.main.dialog

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.main.adapter.MainVideoCommentAdapter
import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.app.main.present.MainVideoCommentPresent
import com.dalleza.haochang.app.main.view.MainVideoCommentView
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView
import com.orhanobut.hawk.Hawk
import org.greenrobot.eventbus.EventBus

class MainVideoCommentDiaFrag(
    var comment_num: Int = 0,
    var video_id: Int = 0, var writeUid: Int = 0,
) : BaseDialogFragment(),
    MainVideoCommentView {
    private val presenter = MainVideoCommentPresent(this)
    private var adapter: MainVideoCommentAdapter? = null
    /**
     * page starts at 1: page 1 replaces the adapter data and any higher page appends to it; size
     * is the page length sent with each request.
     */
    private var page = 1
    private var size = 10
    /**
     * Parent comment id for the next send; "0" means a top-level comment on the video.
     */
    private var pid = "0"

    override fun getIntentData() {

    }

    override fun initView() {
        getContentView().findViewById<TextView>(R.id.tv_title).text = "${comment_num}条评论"

        adapter = MainVideoCommentAdapter(myContext, object : MainVideoCommentAdapter.OnClick {
            override fun onReplyClick(video_comment_id: String?) {
                // Remembers the comment being replied to, so the next send goes under it; a null
                // id falls back to a top-level comment.
                pid = if (video_comment_id != null) {
                    video_comment_id
                } else {
                    "0"
                }
                SoftInputUtil.showKeyboard(getContentView().findViewById<EditText>(R.id.edComment))
            }
        })
        getContentView().findViewById<XRecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(
                myContext
            ).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        getContentView().findViewById<XRecyclerView>(R.id.recyclerView).addItemDecoration(
            RecycleViewDivider(
                myContext,
                LinearLayoutManager.VERTICAL, 5, R.color.cffffff
            )
        )
        // Pull-to-refresh restarts at page 1. Load-more advances page before requesting, and
        // onRefreshOrLoadMoreErr steps it back on failure.
        getContentView().findViewById<XRecyclerView>(R.id.recyclerView)
            .setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
                    page++
                    initData()
                }
            })
        getContentView().findViewById<XRecyclerView>(R.id.recyclerView).adapter = adapter


    }

    override fun initData() {
        presenter.commentList(video_id, page, size)
    }

    override fun commentList(response: BaseBean<List<VideoCommentBean>>) {
        val list = response.data
        // Page 1 clears the adapter even when the result is empty, and in that case the
        // empty-state layout is shown instead of the list.
        if (page == 1) {
            adapter?.data?.clear()
            if (list.isNotNullOrEmpty()) {
                setNoDataVisiable(View.GONE)
                adapter?.data?.addAll(list)
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataVisiable(View.VISIBLE)
            }
            getContentView().findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            // Later pages append, e.g. page 2's items go after page 1's.
            adapter?.data?.addAll(list)
            adapter?.notifyDataSetChanged()
            getContentView().findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
        // A next value of 0 turns off further load-more; a null next leaves it as it is.
        response.next?.let {
            if (it == 0) getContentView().findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(
                true
            )
        }
    }


    override fun commentCreate(beanVideo: VideoCommentBean?) {

        beanVideo?.let {
            it.digg_num = 0
            it.has_digg = 0

            // Raises the count first, so the event below carries the new total, e.g. 12 becomes
            // 13.
            setCommentNum(comment_num + 1)


            // Only video_id and the new comment_num are set on this bean, so that other lists can
            // update that video's count.
            var bean = VideoCommentBean()
            bean.video_id = it.video_id
            bean.comment_num = comment_num
            EventBus.getDefault().post(CommenEvent("更新视频列表中的评论数", bean))


            if (pid != "0") {
                // Scans the loaded top-level comments. The one matching pid gets its comment_num
                // raised (null counts as 0) and the reply placed first in childComment, which is
                // created when null or empty. A reply whose parent is not loaded is not added
                // locally.
                adapter?.data?.map {
                    if (it.video_comment_id == pid) {
                        it.comment_num = (it.comment_num ?: 0) + 1

                        if (it.childComment.isNullOrEmpty()) {
                            it.childComment = mutableListOf()
                        }
                        it.childComment?.add(0, beanVideo)


                        adapter?.notifyDataSetChanged()
                    }
                }
            } else {

                // Marks the comment as written by the writer when writeUid equals the stored
                // user_id; otherwise it is 0.
                if (writeUid == Hawk.get<Int>("user_id")) {
                    beanVideo.is_writer = 1
                } else {
                    beanVideo.is_writer = 0
                }

                adapter?.data?.add(0, beanVideo)
                adapter?.notifyDataSetChanged()
            }
            // Re-checks the empty state, so posting the first comment hides ll_nodata.
            if (adapter?.data.isNullOrEmpty()) {
                setNoDataVisiable(View.VISIBLE)
            } else {
                setNoDataVisiable(View.GONE)
            }

        }
    }

    override fun initListener() {
        getContentView().findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        // On the keyboard's send action, hides the keyboard, sends the text with the current pid,
        // clears the field and logs an event. Returning true consumes the action. pid is not reset
        // here.
        getContentView().findViewById<EditText>(R.id.edComment)
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    SoftInputUtil.hideKeyboard(myContext)
                    presenter.commentCreate(
                        video_id.toString(), pid, getContentView().findViewById<EditText>(
                            R.id.edComment
                        ).text.toString()
                    )
                    getContentView().findViewById<EditText>(R.id.edComment).setText("")
                    UMEventUtil.onEvent(myContext, "video_comment_send", "视频详情-发布评论")
                    true
                } else {
                    false
                }
            }
        // Tapping the field switches back to a top-level comment.
        getContentView().findViewById<EditText>(R.id.edComment).setOnClickListener {
            pid = "0"
        }
    }


    override fun dialogView(): Int {
        return R.layout.main_dialog_video_comment

    }

    fun setCommentNum(commentNum: Int) {
        comment_num = commentNum
        getContentView().findViewById<TextView>(R.id.tv_title).text = "${comment_num}条评论"

    }

    /**
     * Switches to another video and reloads its first page; the title count is not changed here.
     */
    fun setVideoId(videoId: Int) {
        video_id = videoId
        page = 1
        initData()
    }

    private fun setNoDataVisiable(visibility: Int) {
        if (visibility == View.VISIBLE) {
            view!!.findViewById<LinearLayout>(R.id.ll_nodata)
                .visible()
            getContentView().findViewById<XRecyclerView>(R.id.recyclerView).gone()
        } else {
            getContentView().findViewById<XRecyclerView>(R.id.recyclerView).visible()
            view!!.findViewById<LinearLayout>(R.id.ll_nodata)
                .gone()
        }
        // The listener is set again on every call; tapping the empty state reloads the first page.
        view!!.findViewById<LinearLayout>(R.id.ll_nodata).setOnClickListener {
            page = 1
            initData()
        }
    }
    /**
     * Ends both indicators, since the failure can come from either a refresh or a load-more.
     */
    override fun onRefreshOrLoadMoreErr() {
        getContentView()?.findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        getContentView()?.findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        // A failed load more returns to the last loaded page so it is requested again.
        if (page > 1) page--
    }

}
