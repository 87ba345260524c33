/*
 * Shows a vertically paged list of videos that plays one row at a time and loads its data through
 * MainVideoPresenter in pages of ten. The argument read in getIntentData picks the list: TYPE_TJ
 * loads with or without a stored token, while any other value needs a token and otherwise shows a
 * login prompt. Presenter results come back through the MainVideoView callbacks, which change the
 * adapter's items in place and redraw them. EventBus events from other screens update comment
 * counts and follow flags, and reload the list after login or logout. Playback is started and
 * stopped from paging, scrolling, row detaching and the fragment's resume, pause, hidden and
 * visible-hint calls, with mCurrentPosition recording which row should be playing.
 */
package com.zalvolio.haochang.app.main.fragment

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.orhanobut.hawk.Hawk
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.CommonEvent
import com.zalvolio.haochang.app.general.event.LoginInEvent
import com.zalvolio.haochang.app.general.event.LoginOutEvent
import com.zalvolio.haochang.app.general.wedgit.ShareDialog
import com.zalvolio.haochang.app.main.adapter.MainVideoAdapter
import com.zalvolio.haochang.app.main.bean.DiggBean
import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.app.main.bean.VideoCommentBean
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.main.dialog.MainVideoCommentDiaFrag
import com.zalvolio.haochang.app.main.present.MainVideoPresenter
import com.zalvolio.haochang.app.main.view.MainVideoView
import com.zalvolio.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.zalvolio.haochang.app.user.login.activity.LoginActivity
import com.zalvolio.haochang.app.user.user.activity.UserHomeActivity
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.download.RxNet
import com.zalvolio.haochang.base.http.download.callback.DownloadCallback
import com.zalvolio.haochang.base.util.GalleryUtil
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.jz.AutoPlayUtils
import com.zalvolio.haochang.base.wedgit.jz.JzvdStdTikTok
import com.zalvolio.haochang.base.wedgit.jz.OnViewPagerListener
import com.zalvolio.haochang.base.wedgit.jz.ViewPagerLayoutManager
import com.zalvolio.myrecyclerview.XRecyclerView
import io.reactivex.disposables.Disposable
import java.io.File
import org.greenrobot.eventbus.Subscribe

@Deprecated(message = "使用 MainVideoActivity")
class MainVideoFragment : BaseFragment(), MainVideoView {

    private var videoAdapter: MainVideoAdapter? = null
    private var commentDialog: MainVideoCommentDiaFrag? = null

    val presenter = MainVideoPresenter(this)
    private var shareDialog: ShareDialog? = null
    /**
     * Default only; getIntentData overwrites it from the arguments.
     */
    private var type: Int? = TYPE_TJ
    private var page = 1
    private val size = 10
    /**
     * Starts at 1, the same position that is played first on init and after the startup delay.
     */
    private var mCurrentPosition: Int = 1 //当前播放的视频的位置

    /**
     * Cached copy of the stored token, refreshed in onResume and setUserVisibleHint; the click
     * handlers test this copy, while initData reads storage itself.
     */
    private var token: String? = ""

