/*
 * Shows one video's comments in a dialog, one page at a time, with an input box for posting a
 * top-level comment or a reply. The list's refresh and load-more callbacks set `page` and call
 * `initData`, which asks the presenter for that page. The presenter answers through `commentList`,
 * `commentCreate` or `onRefreshOrLoadMoreErr`. The shared `pid` field decides what a sent comment
 * attaches to: a reply click sets it to that comment's id, and tapping the input box resets it to
 * "0". A created comment is inserted into the local list, the header count goes up, and the new
 * count is posted on EventBus.
 */
package com.zalvolio.haochang.app.main.dialog

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.CommonEvent
import com.zalvolio.haochang.app.main.adapter.MainVideoCommentAdapter
import com.zalvolio.haochang.app.main.bean.VideoCommentBean
import com.zalvolio.haochang.app.main.present.MainVideoCommentPresent
import com.zalvolio.haochang.app.main.view.MainVideoCommentView
import com.zalvolio.haochang.base.fragment.BaseDialogFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.util.SoftInputUtil
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

import org.greenrobot.eventbus.EventBus

/**
 * `comment_num` feeds the title text. `writeUid` is compared with the stored `user_id` to set
 * `is_writer` on new top-level comments.
 */
class MainVideoCommentDiaFrag(var comment_num: Int, var video_id: Int, var writeUid: Int) : BaseDialogFragment(), MainVideoCommentView {
    override fun getIntentData() {
    }

    private val presenter = MainVideoCommentPresent(this)

    override fun dialogView(): Int {
        return R.layout.main_dialog_video_comment
    }

    private var adapter: MainVideoCommentAdapter? = null

    override fun initView() {
        view.findViewById<TextView>(R.id.tv_title).text = "${comment_num}条评论"
        adapter = MainVideoCommentAdapter(myContext, object : MainVideoCommentAdapter.OnClick {
            override fun onReplyClick(video_comment_id: String?) {
                // A null id falls back to "0", so the next send posts a top-level comment rather
                // than a reply.
                pid = video_comment_id ?: "0"
                SoftInputUtil.showKeyboard(view.findViewById<EditText>(R.id.edComment))
            }
        })
        view.findViewById<XRecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(myContext).apply { orientation = RecyclerView.VERTICAL }
            addItemDecoration(RecycleViewDivider(myContext, RecyclerView.VERTICAL, 5, R.color.cffffff))
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    // Resetting to 1 makes `commentList` replace the list instead of appending to
                    // it.
                    page = 1
                    initData()
                }

                override fun onLoadMore() {
                    // The page moves forward before the request is made, and
                    // `onRefreshOrLoadMoreErr` steps it back if the request fails.
                    page++
                    initData()
                }
            })
            adapter = this@MainVideoCommentDiaFrag.adapter
        }
    }

    private var page: Int = 1
    private var size: Int = 10
    override fun initData() {
        presenter.commentList(video_id, page, size)
    }

    override fun commentList(response: BaseBean<List<VideoCommentBean>>) {
        var beans = response.data
        // Page 1 clears the adapter first and shows the no-data view when nothing came back. Later
        // pages only append and end the load-more state.
        if (page == 1) {
            adapter?.data?.clear()
            if (beans.isNotNullOrEmpty()) {
                setNoDataVisiable(View.GONE)
                adapter?.data?.addAll(beans!!)
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataVisiable(View.VISIBLE)
            }
            view.findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            beans?.let { adapter?.data?.addAll(it) }
            adapter?.notifyDataSetChanged()
            view.findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
        var nextPage = response.next
        // Only an Int `next` equal to 0 disables load-more; any other value leaves it enabled.
        if (nextPage is Int && nextPage == 0) {
            view.findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
        }
    }

    override fun commentCreate(beanVideo: VideoCommentBean?) {
        if (beanVideo != null) {
            // The new comment starts with no likes from this user.
            beanVideo.digg_num = 0
            beanVideo.has_digg = 0
            // The count is raised before it is copied into the event bean, so a video at 7
            // comments broadcasts 8.
            setCommentNum(comment_num + 1)
            var bean = VideoCommentBean()
            bean.video_id = beanVideo.video_id
            bean.comment_num = comment_num
            EventBus.getDefault().post(CommonEvent("更新视频列表中的评论数", bean))
            //创建成功 添加到列表前端
            if (pid != "0") {
                // For a reply, only top-level items are searched. The matching parent's count goes
                // up by one and the reply is put first in its `childComment` list, which is
                // created when it is null or empty.
                adapter?.data?.forEach {
                    if (it.video_comment_id == pid) {
                        it.comment_num = (it.comment_num ?: 0) + 1
                        if (it.childComment.isNullOrEmpty()) {
                            it.childComment = ArrayList<VideoCommentBean>()
                        }
                        it.childComment?.add(0, beanVideo)
                    }
                }
            } else {
                // The stored `user_id` is read as a String, so `writeUid` is converted to text
                // before comparing. A match marks the comment as the writer's own.
                if(writeUid.toString() == Hawk.get<String>("user_id")){
                    beanVideo.is_writer = 1;
                }else{
                    beanVideo.is_writer = 0;
                }
                adapter?.data?.add(0, beanVideo)
            }

            adapter?.notifyDataSetChanged()
            // Checking after the insert hides the no-data view once the first comment arrives.
            if (adapter?.data.isNullOrEmpty()) {
                setNoDataVisiable(View.VISIBLE)
            } else {
                setNoDataVisiable(View.GONE)
            }
        }


    }

    /**
     * 更换评论所属视频
     */
    fun setVideoId(video_id: Int) {
        this.video_id = video_id
        // Starting again at page 1 makes the next `commentList` drop the previous video's
        // comments. The header count is left unchanged here.
        page = 1
        initData()
    }

    fun setCommentNum(comment_num: Int) {
        this.comment_num = comment_num
        view.findViewById<TextView>(R.id.tv_title).text = "${comment_num}条评论"
    }

    private var pid: String = "0"

    override fun initListener() {
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }
        view.findViewById<EditText>(R.id.edComment).setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    hideKeyboard()
                    // `pid` is not reset after sending, so it stays the parent for the next send
                    // until the input box is tapped.
                    presenter.commentCreate(video_id.toString(), pid, view.findViewById<EditText>(R.id.edComment).getText().toString())
                    view.findViewById<EditText>(R.id.edComment).setText("")
                    //发布评论
                    true
                }
                else -> false
            }
        }
        // The reply path shows the keyboard without this click, so a reply keeps its `pid` until
        // the user taps the box.
        view.findViewById<EditText>(R.id.edComment).setOnClickListener { pid = "0" }
    }

    private fun setNoDataVisiable(visiable: Int) {
        if (View.VISIBLE == visiable) {
            getView()?.findViewById<View>(R.id.ll_nodata)!!.visible()
            view.findViewById<XRecyclerView>(R.id.recyclerView).gone()
        } else {
            view.findViewById<XRecyclerView>(R.id.recyclerView).visible()
            getView()?.findViewById<View>(R.id.ll_nodata)!!.gone()
        }
        // Tapping the no-data view reloads page 1. The listener is set again on every call.
        getView()?.findViewById<LinearLayout>(R.id.ll_nodata)
            ?.setOnClickListener {
                page = 1
                initData()
            }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Both the refresh and load-more states are ended, since either request may be the one
        // that failed. Safe calls let this run even when the view is null.
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        // A failed load-more returns to the last loaded page so it is requested again.
        if (page > 1) page--
    }
}
