/*
 * Shows a full-screen, vertically paged video feed with one video per page, where the currently
 * selected page plays automatically. start() passes a position, a page number and an initial list
 * as intent extras, and getIntentData decodes them into fields that initView reads. Refresh and
 * load-more requests go through the presenter, which reports back through videoList, videoShare
 * and onRefreshOrLoadMoreErr. Playback follows mCurrentPosition: page-selection callbacks update
 * it and start the player in that item after a 300 ms delay, while page release and row detachment
 * release the Jzvd players. The activity also handles sharing and downloading a video through one
 * reused ShareDialog, and applies comment-count and follow-state changes that arrive as EventBus
 * events.
 */
package com.zalvolio.haochang.app.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.orhanobut.hawk.Hawk
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.event.CommonEvent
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
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.download.RxNet
import com.zalvolio.haochang.base.http.download.callback.DownloadCallback
import com.zalvolio.haochang.base.util.GalleryUtil
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.util.isNotNullOrEmpty
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.jz.JzvdStdTikTok
import com.zalvolio.haochang.base.wedgit.jz.OnViewPagerListener
import com.zalvolio.haochang.base.wedgit.jz.ViewPagerLayoutManager
import com.zalvolio.myrecyclerview.XRecyclerView

import io.reactivex.disposables.Disposable

import java.io.File

import org.greenrobot.eventbus.Subscribe

class MainVideoActivity : BaseActivity(), MainVideoView {

    /**
     * 当前播放的位置
     */
    private var mCurrentPosition = -1
    private var videoAdapter: MainVideoAdapter? = null
    /**
     * The page number sent to presenter.videoList. Refresh resets it to 1 and load-more increments
     * it before each request; videoList replaces the data when page is 1 and appends otherwise.
     */
    private var page = 1
    /**
     * Holds the items decoded from the "list" extra. It stays null when that extra is absent, and
     * the adapter then starts with an empty list.
     */
    private var list: MutableList<VideoLisdBean>? = null
    /**
     * A single dialog instance that is reused for every video; reopening it overwrites its
     * writeUid, commentNum and videoId.
     */
    private var commentDialog: MainVideoCommentDiaFrag? = null
    val presenter: MainVideoPresenter = MainVideoPresenter(this)
    /**
     * The lazy delegate caches whatever findViewById returns on first access, so the first use
     * must come after the layout has been set.
     */
    private val recy: XRecyclerView? by lazy { findViewById<XRecyclerView>(com.dalleza.haochang.R.id.recyclerView) }
    override fun digg(video_id: Int, response: BaseBean<DiggBean>) {

    }

    /**
     * The presenter calls this after a share is recorded. It adds one to share_num on every item
     * with a matching video_id, treating a null count as 0 (null becomes 1, 4 becomes 5), redraws
     * the list and then calls shareDialog.share with the chosen platform.
     */
    override fun videoShare(id: Int, video_id: Int, type: SHARE_MEDIA) {
        videoAdapter?.data?.let {
            for (bean in it) {
                if (bean.video_id != null && bean.video_id == video_id) {
                    bean.share_num = (bean.share_num ?: 0) + 1
                }
            }
        }
        videoAdapter?.notifyDataSetChanged()
        shareDialog?.share(type)
    }

    override fun follow(followed_user_id: Int, response: BaseBean<Int>) {
    }

    override fun getIntentData() {
        // Missing extras fall back to -1 for the position, meaning none was given, and to 1 for
        // the page.
        mCurrentPosition = intent?.getIntExtra("position", -1) ?: -1
        page = intent?.getIntExtra("page", 1) ?: 1
        intent?.getStringExtra("list")?.let {
            list = JsonUtil.json2List(it, VideoLisdBean::class.java)
        }
    }

    override fun onBackPressed() {
        // If Jzvd.backPress reports that it handled the press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Every player is released when the activity pauses, and nothing in this class restarts
        // playback on resume.
        Jzvd.releaseAllVideos()
    }

    override fun setLayout(): Int = R.layout.activity_main_video

    override fun initData() {
    }