    override fun getIntentData() {
        // Bundle.getInt gives 0 when the key is absent, and a missing bundle leaves null; neither
        // equals TYPE_TJ, so initData then takes the token-required branch.
        type = arguments?.getInt(TYPE)
    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // Every handler here first sends users without a cached token to the login screen and does
        // nothing else.
        val click = object : MainVideoAdapter.OnClick {

            override fun onAvatarClick(user_id: Int, has_follow: Int) {
                //跳转到用户主页
                if (token.isNullOrBlank()) {
                    toLogin()
                    return
                }

                UserHomeActivity.start(myContext, user_id)
            }

            override fun onCommentsClick(
                comment_num: Int,
                video_id: Int,
                writeUid: Int
            ) {
                //查看评论
                if (token.isNullOrBlank()) {
                    toLogin()
                    return
                }

                // One comment dialog is kept for the fragment's lifetime; the constructor carries
                // the values only on the first click.
                if (commentDialog == null) {
                    commentDialog =
                        MainVideoCommentDiaFrag(comment_num, video_id, writeUid)
                    commentDialog?.show(childFragmentManager, video_id.toString())

                } else {
                    // On later clicks it is shown again only if not already added, and the new
                    // video's values are pushed in through the setters after show.
                    if (commentDialog?.isAdded == false) {
                        commentDialog?.show(childFragmentManager, video_id.toString())
                        commentDialog?.setWriteUid(writeUid)
                        commentDialog?.setCommentNum(comment_num)
                        commentDialog?.setVideoId(video_id)
                    }
                }
            }

            override fun onShareClick(bean: VideoLisdBean) {
                //分享

                if (token.isNullOrBlank()) {
                    toLogin()
                    return
                }
                // The shared web page is addressed by appending the video's id to a fixed page
                // address.
                val shareurl = "http://share.example:99/index.html#/video?id="+ bean.video_id


                val videoDescr = UMWeb(shareurl)
                videoDescr.setThumb(UMImage(myContext, bean.thumb ?: ""))
                videoDescr.title = bean.company_name
                videoDescr.description = bean.summary
                // Clearing the field makes the check below always build a new dialog, so each
                // dialog carries the bean of the video just clicked.
                shareDialog = null

                if (shareDialog == null) {
                    shareDialog = ShareDialog(myContext, videoDescr, ShareDialog.BTNS_TYPE_VIDEO)
                    shareDialog?.setOnClick(object : ShareDialog.OnClick {
                        override fun downLoad() {
                            downLoads(bean.url ?: "")
                        }

                        override fun share(
                            id: Int,
                            video_id: Int,
                            type: SHARE_MEDIA
                        ) {
                            // The presenter's reply comes back through videoShare in this class,
                            // which raises the share count and then performs the share.
                            presenter.videoShare(id, video_id, type)
                        }

                    })
                    shareDialog?.create()
                }
                shareDialog?.show()
                // The ids are assigned after show, so the dialog reads them only when a share
                // target is picked.
                shareDialog?.id = bean.user_id
                shareDialog?.video_id = bean.video_id
            }

            override fun onGoodsClick(goods_id: Int) {
                //跳转商品
                if (token.isNullOrBlank()) {
                    toLogin()
                    return
                }
                GoodsDetailActivity.start(myContext, goods_id)
            }

            override fun onFactoryClick(factory_id: Int) {
                //跳转厂家主页
                if (token.isNullOrBlank()) {
                    toLogin()
                    return
                }
                ManuDetailActivity.start(myContext, factory_id)
            }

        }
        videoAdapter = MainVideoAdapter(myContext, ArrayList(), click)

        var layoutManager = ViewPagerLayoutManager(
            myContext,
            LinearLayoutManager.VERTICAL
        )
        layoutManager
            .setOnViewPagerListener(object : OnViewPagerListener {

                // Plays the first video only if the fragment is currently visible to the user.
                override fun onInitComplete() {
                    if (userVisibleHint) {
                        autoPlayVideo(1)
                    }
                }

                override fun onPageRelease(
                    isNext: Boolean,
                    position: Int
                ) {
                    // Releases playback only when the page moving away is the one recorded as
                    // playing.
                    if (mCurrentPosition == position) {
                        Jzvd.releaseAllVideos()
                    }
                }

                override fun onPageSelected(
                    position: Int,
                    isBottom: Boolean
                ) {
                    // Reselecting the same page does nothing; while hidden, a new page is neither
                    // played nor recorded, so mCurrentPosition keeps the last played row.
                    if (mCurrentPosition == position) {
                        return
                    }
                    if (userVisibleHint) {
                        autoPlayVideo(position)
                        mCurrentPosition = position
                    }
                }
            })

        view?.findViewById<XRecyclerView>(R.id.recyclerView)!!.apply {
            this.layoutManager = layoutManager
            adapter = videoAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // When scrolling stops, AutoPlayUtils picks what to play from the visible
                    // range and whether the Wi-Fi tip was already shown.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (newState != 0) return
                        if (!userVisibleHint) return
                        val wifiTipShowed = Jzvd.WIFI_TIP_DIALOG_SHOWED
                        val firstVisibleItemPosition = (this@apply.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
                        AutoPlayUtils.onScrollPlayVideo(
                            recyclerView,
                            R.id.jzVideo,
                            wifiTipShowed,
                            firstVisibleItemPosition,
                            (this@apply.layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition()
                        )
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    // Calls without vertical movement are ignored; otherwise AutoPlayUtils decides
                    // which playing rows have scrolled far enough out to release.
                    if (dy == 0) return
                    if (!userVisibleHint) return
                    val firstVisibleItemPosition: Int = (this@apply.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
                    AutoPlayUtils.onScrollReleaseAllVideos(
                        firstVisibleItemPosition,
                        (this@apply.layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition(),
                        0.2f
                    )
                }
            })
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onLoadMore() {
                    // The next page number is set before initData; onRefreshOrLoadMoreErr steps it
                    // back on failure.
                    page++
                    initData()
                }

                override fun onRefresh() {
                    page = 1
                    initData()
                }
            })

            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                    val jzVdStd: Jzvd? = view.findViewById(R.id.jzVideo)
                    // Releases only when the detached row's source includes the URL of the player
                    // now active, and never while that player is fullscreen.
                    if (jzVdStd != null && Jzvd.CURRENT_JZVD != null && jzVdStd.jzDataSource != null &&
                        jzVdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.currentUrl)
                    ) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos()
                        }
                    }
                }

                override fun onChildViewAttachedToWindow(view: View) {}
            })
        }


        //延迟后再尝试自动播放
        view?.findViewById<XRecyclerView>(R.id.recyclerView)!!.postDelayed({

            // After a 3000 ms delay, plays position 1 only when items have arrived and this is the
            // TYPE_TJ list.
            if ((videoAdapter?.data?.size ?: 0) > 0) {
                //自动播放第一个
                if (type == TYPE_TJ)
                    autoPlayVideo(1)


            }

        }, 3000)
    }

    /**
     * Starts the player inside the row at the given layout position; nothing happens if the view
     * is gone, the row is not laid out, or it has no player.
     */
    private fun autoPlayVideo(position: Int) {


        val recyclerView = view?.findViewById<XRecyclerView>(R.id.recyclerView)
        if (recyclerView != null) {
            // The row is looked up by adapter position. If that row is not laid out, nothing plays.
            val child = recyclerView.layoutManager?.findViewByPosition(position) ?: return

            val videoPlayerStandard: JzvdStdTikTok? =
                child.findViewById(R.id.jzVideo)

            videoPlayerStandard?.startVideoAfterPreloading()
        }
    }

    override fun initData() {
        // Reads the token straight from storage, so a login done elsewhere takes effect even
        // before onResume refreshes the field.
        val token: String? = Hawk.get<String>("token")
        if (type == TYPE_TJ) {
            if (!token.isNullOrBlank()) {
                presenter.videoList(page, size)
            } else {
                presenter.videoListNoToken(page, size)
            }
        } else {
            if (token.isNullOrBlank()) {
                // Without a token this list sends no request and shows a placeholder whose action
                // opens login.
                setNoDataUI(R.drawable.icon_nodata_zwgz, "去登录") {
                    toLogin()
                }
                return
            }
            setNoDataUIVisibility(View.GONE)
            presenter.videoFollow(page, size)
        }
    }

    override fun videoList(response: BaseBean<List<VideoLisdBean>>) {
        handleList(response)
    }

    override fun videoFollow(response: BaseBean<List<VideoLisdBean>>) {
        handleList(response)
    }


    /**
     * Page 1 replaces the adapter's items and ends the refresh; any later page appends and ends
     * the load-more.
     */
    private fun handleList(response: BaseBean<List<VideoLisdBean>>) {
        val list = response.data
        if (page == 1) {
            videoAdapter?.data?.clear()
            // An empty first page clears the list and shows the placeholder text matching the list
            // type.
            if (list.isNullOrEmpty()) {
                videoAdapter?.notifyDataSetChanged()
                if (type == TYPE_TJ) {
                    setNoDataUI(R.drawable.icon_nodata_zwsp, "暂无视频")
                } else {
                    setNoDataUI(R.drawable.icon_nodata_zwgz, "暂无关注")
                }
            } else {
                setNoDataUIVisibility(View.GONE)
                videoAdapter?.data?.addAll(list)
                videoAdapter?.notifyDataSetChanged()
            }

            view?.findViewById<XRecyclerView>(R.id.recyclerView)!!.refreshComplete()
        } else {
            if (list.isNotNullOrEmpty()) {

                videoAdapter?.data?.addAll(list)

                // The start index is the new size minus the added count plus one: with 10 items
                // held and 10 received, size is 20 and the insert starts at 11 for 10 items.
                videoAdapter?.notifyItemRangeInserted(
                    (videoAdapter?.data?.size ?: 0) - list.size + 1, list.size
                )
            } else {
                // An empty later page marks the list as having no more; page keeps its incremented
                // value.
                view?.findViewById<XRecyclerView>(R.id.recyclerView)!!.setNoMore(true)
            }

            view?.findViewById<XRecyclerView>(R.id.recyclerView)!!.loadMoreComplete()
        }
    }

    override fun follow(followed_user_id: Int, response: BaseBean<Int>?) {

        // A code of 1 counts as success; every item by that user is flipped, since one user can
        // have several videos in the list.
        if (response?.code == 1) {
            //更新关注状态
            videoAdapter?.data?.forEach {
                if (it.user_id == followed_user_id) {
                    it.has_follow = if (it.has_follow == 0) 1 else 0
                }
            }
            videoAdapter?.notifyDataSetChanged()
        }
    }

    override fun digg(video_id: Int, response: BaseBean<DiggBean>?) {
        if (response?.code == 1) {
            //更新点赞状态
            videoAdapter?.data?.forEach {
                if (it.video_id == video_id) {
                    it.has_digg = if (it.has_digg == 0) 1 else 0
                    // The count is replaced with the server's value, or 0 when the reply has no
                    // data.
                    it.digg_num = response.data?.digg_num ?: 0
                }
            }
            videoAdapter?.notifyDataSetChanged()
        }
    }

    override fun videoShare(id: Int, video_id: Int, type: SHARE_MEDIA) {
        //更新分享次数
        videoAdapter?.data?.forEach {
            if (it.video_id == video_id) {
                // A missing share count counts as 0, so the first share shows 1.
                it.share_num = (it.share_num ?: 0) + 1
            }
        }
        videoAdapter?.notifyDataSetChanged()

        // The share itself runs only after the presenter has replied.
        shareDialog?.share(type)
    }

    companion object {

        /**
         * Bundle key under which createBundle stores the list type for getIntentData.
         */
        private const val TYPE = "type"
        /**
         * TYPE_TJ selects the list that loads without login and autoplays after the startup delay.
         */
        const val TYPE_TJ = 2
        /**
         * TYPE_GZ is the only type reloaded on login and logout events.
         */
        const val TYPE_GZ = 1

        @JvmStatic
        fun createBundle(
            type: Int
        ): Bundle {
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            return bundle
        }
    }

    @Subscribe
    fun setComment(event: CommonEvent) {
        //设置评论数
        if (event.msg == "更新视频列表中的评论数") {
            val videoCommentBean = event.obj as? VideoCommentBean ?: return
            videoAdapter ?: return
            videoAdapter?.data?.let { list ->
                val videoListBean = list.firstOrNull {
                    it.video_id == videoCommentBean.video_id?.toInt()
                } ?: return
                videoListBean.comment_num = videoCommentBean.comment_num
                videoAdapter ?: return
                videoAdapter?.notifyDataSetChanged()
            }
        } else if (event.msg == "用户主页关注，更新首页视频的关注按钮") {
            val homeIndexBean = event.obj as? HomeIndexBean ?: return
            videoAdapter?.data?.let { list ->
                list.forEach {
                    // Every item by the followed user takes the flag carried by the event, rather
                    // than being toggled.
                    if (it.user_id == homeIndexBean.user?.user_id) {
                        it.has_follow = homeIndexBean.has_follow
                    }
                }
            }
            videoAdapter?.notifyDataSetChanged()

        }
    }

    @Subscribe
    fun onLoginInEvent(event: LoginInEvent) {
        // Reloads with the current page value; a TYPE_TJ list does not react to login changes.
        if (type == TYPE_GZ) {
            initData()
        }
    }

    @Subscribe
    fun onLoginOutEvent(event: LoginOutEvent) {
        if (type == TYPE_GZ) {
            initData()
        }
    }

    private fun toLogin() {
        LoginActivity.start(myContext)
    }

    fun downLoads(url: String) {
        // Takes the text after the last separator as the file name, e.g. a URL ending "/v/abc.mp4"
        // gives "abc.mp4".
        val fileName = url.substring(url.lastIndexOf(File.separator) + 1)
        val user_id: String? = Hawk.get<String?>("user_id")
        val path =
            myContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + user_id + File.separator + fileName
        LogUtil.i("download", "download path = $path")
        activity?.runOnUiThread {
            RxNet.download(url, path, object : DownloadCallback {
                override fun onStart(d: Disposable?) {
                    LogUtil.i("download", "开始下载")
                }

                override fun onProgress(totalByte: Long, currentByte: Long, progress: Int) {
                    LogUtil.i("download", "下载进度 = $progress%")
                }

                override fun onFinish(file: File?) {
                    LogUtil.i("download", "下载完成 ${file?.absolutePath}")
                    toastShortCenter("下载完成，请到 ${file?.absolutePath} 查看")
                    // A finished download is also added to the gallery when a file object is
                    // returned.
                    file?.let { GalleryUtil.saveVideo2Gallery(myContext, file) }
                }

                override fun onError(msg: String?) {
                    LogUtil.i("download", msg)
                }

            })
        }
    }

    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.main_fragment_video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enabled before super.onCreate runs; the @Subscribe methods above receive events only
        // while the fragment is registered.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    override fun onRefreshOrLoadMoreErr() {
        // Steps back the page number raised by onLoadMore, so page 3 failing leaves 2 and the next
        // load-more asks for 3 again.
        if (page > 1) page--
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.loadMoreComplete()
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.refreshComplete()

    }

    override fun onResume() {
        super.onResume()
        LogUtil.i("onResume type = $type")
        // Refreshes the token first so the click checks see a login made on another screen.
        token = Hawk.get("token")
        reStart()
    }

    override fun onPause() {
        super.onPause()
        LogUtil.i("onPause type = $type")
        pause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.e("onHiddenChanged type = $type")
        // Hiding stops every player; showing again waits for layout and replays the current row.
        if (hidden) pause() else reStart()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtil.e("setUserVisibleHint type = $type")

        token = Hawk.get("token")
        // Visibility changes refresh the token too, then start or stop playback.
        if (isVisibleToUser)
            reStart()
        else
            pause()
    }

    fun pause() {
        LogUtil.e("$type pause : releaseAllVideos")
        // Releases all players through the static call, not just this fragment's rows.
        JzvdStdTikTok.releaseAllVideos()
    }

    /**
     * Playback waits for the next layout pass, so the row at mCurrentPosition exists. Like
     * autoPlayVideo, this looks the row up by adapter position.
     */
    fun reStart() {
        //等待列表布局完成后再播放当前位置的视频
        view?.findViewById<XRecyclerView>(R.id.recyclerView)
                ?.viewTreeObserver
                ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // If the fragment is no longer visible when the layout pass arrives,
                        // playback is stopped instead of started.
                        if (!userVisibleHint) {
                            LogUtil.e("$type reStart : releaseAllVideos")
                            JzvdStd.releaseAllVideos()
                        } else {
                            val recyclerView = view?.findViewById<XRecyclerView>(R.id.recyclerView)
                            val viewByPosition =
                                recyclerView?.layoutManager?.findViewByPosition(mCurrentPosition)
                            val jzvdStdTikTok =
                                    viewByPosition?.findViewById<JzvdStdTikTok>(R.id.jzVideo)
                            jzvdStdTikTok?.startVideoAfterPreloading()
                        }
                        // The listener removes itself after one run, so each reStart call causes
                        // one playback attempt on the next layout pass.
                        view?.findViewById<XRecyclerView>(R.id.recyclerView)!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                })
    }

}
