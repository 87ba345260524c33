/*
 * Shows videos in a two-column staggered grid, with a horizontal strip of tags above it, both
 * filled through MainVideoPresenter. initView wires both adapters and a refresh/load-more
 * listener. Each call to initData then requests one page of videos and the whole tag list, and the
 * answers arrive in videoList and videoTagList. The page field works as a shared switch: page 1
 * replaces the grid and later pages append to it. onCommEvent edits loaded items in place when a
 * follow or like message arrives, matching items by user or video id.
 */
package com.zalvolio.haochang.app.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.CommonEvent
import com.zalvolio.haochang.app.main.activity.MainVideoActivity
import com.zalvolio.haochang.app.main.adapter.MainVideoListAdapter
import com.zalvolio.haochang.app.main.adapter.MainVideoListHeaderAdapter
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.main.bean.VideoTagListBean
import com.zalvolio.haochang.app.main.present.MainVideoPresenter
import com.zalvolio.haochang.app.main.view.MainVideoView
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView
import kotlinx.android.synthetic.main.fragment_main_video_list.*

class MainVideoListFragment : BaseFragment(), MainVideoView {
    private val presenter = MainVideoPresenter(this)
    private var page = 1
    private var headerAdapter: MainVideoListHeaderAdapter? = null
    private var adapter: MainVideoListAdapter? = null


    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        headerAdapter = MainVideoListHeaderAdapter(getMyContext(), ArrayList())
        recy_title.layoutManager = LinearLayoutManager(getMyContext(),LinearLayoutManager.HORIZONTAL,false)
        recy_title.adapter = headerAdapter

        adapter = MainVideoListAdapter(getMyContext(), ArrayList(), object : MainVideoListAdapter.OnClick {
            override fun onItemClick(position: Int) {
                // Opens the player with the tapped position, the current page and the adapter's
                // own list, so the new screen receives every video loaded so far.
                MainVideoActivity.start(getMyContext(),position,page,adapter?.data)
            }

        })
        // Two vertical columns. Item heights may differ, so the columns are not aligned row by
        // row.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        if (recyclerView?.itemDecorationCount == 0) {
            recyclerView?.addItemDecoration(
                RecycleViewDivider(
                    getMyContext()
                    , StaggeredGridLayoutManager.HORIZONTAL, 10,R.color.cF7F8FA
                )
            )
        }
        recyclerView?.adapter = adapter

        recyclerView?.setLoadingListener(object :XRecyclerView.LoadingListener{
            override fun onRefresh() {
                page = 1
                initData()
            }

            override fun onLoadMore() {
                page++
                initData()
            }

        })
    }

    override fun initData() {
        // The tag list is requested on every call, so refresh and load-more also reload the tag
        // strip.
        presenter.videoList(page)
        presenter.videoTagList()
    }

    override fun videoList(response: BaseBean<List<VideoLisdBean>>) {
       // data may be null here. The page-1 branch checks it with isNullOrEmpty, and the later
       // branch only uses the non-null assertion after isNotNullOrEmpty has passed.
       val data = response.data
        if (page == 1){
            adapter?.data?.clear()
            if (data.isNullOrEmpty()){
                setNoDataUI(R.drawable.icon_nodata_zwsp,"暂无视频")
                adapter?.notifyDataSetChanged()
            }else{
                setNoDataUIVisibility(View.GONE)
                adapter?.data?.addAll(data)
                adapter?.notifyDataSetChanged()
            }
            recyclerView?.refreshComplete()
        }else{
            if (isNotNullOrEmpty(data)){
                adapter?.data?.addAll(data!!)
                // first inserted position, shifted by one for the list header
                adapter?.notifyItemRangeInserted((adapter?.data?.size?:0)-data!!.size+1,data.size)
            }else{
                // An empty or null later page stops further load-more requests. The page counter
                // is not rolled back.
                recyclerView?.setNoMore(true)
            }

            recyclerView?.loadMoreComplete()
        }
    }

    override fun videoTagList(response: BaseBean<List<VideoTagListBean>>) {
        // Replaces the whole tag strip with the latest response rather than merging into it.
        headerAdapter?.data?.clear()
        headerAdapter?.data?.addAll(response.data)
        headerAdapter?.notifyDataSetChanged()
    }

    // Handles two message strings and toggles a flag on the first matching item. The user_id or
    // video_id is compared with event.obj. Only that first match changes, so other loaded videos
    // by the same user keep their old follow state. Messages with any other text are ignored.
    fun onCommEvent(event: CommonEvent) {
        if (event.msg ==  "视频列表页面-跟新主页面的关注"){
            val obj = event.obj
            // Leaves early when the adapter or its list is missing.
            val list = adapter?.data?:return
            var bean: VideoLisdBean? = null
            for (index in list){
                if (index.user_id == obj){
                    bean = index
                    break
                }
            }
            // If no item matches, nothing changes and the list is not redrawn.
            bean?: return
            // A value of 0 becomes 1, and any other value, including null, becomes 0.
            bean.has_follow.run {
                if (this == 0){
                    bean.has_follow = 1
                }else{
                    bean.has_follow = 0
                }
            }
            adapter?.notifyDataSetChanged()
        }else if (event.msg ==  "视频列表页面-跟新主页面的点赞"){
            val obj = event.obj
            val list = adapter?.data?:return
            var bean: VideoLisdBean? = null
            for (index in list){
                if (index.video_id == obj){
                    bean = index
                    break
                }
            }
            bean?: return
            // Example: has_digg 0 with digg_num 7 becomes 1 with 8, and toggling again gives 0
            // with 7. A null count is read as 0 before it is adjusted.
            bean.has_digg.run {
                if (this == 0){
                    bean.has_digg = 1
                    bean.digg_num = (bean.digg_num ?: 0) + 1
                }else{
                    bean.has_digg = 0
                    bean.digg_num = (bean.digg_num ?: 0) - 1
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getIntentData() {
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.fragment_main_video_list
    }
}
