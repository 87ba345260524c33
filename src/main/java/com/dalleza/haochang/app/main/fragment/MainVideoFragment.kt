/*
 * Shows a vertically paged feed of short videos, one per page: it starts the player on the page
 * that settles on screen and releases players when pages leave or the fragment is hidden. The
 * `type` argument decides whether initData asks the presenter for the general list (with or
 * without a login token) or for the follow list. The presenter answers through the MainVideoView
 * callbacks, which replace or extend the adapter data according to `page`. Taps on a row first
 * check the cached `token` and open login when it is blank. Follow, like, share and comment
 * results, and two EventBus messages, patch the matching adapter rows in place and redraw the
 * list.
 */
package com.dalleza.haochang.app.main.fragment

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.general.event.LoginInEvent
import com.dalleza.haochang.app.general.wedgit.ShareDialog
import com.dalleza.haochang.app.main.adapter.MainVideoAdapter
import com.dalleza.haochang.app.main.bean.DiggBean
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.dialog.MainVideoCommentDiaFrag
import com.dalleza.haochang.app.main.present.MainVideoPresenter
import com.dalleza.haochang.app.main.view.MainVideoView
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.app.user.user.activity.UserHomeActivity
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.download.RxNet
import com.dalleza.haochang.base.http.download.callback.DownloadCallback
import com.dalleza.haochang.base.util.FileUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.jz.AutoPlayUtils
import com.dalleza.haochang.base.wedgit.jz.JzvdStdTikTok
import com.dalleza.haochang.base.wedgit.jz.OnViewPagerListener
import com.dalleza.haochang.base.wedgit.jz.ViewPagerLayoutManager
import com.dalleza.myrecyclerview.XRecyclerView
import com.orhanobut.hawk.Hawk
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.android.synthetic.main.main_fragment_video.*
import org.greenrobot.eventbus.Subscribe

@Suppress("DEPRECATION")
@Deprecated("使用 MainVideoActivity")
class MainVideoFragment : BaseFragment(), MainVideoView {

    /**
     * Built on the first comment tap and reused for later taps, so only one comment dialog
     * instance exists per fragment.
     */
    private var commentDialog: MainVideoCommentDiaFrag? = null
    private var shareDialog: ShareDialog? = null
    private var videoAdapter: MainVideoAdapter? = null

    /**
     * Set from the arguments in getIntentData. It stays null when there are no arguments, and
     * becomes 0 when the bundle lacks the key. Both values fall into the non-TYPE_TJ branches
     * below.
     */
    private var type: Int? = TYPE_TJ
    private val presenter = MainVideoPresenter(this)

    /**
     * 1-based page of the next request. onRefresh resets it to 1, onLoadMore raises it, and
     * onRefreshOrLoadMoreErr rolls it back so a retry asks for the same page.
     */
    private var page = 1
    private val size = 10
    /**
     * Adapter position of the page that should be playing. It starts at 1, the same position the
     * first auto-play uses.
     */
    private var mCurrentPosition = 1
    /**
     * Cached copy of the stored login token, re-read in onResume and setUserVisibleHint. The click
     * handlers check this copy, while initData reads storage afresh.
     */
    private var token:String? =""
    override fun getIntentData() {
        type = arguments?.getInt("type")
    }

    override fun initListener() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        videoAdapter = MainVideoAdapter(myContext, ArrayList(), object : MainVideoAdapter.OnClick {
            override fun onAvatarClick(user_id: Int, has_follow: Int) {
                if (token.isNullOrBlank()){
                    toLogin()
                }else{
                    UserHomeActivity.start(myContext, user_id)
                }

            }

            override fun onCommentsClick(comment_num: Int, video_id: Int, writeUid: Int) {
                if (token.isNullOrBlank()){
                    toLogin()
                }else{
                    // First tap creates and shows the dialog with the tapped video's values. Later
                    // taps reuse it only when it is not already added, so a second tap while it is
                    // open does nothing.
                    if (commentDialog == null) {
                        commentDialog = MainVideoCommentDiaFrag(comment_num, video_id, writeUid)
                        commentDialog?.show(
                                childFragmentManager,
                                video_id.toString()
                        )
                    } else {
                        if (commentDialog != null && commentDialog?.isAdded == false) {
                            commentDialog?.show(
                                    childFragmentManager,
                                    video_id.toString()
                            )
                            // On reuse, the writer id, count and video id are pushed into the
                            // dialog after show() has been called.
                            commentDialog?.writeUid = writeUid
                            commentDialog?.setCommentNum(comment_num)
                            commentDialog?.setVideoId(video_id)
                        }
                    }
                }

            }

            override fun onShareClick(bean: VideoListBean) {
                if (token.isNullOrBlank()){
                    toLogin()
                }else{
                    val url = "https://share.example/h5/#/video?id="+bean.video_id
                    val web = UMWeb(url)
                    web.setThumb(UMImage(myContext, bean.thumb ?:""));  //缩略图
                    web.setTitle(bean.company_name)
                    web.description = bean.summary
                    shareDialog = null
                    if (shareDialog == null) {
                        shareDialog = ShareDialog(myContext,web,ShareDialog.BTNS_TYPE_VIDEO)
                        shareDialog?.onClick = object : ShareDialog.OnClick {
                            override fun downLoad() {
                                downLoads(bean.url ?: "")
                            }

                            // Reports the share to the presenter first. The presenter's videoShare
                            // callback then bumps the row's count and performs the platform share.
                            override fun share(id: Int, video_id: Int, type: SHARE_MEDIA) {
                                presenter.videoShare(id, video_id, type)
                            }

                        }
                        shareDialog?.create()
                    }
                    // The dialog is built on every click. The user and video ids are updated on every click
                    // so the share report names the current video.
                    shareDialog?.show()
                    shareDialog?.id = bean.user_id
                    shareDialog?.video_id = bean.video_id
                }
            }

            override fun onGoodsClick(goods_id: Int) {

                if (token.isNullOrBlank()){
                    toLogin()
                }else{
                    GoodsDetailActivity.start2(myContext,goods_id)
                }
            }

            override fun onFactoryClick(factory_id: Int) {
                if (token.isNullOrBlank()){
                    toLogin()
                }else{
                    ManuDetailActivity.start(myContext, factory_id)
                }

            }

        })