    private var shareDialog: ShareDialog? = null
    private var shareUrl: String? = null
    override fun initView() {
        toolbarStyle = MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR
        videoAdapter = MainVideoAdapter(myContext, list ?: mutableListOf(), object : MainVideoAdapter.OnClick {
            override fun onAvatarClick(user_id: Int, has_follow: Int) {
                // Reaching another user's home page requires a stored token; without one the login
                // screen opens instead.
                val token: String? = Hawk.get("token")
                // A null or empty token opens login.
                if (token.isNullOrEmpty()) {
                    LoginActivity.start(myContext)
                    return
                }
                UserHomeActivity.start(myContext, user_id)
            }

            override fun onCommentsClick(comment_num: Int, video_id: Int, writeUid: Int) {
                // The first tap creates and shows the dialog. Later taps reuse it only when it is
                // not already added, updating its fields after show(); a tap while it is added
                // does nothing.
                if (commentDialog == null) {
                    commentDialog = MainVideoCommentDiaFrag(comment_num, video_id, writeUid)
                    commentDialog?.show(supportFragmentManager, video_id.toString())
                } else if (commentDialog?.isAdded == false) {
                    commentDialog?.show(supportFragmentManager, video_id.toString())
                    commentDialog?.writeUid = writeUid
                    commentDialog?.commentNum = comment_num
                    commentDialog?.videoId = video_id
                }
            }

            override fun onShareClick(bean: VideoLisdBean) {
                val webUrl = "http://share.example:99/index.html#/video?id=${bean.video_id}"
                val umWeb = UMWeb(
                    webUrl
                )
                umWeb.setThumb(
                    UMImage(
                        myContext, bean.thumb
                            ?: ""
                    )
                )
                umWeb.title = bean.company_name
                umWeb.description = bean.summary
                // shareUrl is stored in a field because the download callback, which is created
                // only once, reads it later. It always holds the url of the most recently shared
                // video.
                shareUrl = bean.url
                // The dialog and its listener are built only once; each later share just replaces
                // media, id and video_id.
                if (shareDialog == null) {
                    shareDialog = ShareDialog(myContext, umWeb, ShareDialog.BTNS_TYPE_VIDEO)
                    shareDialog?.setOnClick(object : ShareDialog.OnClick {
                        override fun share(id: Int, video_id: Int, type: SHARE_MEDIA) {
                            presenter.videoShare(id, video_id, type)
                        }

                        override fun downLoad() {
                            downLoads(shareUrl ?: "")
                        }
                    })
                    shareDialog?.create()
                }
                shareDialog?.media = umWeb
                shareDialog?.show()
                shareDialog?.id = bean.user_id
                // The dialog's share callback receives id and video_id and passes them to
                // presenter.videoShare, so this video_id has to match an adapter item for
                // videoShare to increase its count.
                shareDialog?.video_id = bean.video_id
            }

            override fun onGoodsClick(goods_id: Int) {
                GoodsDetailActivity.start(myContext, goods_id)
            }

            override fun onFactoryClick(factory_id: Int) {
                ManuDetailActivity.start(myContext, factory_id)
            }
        })
        //layoutManager的类型和模式（横向还是竖向）
        val layoutManager = ViewPagerLayoutManager(
            myContext, OrientationHelper.VERTICAL
        )
        recy?.layoutManager = layoutManager
        recy?.adapter = videoAdapter
        //新滑动事件监听，监听视频播放的上下滑动
        layoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            // The 300 ms delay gives the item time to be laid out, so that autoPlayVideo can find
            // its view by position.
            override fun onInitComplete() {
                //自动播放当前位置的视频
                recy?.postDelayed({ autoPlayVideo(mCurrentPosition) }, 300)
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                // A player is released only when the page leaving the screen is the one being
                // tracked as current.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                //如果相等就不处理，防止重复播放
                if (mCurrentPosition == position) return
                //播放逻辑
                mCurrentPosition = position
                recy?.postDelayed({ autoPlayVideo(mCurrentPosition) }, 300)
            }
        })
        recy?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {}

            // 左右滑动 或 上下滑动 视频列表刷新时销毁自己(Jzvd)
            override fun onChildViewDetachedFromWindow(view: View) {
                // Players are released only when the detached row's data source contains the URL
                // of the globally current player, so detaching an unrelated row does not stop
                // playback. A player that is in fullscreen is left running.
                val jzvd = view.findViewById<Jzvd>(R.id.jzVideo)
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null
                    && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.currentUrl)
                ) {
                    if (Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos()
                    }
                }
            }
        })
        recy?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Resetting page to 1 makes videoList replace the data instead of appending to it.
                page = 1
                presenter.videoList(page)
            }

            override fun onLoadMore() {
                presenter.videoList(++page)
            }
        })
        // Turns the 0-based position from the intent into an adapter position shifted by one for
        // the list header. A missing position (-1) becomes 0 and causes no scroll; position 2
        // becomes 3, and the list scrolls to 3.
        if (++mCurrentPosition > 0) {
            recy?.scrollToPosition(mCurrentPosition)
        }
        recy?.postDelayed({
            // When there is no adapter the size is -1, so even position 0 does not start playback
            // (-1 > -1 is false).
            val itemCount = videoAdapter?.data?.size ?: -1
            // This compares against the header-shifted position. For example, with 5 items and a
            // shifted position of 3, 5 > 2 and playback starts.
            if (itemCount > mCurrentPosition - 1) {
                autoPlayVideo(mCurrentPosition)
            }
        }, 300)
    }

    /**
     * Page 1 clears the data, then either shows the empty state or fills the list and hides the
     * empty state. Later pages append the new items, or set no-more when the response is empty. In
     * both cases the matching XRecyclerView spinner is stopped.
     */
    override fun videoList(response: BaseBean<MutableList<VideoLisdBean>>) {
        val data = response.data
        if (page == 1) {
            videoAdapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwsp, "暂无视频")
                videoAdapter?.notifyDataSetChanged()
            } else {
                setNoDataUIVisibility(View.GONE)
                videoAdapter?.data?.addAll(data)
                videoAdapter?.notifyDataSetChanged()
            }
            recy?.refreshComplete()
        } else {
            if (!data.isNullOrEmpty()) {
                // For example, 10 existing items plus 5 new ones give a size of 15, so the
                // insertion is reported from position 15 - 5 + 1 = 11 for 5 items.
                videoAdapter?.data?.addAll(data)
                // 起始位置为新增数据的第一项（含列表头）
                videoAdapter?.notifyItemRangeInserted((videoAdapter?.data?.size ?: 0) - data.size + 1, data.size)
            } else recy?.setNoMore(true)
            recy?.loadMoreComplete()
        }
    }

    override fun onRefreshOrLoadMoreErr() {
        // Both spinners are stopped because the error callback does not say whether a refresh or a
        // load-more failed.
        recy?.loadMoreComplete()
        recy?.refreshComplete()
    }

    /**
     * Events are told apart by their msg text. One message carries a VideoCommentBean and updates
     * comment_num on the first item with the same video_id. Another carries a HomeIndexBean and
     * copies has_follow onto every item by that user. Any other message, or an obj of the wrong
     * type, is ignored.
     */
    @Subscribe
    public fun setComment(event: CommonEvent) {
        if (event.msg == "更新视频列表中的评论数") {
            val bean = event.obj as? VideoCommentBean ?: return
            val list = videoAdapter?.data
            val data = list?.find { it.video_id == bean.video_id?.toInt() } ?: return
            data.comment_num = bean.comment_num
            videoAdapter?.notifyDataSetChanged()
        } else if (event.msg == "用户主页关注，更新首页视频的关注按钮") {
            (event.obj as? HomeIndexBean)?.let {
                videoAdapter?.data?.let { list ->
                    for (bean in list) {
                        if (bean.user_id == it.user?.user_id) {
                            bean.has_follow = it.has_follow
                        }
                    }
                }
                videoAdapter?.notifyDataSetChanged()
            }
        }
    }


    /**
     * Closes the share dialog, then saves the file to the app's external Movies directory under a
     * folder named after the stored user_id. The file name is the part after the last separator:
     * ".../v/clip.mp4" gives "clip.mp4", and a url with no separator gives index 0, so the whole
     * url becomes the name.
     */
    fun downLoads(url: String) {
        shareDialog?.dismiss()
        val index = url.lastIndexOf(File.separator) + 1
        val fileName = url.substring(index)
        val uid = Hawk.get<String>("user_id")
        val path = myContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath + File.separator +
                uid + File.separator + fileName
        LogUtil.i("download", "download path = $path")
        // The callbacks only log, except onFinish, which shows the saved path in a toast and
        // copies the file to the gallery when one was returned.
        runOnUiThread {
            RxNet.download(url, path, object : DownloadCallback {
                override fun onStart(d: Disposable) {
                    LogUtil.i("download", "开始下载")
                }

                override fun onProgress(totalByte: Long, currentByte: Long, progress: Int) {
                    LogUtil.i("download", "下载进度 = $progress%")
                }

                override fun onFinish(file: File?) {
                    LogUtil.i("download", "下载完成 ${file?.absolutePath}")
                    toastLongCenter("下载完成，请到 ${file?.absolutePath} 查看")
                    if (file != null) {
                        GalleryUtil.saveVideo2Gallery(myContext, file)
                    }
                }

                override fun onError(msg: String) {
                    LogUtil.i("download", msg)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The EventBus flag, the no-title feature and the fullscreen flags are all set before
        // super.onCreate, because Android requires requestWindowFeature to be called before
        // content is added to the window.
        setNeedEventBus(true)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.btn_back2).setOnClickListener { finishActivity() }
    }

    /**
     * 自动播放视频
     *
     * @param postion 位置 从0开始
     */
    private fun autoPlayVideo(postion: Int) {
        // Does nothing if the row at that position is not laid out yet or has no player view,
        // which is why callers wait 300 ms before calling it.
        val itemView = recy?.layoutManager?.findViewByPosition(postion)
        val tok: JzvdStdTikTok? = itemView?.findViewById(R.id.jzVideo)
        tok?.startVideoAfterPreloading() // 开始播放
    }

    companion object {

        /**
         * @param position 视频在列表中的位置
         */
        @JvmStatic
        fun start(context: Context, position: Int? = null, page: Int? = 1, list: MutableList<VideoLisdBean>? = null) {
            // position is added only when it is non-null, so a missing one reaches getIntentData
            // as -1. The list is sent as JSON only when it is non-empty; otherwise the activity
            // opens with an empty adapter.
            context.startActivity(Intent(context, MainVideoActivity::class.java).apply {
                position?.let { this.putExtra("position", it) }
                this.putExtra("page", page)
                if (list.isNotNullOrEmpty()) {
                    this.putExtra("list", JsonUtil.toJson(list))
                }
            })
        }
    }
}
