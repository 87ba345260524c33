/*
 * Shows videos in a two-column staggered grid, loaded page by page through MainVideoPresenter as
 * the followed feed, a keyword search or the general list. initData picks which request to send,
 * and the presenter's three list callbacks all pass their results to handlerList. The shared page
 * counter ties these steps together: refresh and load-more set it before calling initData, and
 * handlerList reads it to decide whether to replace or append items. A long press or close tap
 * opens a feedback dialog, and a successful submission removes that video; onCommEvent flips
 * follow and like state on items already in the list.
 */
package com.dalleza.haochang.app.main.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.main.activity.MainVideoActivity
import com.dalleza.haochang.app.main.adapter.MainVideoListAdapter
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.dialog.FeedBackDialog
import com.dalleza.haochang.app.main.present.MainVideoPresenter
import com.dalleza.haochang.app.main.view.MainVideoView
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.XRecyclerView

class MainVideoListChildFragment : BaseFragment(), MainVideoView {


    private var type: Int? = null
    private var keyWord: String? = null
    val presenter = MainVideoPresenter(this)
    private var adapter: MainVideoListAdapter? = null
    /**
     * Page 1 means the response replaces the list; any higher page means it is appended.
     */
    private var page = 1

    companion object {
        //1.关注2.普通
        @JvmStatic
        fun createBundle(type: Int, keyWord: String? = null): Bundle {
            val data = Bundle()
            data.putInt("type", type)
            keyWord?.let {
                data.putString("keyWord", keyWord)
            }
            return data
        }

        const val TYPE_GZ = 1
        const val TYPE_PT = 2
    }

    override fun initListener() {

    }

    override fun getIntentData() {

        // A null arguments bundle leaves type null, and a missing key reads as 0; either value
        // goes to the non-follow branch of initData.
        type = arguments?.getInt("type")

        keyWord = arguments?.getString("keyWord")


    }

    override fun setLayout(): Int {
        return R.layout.fragment_main_video_list_child
    }


    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        adapter = MainVideoListAdapter(myContext, mutableListOf(), object : MainVideoListAdapter.OnClick {
            override fun onItemClick(position: Int) {
                // The activity receives the current page and the adapter's live list, so it starts
                // at the same position the user tapped.
                MainVideoActivity.start(myContext, position, page, adapter?.data, keyWord)
                //友盟统计
                UMEventUtil.onEvent(
                    myContext,
                    "explorer_2Tab_videoL",
                    "发现-关注-视频列表",
                    adapter?.data?.get2(position)?.summary
                )
            }

            override fun onLongClick(position: Int) {
                showDialog(adapter?.data?.get2(position))

            }

            override fun onCloseClick(position: Int) {
                showDialog(adapter?.data?.get2(position))
            }
        })

        val recyclerView = view!!.findViewById<MyXRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Checking the decoration count stops the 10-unit divider from being added a second time
        // if initView runs again on the same view.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(RecycleViewDivider(myContext, 0, 10, R.color.cF7F8FA))
        }
        recyclerView.adapter = adapter
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // page is raised before initData, so the request asks for the next page and
                // handlerList takes the append path.
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }
        })
    }

    /**
     * The request is built when the dialog opens, and its reason is filled in only when the user
     * picks one; a null bean leaves object_id null.
     */
    private fun showDialog(bean: VideoListBean?) {
        val request = ObjectFeedBackRequest()
        request.object_name = "video"
        request.object_id = bean?.video_id

        val dialog = FeedBackDialog(
            object : FeedBackDialog.OnClick {
                override fun onClick(type: Int) {
                    request.reason = type
                    presenter.objectFeedBackCreate(request)
                }
            }
        )
        if (!dialog.isAdded) {
            dialog.show(childFragmentManager, "")
        }
    }

    override fun objectFeedBackCreate(object_id: Int) {
        // Only the first item with the returned video_id is removed, and then the whole list is
        // redrawn.
        adapter?.data?.firstOrNull { it.video_id == object_id }?.let { selectedItem ->
            adapter?.data?.remove(selectedItem)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initData() {

        // TYPE_GZ asks for the followed feed with a page size of 10. Any other type sends a search
        // if keyWord is set and asks for the general list otherwise.
        when (type) {
            TYPE_GZ -> presenter.videoFollow(page, 10)
            else -> {
                keyWord?.run {
                    presenter.videoSearch(this, page)//搜索
                } ?: let {
                    presenter.videoList(page)
                }
            }
        }
    }

    override fun videoList(response: BaseBean<List<VideoListBean>>) {
        handlerList(response)
    }

    override fun videoSearch(response: BaseBean<List<VideoListBean>>) {
        handlerList(response)
    }

    override fun videoFollow(response: BaseBean<List<VideoListBean>>) {
        handlerList(response)
    }

    private fun handlerList(response: BaseBean<List<VideoListBean>>) {

        val data = response.data

        // On page 1 the old items are always cleared, so an empty response shows the no-data view
        // over an empty grid.
        if (page == 1) {
            adapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwsj, "暂无数据")
                adapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            view!!.findViewById<MyXRecyclerView>(R.id.recyclerView)?.refreshComplete()
        } else {
            if (data.isNotNullOrEmpty()) {
                adapter?.data?.addAll(data)
                adapter?.apply {
                    // Example: with 10 items held and 10 more added, the size becomes 20 and the
                    // insert is reported from position 20 - 10 + 1 = 11, for 10 items.
                    notifyItemRangeInserted((this@apply.data?.size ?: 0) - data.size + 1, data.size)
                }
            } else {
                // An empty later page marks the list as having no more data, which stops further
                // load-more calls from the view.
                view!!.findViewById<MyXRecyclerView>(R.id.recyclerView)?.setNoMore(true)
            }
            view!!.findViewById<MyXRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        }
    }

    fun onCommEvent(event: CommenEvent) {
        // The event is matched only by an exact message string, and obj is compared against
        // user_id in this branch and against video_id in the next.
        if (event.msg == "视频列表页面-跟新主页面的关注") {
            val obj = event.obj
            //切换对应用户的关注状态
            adapter?.data?.firstOrNull { it.user_id == obj }?.apply {
                // 0 becomes 1, and any other value, null included, becomes 0.
                when (has_follow) {
                    0 -> has_follow = 1
                    else -> has_follow = 0
                }
                adapter?.notifyDataSetChanged()
            }
        } else if (event.msg == "视频列表页面-跟新主页面的点赞") {
            val obj = event.obj
            //切换对应视频的点赞状态并更新点赞数
            adapter?.data?.firstOrNull { it.video_id == obj }?.apply {
                when (has_digg) {
                    0 -> {
                        has_digg = 1
                        // A null count is treated as 0, so liking an item with no count gives 1.
                        digg_num = (digg_num ?: 0).inc()
                    }

                    else -> {
                        has_digg = 0
                        digg_num = (digg_num ?: 0).dec()
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }

    }
}