        val viewPagerLayoutManager = ViewPagerLayoutManager(myContext, LinearLayoutManager.VERTICAL)

        viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                // Layout can finish while the fragment is not the visible one. Playback is then
                // left to reStart when it becomes visible.
                if (userVisibleHint) {
                    autoPlayVideo(1)
                }
            }

            // Only the page being tracked as current triggers a release. Releasing some other page
            // leaves the running player alone.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // Repeated selection of the same page is ignored, so the player is not restarted.
                // While invisible, mCurrentPosition is not updated either, and reStart later plays
                // the page last selected while visible.
                if (mCurrentPosition == position) {
                    return
                }
                if (userVisibleHint) {
                    autoPlayVideo(position)
                    mCurrentPosition = position
                }

            }

        })

        recyclerView.layoutManager = viewPagerLayoutManager
        recyclerView.adapter = videoAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //滚动停止的时候执行，不是滑动的时候执行
                if (newState == RecyclerView.SCROLL_STATE_IDLE && userVisibleHint) {
                    val wifiTipShowed = Jzvd.WIFI_TIP_DIALOG_SHOWED
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()

                    AutoPlayUtils.onScrollPlayVideo(
                        recyclerView,
                        R.id.jzVideo,
                        wifiTipShowed,
                        firstVisibleItemPosition,
                        lastVisibleItemPosition
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any vertical movement while visible lets AutoPlayUtils release players across
                // the visible range, with 0.2f passed as given.
                if (dy != 0 && userVisibleHint) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()

                    AutoPlayUtils.onScrollReleaseAllVideos(
                        firstVisibleItemPosition,
                        lastVisibleItemPosition,
                        0.2f
                    )
                }
            }

        })

        // XRecyclerView pull-to-refresh and load-more both reuse initData; only `page` differs
        // between the two paths.
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                page++
                initData()
            }

            override fun onRefresh() {
                page = 1
                initData()
            }

        })

        recyclerView.addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {

            override fun onChildViewAttachedToWindow(view: View) {
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val jzVideo = view.findViewById<Jzvd>(R.id.jzVideo)
                // A detached row releases players only if it holds the URL that is currently
                // playing and that player is not fullscreen. Scrolling a fullscreen video's row
                // away therefore keeps it playing.
                if (jzVideo != null && JzvdStd.CURRENT_JZVD != null && jzVideo.jzDataSource != null && jzVideo.jzDataSource.containsTheUrl(
                                JzvdStd.CURRENT_JZVD.jzDataSource.currentUrl
                        ) && JzvdStd.CURRENT_JZVD != null && JzvdStd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN
                ) {
                    Jzvd.releaseAllVideos()
                }
            }

        })
        // Fallback start: 3000 ms after initView, position 1 is auto-played if the adapter already
        // has rows and this is a TYPE_TJ feed. The other feed types do not get this delayed start.
        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.postDelayed({
            if ((videoAdapter?.data?.size ?: 0) > 0) {
                if (type == TYPE_TJ) {
                    autoPlayVideo(1)
                }
            }
        }, 3000)
    }

    /**
     * postion is an adapter position. If that row is not laid out, nothing plays.
     */
    private fun autoPlayVideo(postion: Int) {
        // The synthetic recyclerView can be null once the view is gone, so this check is kept.
        if (recyclerView != null) {
            val childAt = recyclerView.layoutManager?.findViewByPosition(postion)
            if (childAt != null) {
                val jzvdStdTikTok = childAt.findViewById<JzvdStdTikTok>(R.id.jzVideo)
                jzvdStdTikTok?.startVideoAfterPreloading()
            }

        }
    }

    override fun initData() {
        // Reads the token from storage here instead of the cached field, so a login that happened
        // after the last onResume is honoured.
        val token = Hawk.get<String>("token")
        // TYPE_TJ always loads, choosing the no-token request when logged out. Any other type
        // shows a login prompt instead of requesting when there is no token.
        if (type == TYPE_TJ) {
            if (token.isNullOrBlank()){
                presenter.videoListNoToken(page, size)
            }else{
                presenter.videoList(page, size)
            }
        } else {
            if (token.isNullOrBlank()) {
                setNoDataUI(R.drawable.icon_nodata_zwgz, "去登录") {
                    toLogin()
                }
            } else {
                setNoDataUIVisibility(View.GONE)
                presenter.videoFollow(page, size)
            }
        }
    }

    override fun videoList(response: BaseBean<List<VideoListBean>>) {
        handleList(response)
    }

    override fun videoFollow(response: BaseBean<List<VideoListBean>>) {
        handleList(response)
    }

    /**
     * Page 1 replaces the adapter contents and ends the refresh. Later pages append and end the
     * load-more. An empty later page marks the list as having no more items.
     */
    private fun handleList(response: BaseBean<List<VideoListBean>>) {
        val list = response.data
        if (page == 1) {
            videoAdapter?.data?.clear()
            // An empty or null first page still clears the list and shows a type-specific no-data
            // view.
            if (list.isNullOrEmpty()) {
                videoAdapter?.notifyDataSetChanged()
                if (type == TYPE_TJ) {
                    // 空视频
                    setNoDataUI(R.drawable.icon_nodata_zwsp,"暂无视频")
                } else {
                    setNoDataUI(R.drawable.icon_nodata_zwgz,"暂无关注")
                }

            } else {
                setNoDataUIVisibility(View.GONE)

                videoAdapter?.data?.addAll(list)
                videoAdapter?.notifyDataSetChanged()
            }
            recyclerView.refreshComplete()
        } else {
            if (list.isNotNullOrEmpty()) {
                videoAdapter?.data?.addAll(list!!)
                // Start index example: 10 rows before, 10 received, so size 20 and start 20 - 10 +
                // 1 = 11, count 10.
                videoAdapter?.notifyItemRangeInserted(
                        (videoAdapter?.data?.size ?: 0) - list!!.size + 1,
                        list!!.size
                )
            } else {
                recyclerView.setNoMore(true)
            }
            recyclerView.loadMoreComplete()
        }
    }

    /**
     * Only code 1 counts as success. Every row by the followed user has its has_follow flipped
     * between 0 and 1, so all of that user's videos agree.
     */
    override fun follow(followed_user_id: Int, response: BaseBean<Int>) {
        if (response?.code == 1) {
            videoAdapter?.data?.forEach {
                if (it.user_id != null && it.user_id == followed_user_id) {
                    it.has_follow = if (it.has_follow == 0) 1 else 0
                }
            }
            videoAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * On success the matching row's liked flag flips and its count is taken from the response,
     * falling back to 0 when the response has no data.
     */
    override fun digg(video_id: Int, response: BaseBean<DiggBean>) {
        if (response?.code == 1) {
            videoAdapter?.data?.forEach {
                if (it.video_id != null && it.video_id == video_id) {
                    it.has_digg = if (it.has_digg == 0) 1 else 0
                    it.digg_num = response.data?.digg_num ?: 0
                }
            }
            videoAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Runs after the share report succeeds. It adds one to the row's share count, treating null as
     * 0, and then lets the dialog perform the share on the chosen platform.
     */
    override fun videoShare(id: Int, video_id: Int, type: SHARE_MEDIA) {
        videoAdapter?.data?.forEach {
            if (it.video_id != null && it.video_id == video_id) {
                it.share_num = (it.share_num ?: 0) + 1
            }
        }
        videoAdapter?.notifyDataSetChanged()
        shareDialog?.share(type)
    }

    @Suppress("SENSELESS_COMPARISON")
    @Subscribe
    fun setComment(commenEvent: CommenEvent) {
        // Matches the event by its exact message text. The comment bean's video_id is converted
        // with toInt to match the row, and only the first matching row is updated.
        if (commenEvent.msg == "更新视频列表中的评论数") {
            val obj = commenEvent.obj
            if (obj is VideoCommentBean) {
                val list = videoAdapter?.data
                if (list != null) {
                    val bean = list.find {
                        it.video_id == obj.video_id?.toInt()
                    }
                    if (bean != null) {
                        bean.comment_num = obj.comment_num
                        videoAdapter?.notifyDataSetChanged()
                    }
                }
            }
        } else if (commenEvent.msg == "用户主页关注，更新首页视频的关注按钮"){
            val obj = commenEvent.obj
            if (obj is HomeIndexBean) {
                videoAdapter?.data?.forEach {
                    if (it.user_id == obj.user?.user_id) {
                        it.has_follow = obj.has_follow
                    }
                }
                videoAdapter?.notifyDataSetChanged()
            }
        }
    }


    @Subscribe
    fun onLoginInEvent(eventLoginIn: LoginInEvent) {
        // Only the TYPE_GZ feed depends on login to show content, so only it reloads after a login
        // event.
        if(type==TYPE_GZ){
            initData()
        }
    }

    /**
     * Opens the login screen. Nothing here refreshes the feed afterwards; onLoginInEvent and
     * onResume handle that.
     */
    private fun toLogin() {
        myContext.let {
            LoginActivity.start(it)
        }
    }

    /**
     * Saves the video at url into the app's external Downloads folder under a per-user subfolder,
     * then copies the finished file to the gallery.
     */
    fun downLoads(url: String) {
        // The file name is the text after the last separator: ".../v/a.mp4" gives "a.mp4". With no
        // separator, lastIndexOf gives -1 and the whole url is used.
        val substring = url.substring(url.lastIndexOf(File.separator) + 1)

        val userId = Hawk.get<Int>("user_id")
        // If the external files dir is null, the path starts with the text "null".
        val path = "${myContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}${userId}${File.separator}${substring}"
        LogUtil.i("download", "download path = $path")

        // The download is started from the UI thread. If the fragment is detached and activity is
        // null, nothing is started.
        activity?.runOnUiThread {
            RxNet.download(url, path, object : DownloadCallback {
                override fun onStart(d: Disposable) {
                    LogUtil.i("download", "开始下载")
                }

                override fun onFinish(file: File?){
                    LogUtil.i("download", "下载完成 ${file?.absolutePath}")
                    toastShortCenter("下载完成，请到 ${file?.absolutePath} 查看")

                    file?.let {
                        FileUtil.saveVideo2Gallery(myContext,it)
                    }
                }

                override fun onProgress(totalByte: Long, currentByte: Long, progress: Int) {
                    LogUtil.i("download", "下载进度 = $progress%")
                }

                override fun onError(msg: String) {
                    LogUtil.i("download", msg)
                }
            })
        }

    }

    override fun setLayout(): Int {
        return R.layout.main_fragment_video
    }

    /**
     * TYPE_TJ selects the general list request; TYPE_GZ selects the follow list and login-event
     * reloads.
     */
    companion object{
        const val TYPE_GZ = 1
        const val TYPE_TJ = 2
        @JvmStatic
        fun createBundle(type:Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("type",type)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set ahead of super.onCreate, so the base class already sees true during its
        // own onCreate.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    override fun onRefreshOrLoadMoreErr() {
        // Undoes the page++ from onLoadMore so the next attempt re-requests the failed page. It
        // never goes below 1, and both loading indicators are stopped.
        if (page > 1) page--
        recyclerView?.loadMoreComplete()
        recyclerView?.refreshComplete()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.i("onResume type = $type")
        // Refreshes the cached token so click checks reflect a login done on another screen.
        token = Hawk.get<String>("token")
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
        // Hiding or showing this fragment mirrors the pause and resume behaviour of onPause and
        // onResume.
        if (hidden) {
            pause()
        }else{
            reStart()
        }
    }

    /**
     * Also fired when a pager switches tabs. Becoming visible restarts the current page's video,
     * and becoming invisible releases all players.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtil.e("setUserVisibleHint type = $type")
        token = Hawk.get<String>("token")
        if (isVisibleToUser){
            reStart()
        }else{
            pause()
        }
    }

    fun pause(){
        LogUtil.e("$type pause : releaseAllVideos")
        JzvdStdTikTok.releaseAllVideos()
    }
    fun reStart(){
        // Waits for the next layout pass so findViewByPosition can locate the current row. The
        // listener removes itself after its first call, so each reStart plays at most once.
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                               ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (userVisibleHint) {
                    val viewByPosition =
                            recyclerView?.layoutManager?.findViewByPosition(mCurrentPosition)

                    if (viewByPosition != null) {
                        val jzvdStdTikTok = viewByPosition?.findViewById<JzvdStdTikTok>(R.id.jzVideo)
                        jzvdStdTikTok?.startVideoAfterPreloading()
                    }
                }else {
                    LogUtil.e("$type reStart : releaseAllVideos")
                    JzvdStd.releaseAllVideos()
                }
                recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
