/*
 * Shows a two-column staggered grid of videos with pull-to-refresh and paging, a horizontal
 * keyword strip, a scrolling notice bar and a header of shortcuts, banners and video tags, all fed
 * by MainVideoPresenter through the MainVideoView callbacks. initView builds the adapters and asks
 * the presenter for broadcasts and adverts, and advertList then builds the header. initData
 * chooses between the plain list and a keyword search, and both answers go through handlerList,
 * which replaces rows on page 1 and appends them otherwise. The page and keyWord fields are the
 * shared state that refresh, load-more, tag clicks and the error rollback all read and change.
 */
package com.dalleza.haochang.app.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.main.activity.MainVideoActivity
import com.dalleza.haochang.app.main.activity.SearchResultActivity
import com.dalleza.haochang.app.main.adapter.MainVideoListAdapter
import com.dalleza.haochang.app.main.adapter.MainVideoListHeaderAdapter
import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.bean.VideoTagListBean
import com.dalleza.haochang.app.main.dialog.FeedBackDialog
import com.dalleza.haochang.app.main.dialog.MainKfDialog
import com.dalleza.haochang.app.main.present.MainVideoPresenter
import com.dalleza.haochang.app.main.view.MainVideoView
import com.dalleza.haochang.app.main.vovh.MainHeaderBannerVH
import com.dalleza.haochang.app.main.vovh.MainHeaderBannerVO
import com.dalleza.haochang.app.main.vovh.MainHeaderShortcutVH
import com.dalleza.haochang.app.main.vovh.MainHeaderShortcutVO
import com.dalleza.haochang.app.main.vovh.MainHeaderVideotagsVH
import com.dalleza.haochang.app.main.vovh.MainHeaderVideotagsVO
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.NotifyTextView
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.XRecyclerView
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.orhanobut.hawk.Hawk

/**
 * 已弃用，使用MainVideoList2Fragment
 */
@Deprecated("已弃用，使用MainVideoList2Fragment")
class MainVideoListFragment : BaseFragment(), MainVideoView {
    @JvmField
    val presenter = MainVideoPresenter(this)
    /**
     * Adapter for the main video grid; its data list is the single source of rows that
     * handlerList, the click callbacks and onCommEvent all read and mutate in place.
     */
    private var adapter:MainVideoListAdapter?=null
    private var lickAdapter:MainVideoListHeaderAdapter?=null
    /**
     * One-based page index; handlerList treats 1 as a full replacement and anything higher as an
     * append, so every path that restarts the list must set it back to 1 before calling initData.
     */
    private var page = 1
    private var dialogKf:MainKfDialog?=null
    private var advertListBean:AdvertListBean?=null
    /**
     * Null means the plain video list is loaded; any other value makes initData run a search with
     * it, and a header tag click sets or clears it.
     */
    private var keyWord:String?=null

    override fun getIntentData() {}

    override fun setLayout(): Int {
        return R.layout.fragment_main_video_list
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)

        lickAdapter = MainVideoListHeaderAdapter(myContext, ArrayList(), object : MainVideoListHeaderAdapter.OnClick {
            override fun onItemClick(title: String) {
                //跳转之前判断是否登录
                val token: String? = Hawk.get("token")
                // Null or empty tokens both count as logged out, so the user is sent to login and
                // the search is not opened.
                if (token.isNullOrEmpty()) {
                    LoginActivity.start(myContext)
                    return
                }
                SearchResultActivity.start(myContext, title)
                UMEventUtil.onEvent(
                    myContext,
                    "home_findItmeTab_recommendKeyword",
                    "首页-找货源推荐搜索词")
            }
        })
        val recyLick = requireView().findViewById<RecyclerView>(R.id.recy_lick)
        recyLick.layoutManager = LinearLayoutManager(myContext,
            LinearLayoutManager.HORIZONTAL,
            false)
        recyLick.adapter = lickAdapter

        adapter = MainVideoListAdapter(
            myContext,
            ArrayList<VideoListBean>(),
            object : MainVideoListAdapter.OnClick {
                override fun onItemClick(position: Int) {
                    // The current page, the full loaded list and the active keyword are handed
                    // over so the opened screen can carry on from the same result set.
                    MainVideoActivity.start(myContext, position, page, adapter?.data, keyWord)
                    UMEventUtil.onEvent(
                        myContext,
                        "home_findItmeTab_videoList",
                        "首页-找货源视频列表"
                    )
                }

                override fun onLongClick(position: Int) {
                    showDialog(adapter?.data?.get2(position))
                }

                override fun onCloseClick(position: Int) {
                    showDialog(adapter?.data?.get2(position))
                }
            })

        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).apply {
            layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // initView can run again on the same view, and without this check another divider
            // would be stacked each time, widening the gaps.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    RecycleViewDivider(
                        myContext,
                        0,
                        10,
                        R.color.cF7F8FA
                    )
                )
            }
            adapter = this@MainVideoListFragment.adapter
            setLoadingListener(object: XRecyclerView.LoadingListener {
                override fun onLoadMore() {
                    // The page is raised before the request; if the request fails,
                    // onRefreshOrLoadMoreErr steps it back so the next load-more asks for the same
                    // page again.
                    page++
                    initData()
                }

                override fun onRefresh() {
                    page=1
                    initData()
                }
            })
            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    LogUtil.e("newState = ${newState}")
                    when(newState){
                        // Idle is reached at the end of every scroll, so the floating button
                        // slides back in and shows whenever the list stops moving.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            //SCROLL_STATE_IDLE  每一次滑动都会出现此状态 滚动停止
                            val animation =
                                AnimationUtils.loadAnimation(myContext, R.anim.left_2_right)
                            requireView().findViewById<ImageView>(R.id.floating).startAnimation(animation)
                            requireView().findViewById<ImageView>(R.id.floating).visible()
                        }
                        // As soon as the user starts dragging, the floating button is animated out
                        // and hidden, keeping it out of the way while scrolling.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            //SCROLL_STATE_DRAGGING
                            val animation =
                                AnimationUtils.loadAnimation(myContext, R.anim.right_2_left)
                            requireView().findViewById<ImageView>(R.id.floating).startAnimation(animation)
                            requireView().findViewById<ImageView>(R.id.floating).gone()
                        }
                    }
                }
            })
        }

        // Adverts are requested here; their answer builds the list header, and their presence also
        // shifts the insert position used in handlerList.
        presenter.broadcastList(1)
        presenter.advertList()
    }

    private fun showDialog(bean: VideoListBean?) {
        // The request is built before the dialog opens and is captured by its callback, so the
        // reason chosen later is written into this same object before it is sent.
        val request = ObjectFeedBackRequest()
        request.object_name = "video"
        request.object_id = bean?.video_id
        val dialog = FeedBackDialog(object : FeedBackDialog.OnClick {
            override fun onClick(type: Int) {
                request.reason = type
                presenter.objectFeedBackCreate(request)
            }
        })
        if (!dialog.isAdded)
            dialog.show(childFragmentManager, "")
    }

    override fun broadcastList(list: List<BroadcastListBean>) {
        // Each broadcast's content becomes one scrolling notice; an empty result hides the notice
        // bar instead of showing a blank strip.
        val scrollNotifies = list.map {
            val scrollNotify = NotifyTextView.ScrollNotify()
            scrollNotify.text = it.content
            scrollNotify
        }
        if (isNotNullOrEmpty(scrollNotifies)) {
            requireView().findViewById<NotifyTextView>(R.id.notify1).visible()
            requireView().findViewById<NotifyTextView>(R.id.notify1).dataList = scrollNotifies
        } else {
            requireView().findViewById<NotifyTextView>(R.id.notify1).gone()
        }
    }

    override fun initData() {
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for the
        // search call.
        val keyWord = keyWord
        if (keyWord == null) {
            presenter.videoList(page)
        } else {
            presenter.videoSearch(keyWord, page)
        }
    }

    /**
     * 初始化header
     */
    private fun initHeader() {
        val inflate =
            LayoutInflater.from(myContext).inflate(R.layout.main_item_main_video_header, null)
        val topRecy = inflate.findViewById<RecyclerView>(R.id.recy_SHORTCUT)
        val bannerRecy = inflate.findViewById<RecyclerView>(R.id.recy_BANNER)
        val tagsRecy = inflate.findViewById<RecyclerView>(R.id.recy_VIDEO_TAGS)

        // Each of the three header strips gets its own data set, registered to map its VO type to
        // a view-holder creator before any data is appended.
        val topShortCutDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
        val topShortCutRvAdapter = RvAdapter(topShortCutDataSet)
        topShortCutDataSet.registerDVRelation(
            MainHeaderShortcutVO::class.java,
            MainHeaderShortcutVH.Creator()
        )
        // map is used only for its side effect of appending one VO per advert; its returned list
        // is discarded.
        advertListBean?.HOME_SHORTCUT?.map {
            val vo = MainHeaderShortcutVO()
            vo.bean = it
            topShortCutDataSet.appendData(vo)
        }
        topRecy.layoutManager = LinearLayoutManager(topRecy.context, RecyclerView.HORIZONTAL, false)
        topRecy.adapter = topShortCutRvAdapter
        topShortCutDataSet.onDataSetChanged()

        val bannerDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
        val bannerRvAdapter = RvAdapter(bannerDataSet)
        bannerDataSet.registerDVRelation(
            MainHeaderBannerVO::class.java,
            MainHeaderBannerVH.Creator()
        )
        advertListBean?.HOME_BANNER?.map {
            val vo = MainHeaderBannerVO()
            vo.bean = it
            bannerDataSet.appendData(vo)
        }
        bannerRecy.layoutManager = LinearLayoutManager(bannerRecy.context, RecyclerView.HORIZONTAL, false)
        bannerRecy.adapter = bannerRvAdapter
        bannerDataSet.onDataSetChanged()

        val tagsDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
        val tagsRvAdapter= RvAdapter(tagsDataSet)
        tagsDataSet.registerDVRelation(
            MainHeaderVideotagsVO::class.java,
            MainHeaderVideotagsVH.Creator(object :MainHeaderVideotagsVH.OnClick{
                override fun onItemClick(vo: MainHeaderVideotagsVO) {
                    //全部取消选中
                    advertListBean?.HOME_VIDEO_TAGS?.map {
                        it.isChecked = false
                    }
                    //选中当前的
                    advertListBean?.HOME_VIDEO_TAGS?.find { it.id==vo.bean?.id }?.isChecked = true
                    tagsDataSet.onDataSetChanged()
                    // Switching tags always restarts at the first page so handlerList replaces the
                    // current rows rather than appending the new tag's results.
                    page=1
                    //全部时 传null,其他传 keyWord
                    if (tagsDataSet.data.indexOf(vo) ==0){
                        keyWord = null
                        initData()
                    }else{
                        keyWord = vo.bean?.title
                        initData()
                    }
                }
            })
        )
        advertListBean?.HOME_VIDEO_TAGS?.map {
            val vo = MainHeaderVideotagsVO()
            vo.bean = it
            tagsDataSet.appendData(vo)
        }
        //默认第一项点亮
        val firstTag: MainHeaderVideotagsVO? =
            tagsDataSet.data?.filterIsInstance<MainHeaderVideotagsVO>()?.firstOrNull()
        // Only the first tag is marked, and only when at least one tag exists; with no tags
        // nothing is selected and no tag click can happen.
        firstTag?.bean?.isChecked = true
        tagsRecy.layoutManager = LinearLayoutManager(tagsRecy.context, RecyclerView.HORIZONTAL, false)
        tagsRecy.adapter = tagsRvAdapter
        tagsDataSet.onDataSetChanged()

        // The header is attached to the grid after its three strips are filled, which is why the
        // insert offset in handlerList counts one extra row once adverts have loaded.
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).addHeaderView(inflate)
    }

    override fun advertList(bean: AdvertListBean) {
        this.advertListBean = bean
        initHeader()
    }

    /**
     * 列表
     */
    override fun videoList(response: BaseBean<List<VideoListBean>>) {
        handlerList(response)
    }

    /**
     * 搜索列表
     */
    override fun videoSearch(response: BaseBean<List<VideoListBean>>) {
        handlerList(response)
    }

    private fun handlerList(response: BaseBean<List<VideoListBean>>) {
        val data = response.data
        // On the first page the old rows are cleared first, so a refresh or tag switch never mixes
        // old and new results.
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
            // Stops the pull-to-refresh spinner whether or not data came back.
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).refreshComplete()
        } else {
            // For example, with 20 rows loaded and 10 new rows, size becomes 30 and, with adverts
            // present, insertion starts at 30 - 10 + 2 = 22, covering 10 rows.
            if (isNotNullOrEmpty(data)) {
                adapter?.data?.addAll(data)
                // Rows start after the refresh header, and after the list header once advertList
                // has added it.
                adapter?.notifyItemRangeInserted(
                    ((adapter?.data?.size ?: 0) - data.size + if (advertListBean != null) 2 else 1),
                    data.size
                )
            } else {
                // An empty later page is taken as the end of the list, so load-more is switched
                // off until the next refresh resets it.
                requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).setNoMore(true)
            }
            requireView().findViewById<MyXRecyclerView>(R.id.recyclerView).loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undoes the increment made in onLoadMore; page 1 is never lowered, so a failed refresh
        // keeps the index at 1.
        if (page > 1) page--
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.refreshComplete()
        requireView().findViewById<MyXRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
    }

    override fun videoTagList(response: BaseBean<List<VideoTagListBean>>) {
        // The keyword strip is replaced wholesale on each answer rather than merged with earlier
        // tags.
        lickAdapter?.data?.clear()
        lickAdapter?.data?.addAll(response.data)
        lickAdapter?.notifyDataSetChanged()
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.floating).setOnClickListener {
            showKfDialog()
        }
    }

    private fun showKfDialog() {
        // The service dialog is created once and reused; isAdded stops a second show while it is
        // already attached.
        if (dialogKf == null) {
            dialogKf = MainKfDialog()
        }
        if (dialogKf?.isAdded == false)
            dialogKf?.show(childFragmentManager, "")
    }

    @Suppress("UNUSED")
    fun onCommEvent(event: CommenEvent) {
        // Events are told apart only by exact message text, and the event's obj is compared with
        // user ids here and video ids below.
        if (event.msg == "视频列表页面-跟新主页面的关注") {
            //视频详情-跟新主页面的关注
            val obj = event.obj
            // Every video by the matching user is not updated, only the first one find returns;
            // its follow flag flips between 0 and 1.
            adapter?.data?.find { it.user_id == obj }?.apply {
                has_follow = if (has_follow == 0) 1 else 0
            }
            adapter?.notifyDataSetChanged()
        } else if (event.msg == "视频列表页面-跟新主页面的点赞") {
            //视频详情-跟新主页面的点赞
            val obj = event.obj
            adapter?.data?.find { it.video_id == obj }?.apply {
                // The like flag flips between 0 and 1 and the count moves with it; a null count is
                // treated as 0, so an unlike from null gives -1.
                has_digg = if (has_digg == 0) 1 else 0
                val isLike = has_digg == 1
                if (isLike) {
                    digg_num = (digg_num ?: 0) + 1
                } else {
                    digg_num = (digg_num ?: 0) - 1
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun setNoDataUI(resId: Int, noDataText: String) {
        setNoDataUIVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.img_nodata3)?.setImageResource(resId)
        requireView().findViewById<TextView>(R.id.tv_nodata3)?.setText(noDataText)
    }

    override fun setNoDataUIVisibility(visibility: Int) {
        // Only GONE hides the empty-state layout; every other value, INVISIBLE included, makes it
        // visible.
        if (View.GONE == visibility) {
            requireView().findViewById<LinearLayout>(R.id.ll_nodata3)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_nodata3)?.visibility = View.VISIBLE
        }
    }

}
