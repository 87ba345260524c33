/*
 * Shows a full-screen, vertically paged video feed where one item fills the screen and plays
 * automatically once it settles. start() packs the starting position, page number, an optional
 * JSON-encoded list and an optional keyword into the Intent, and getIntentData() reads them back;
 * that has to happen before initView() for the passed list to reach the adapter. Paging, item
 * clicks and the pull-to-refresh and load-more hooks send requests through the presenter, and its
 * results come back through videoList or videoSearch into handlData. The fields page,
 * mCurrentPosition and the adapter's data list are shared by all of these callbacks. EventBus
 * events keep comment counts and follow flags in the adapter in step with other screens.
 */
package com.dalleza.haochang.app.main.activity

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

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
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
import com.dalleza.haochang.app.user.user.activity.UserHomeActivity
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.download.RxNet
import com.dalleza.haochang.base.http.download.callback.DownloadCallback
import com.dalleza.haochang.base.util.FileUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.isNotNullOrEmpty
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.jz.JzvdStdTikTok
import com.dalleza.haochang.base.wedgit.jz.OnViewPagerListener
import com.dalleza.haochang.base.wedgit.jz.ViewPagerLayoutManager
import com.dalleza.myrecyclerview.XRecyclerView
import com.orhanobut.hawk.Hawk

import java.io.File

import org.greenrobot.eventbus.Subscribe

/**
 * 视频列表
 */
class MainVideoActivity : BaseAppActivity(), MainVideoView {
    /**
     * Rebuilt on every share tap so its callbacks use the tapped bean; videoShare and downLoads
     * reach the most recent one.
     */
    private var shareDialog: ShareDialog? = null
    /**
     * Created once and then reused across videos; only its writeUid, comment count and video id
     * change.
     */
    private var commentDialog: MainVideoCommentDiaFrag? = null
    private var videoAdapter: MainVideoAdapter? = null

    /**
     * Holds only the list passed in the Intent; after initView the adapter's data is what gets
     * updated.
     */
    private var list: MutableList<VideoListBean>? = null
    private var page = 1
    /**
     * Starts as -1 when no position was passed; initView shifts it by one before the first scroll
     * and play.
     */
    private var mCurrentPosition = -1
    /**
     * When non-empty, refresh and load-more call videoSearch instead of videoList.
     */
    private var keyWord: String? = null

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            position: Int? = null,
            page: Int? = 1,
            list: List<VideoListBean>? = null,
            keyWord: String? = null
        ) {
            // An omitted position adds no extra, so getIntentData falls back to -1; the list and
            // keyword are likewise added only when non-empty.
            val intent = Intent(context, MainVideoActivity::class.java)
            if (position != null) {
                intent.putExtra("position", position)
            }
            intent.putExtra("page", page)
            if (list.isNotNullOrEmpty()) intent.putExtra("list", JsonUtil.toJson(list))
            if (!keyWord.isNullOrEmpty()) intent.putExtra("keyWord", keyWord)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate together with the window setup, so everything is in place when
        // the base class runs.
        setNeedEventBus(true)
        //requestWindowFeature()方法必须调用在super.onCreate()方法之前
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //取消状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // When the player says it handled the press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun digg(video_id: Int, response: BaseBean<DiggBean>) {}

    override fun onPause() {
        super.onPause()
        // Stops all playback whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun getIntentData() {
        mCurrentPosition = intent?.getIntExtra("position", -1) ?: -1
        page = intent?.getIntExtra("page", 1) ?: 1
        // Without a list extra, list stays null and initView gives the adapter an empty ArrayList.
        intent?.getStringExtra("list")?.let {
            list = JsonUtil.json2List(it, VideoListBean::class.java).toMutableList()
        }
        keyWord = intent?.getStringExtra("keyWord")
    }

    /**
     * Built when the activity is constructed, with the activity as its view.
     */
    val presenter = MainVideoPresenter(this)

    override fun setLayout(): Int {
        return R.layout.activity_main_video
    }

    /**
     * Looked up on first use, so it must not be touched before the layout is set.
     */
    private val recy by lazy { findViewById<XRecyclerView>(R.id.recy) }
    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        videoAdapter = MainVideoAdapter(myContext, list ?: ArrayList(), object : MainVideoAdapter.OnClick {
            override fun onAvatarClick(user_id: Int, has_follow: Int) {
                UserHomeActivity.start(myContext,user_id)
            }

            override fun onCommentsClick(comment_num: Int, video_id: Int, writeUid: Int) {
                // If the dialog is already added, a second tap does nothing; otherwise the same
                // instance is shown again under the video id tag.
                if (commentDialog == null) {
                    commentDialog = MainVideoCommentDiaFrag(comment_num, video_id, writeUid)
                    commentDialog?.show(supportFragmentManager, "$video_id")
                } else if (!commentDialog!!.isAdded) {
                    commentDialog?.show(supportFragmentManager, "$video_id")
                    commentDialog?.writeUid = writeUid
                    commentDialog?.setCommentNum(comment_num)
                    commentDialog?.setVideoId(video_id)
                }
            }

            override fun onShareClick(bean: VideoListBean) {
                val umWeb = com.umeng.socialize.media.UMWeb("https://app.example/h5/#/video?id=${bean.video_id}")
                umWeb.setThumb(com.umeng.socialize.media.UMImage(myContext, bean.thumb ?: ""))  //缩略图
                umWeb.setTitle(bean.company_name)
                umWeb.setDescription(bean.summary)
                // Because the field is cleared first, the block below always runs and a new dialog
                // is built for this bean.
                shareDialog = null
                if (shareDialog == null) {
                    shareDialog = com.dalleza.haochang.app.general.wedgit.ShareDialog(myContext, umWeb, com.dalleza.haochang.app.general.wedgit.ShareDialog.BTNS_TYPE_VIDEO)
                    shareDialog?.apply {
                        onClick = object : ShareDialog.OnClick {
                            override fun downLoad() {
                                downLoads(bean.url ?: "")
                            }

                            override fun share(id: Int, video_id: Int, type: com.umeng.socialize.bean.SHARE_MEDIA) {
                                presenter.videoShare(id, video_id, type)
                            }
                        }
                    }
                    shareDialog?.create()
                }
                // The user and video ids are set on every tap, from the tapped bean.
                shareDialog?.show()
                shareDialog?.id = bean.user_id
                shareDialog?.video_id = bean.video_id
            }

            override fun onGoodsClick(goods_id: Int) {
                GoodsDetailActivity.start2(myContext, goods_id)
            }

            override fun onFactoryClick(factory_id: Int) {
                ManuDetailActivity.start(myContext,factory_id)
            }
        })
        val manager = ViewPagerLayoutManager(myContext, OrientationHelper.VERTICAL)
        recy?.layoutManager = manager
        recy?.adapter = videoAdapter
        manager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                // The delay gives the first page time to lay out, since autoPlayVideo does nothing
                // when findViewByPosition returns null.
                recy?.postDelayed({ autoPlayVideo(mCurrentPosition) }, 300)
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                //释放掉视频
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // Returning here keeps a repeated select of the same page from logging the view
                // twice and restarting playback.
                if (mCurrentPosition == position) {
                    return
                }
                mCurrentPosition = position
                videoAdapter?.data?.get2(mCurrentPosition)?.let {
                    // A missing video_id is logged as 0.
                    presenter.videoLog(it.video_id ?: 0)
                }
                recy?.postDelayed({ autoPlayVideo(mCurrentPosition) }, 300)
            }
        })

        recy?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                val jzvd = view.findViewById<Jzvd>(R.id.jzVideo)
                // Acts only when the detached item's player holds the URL now playing; a
                // scrolled-off video is released unless it is fullscreen.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(
                        Jzvd.CURRENT_JZVD.jzDataSource.currentUrl
                    )
                ) {
                    if (Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos()
                    }
                }
            }

            override fun onChildViewAttachedToWindow(view: View) {

            }
        })
        //设置上拉下拉刷新的监听接口
        recy?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                // The page count moves forward before the request; handlData reads page to choose
                // between appending and replacing.
                page++
                if (keyWord.isNullOrEmpty()) {
                    presenter.videoList(page)
                } else {
                    presenter.videoSearch(keyWord ?: "", page)
                }
            }

            override fun onRefresh() {
                // Resetting to 1 makes handlData clear the adapter and replace its contents.
                page = 1
                if (keyWord.isNullOrEmpty()) {
                    presenter.videoList(page)
                } else {
                    presenter.videoSearch(keyWord ?: "", page)
                }
            }
        })

        // Pre-increment shifts the start index by one; the default -1 becomes 0 and skips the
        // scroll, while 2 becomes 3 and scrolls to 3.
        if (++mCurrentPosition > 0) {
            recy?.scrollToPosition(mCurrentPosition)
        }
        recy?.postDelayed({
            val size = videoAdapter?.data?.size ?: -1
            // Plays when the list holds the item at the shifted position; for example, size 4
            // with position 3 plays, as 4 > 2.
            if (size > mCurrentPosition - 1) autoPlayVideo(mCurrentPosition)
        }, 300L)
    }

    override fun videoList(response: BaseBean<List<VideoListBean>>) {
        handlData(response)
    }

    override fun videoSearch(response: BaseBean<List<VideoListBean>>) {
        handlData(response)
    }

    /**
     * Page 1 replaces the list and shows the empty view when nothing came back; later pages
     * append, or mark no more data when empty. Each branch ends its own spinner.
     */
    private fun handlData(response: BaseBean<List<VideoListBean>>) {
        val data = response.data
        if (page == 1) {
            videoAdapter?.data?.clear()
            if (data.isNullOrEmpty()) {
                setNoDataUI(R.drawable.icon_nodata_zwsp,"暂无视频")
            } else {
                setNoDataUIVisibility(View.GONE)
                videoAdapter?.data?.addAll(data)
            }
            videoAdapter?.notifyDataSetChanged()
            recy?.refreshComplete()
        } else {
            if (data.isNotNullOrEmpty()) {
                videoAdapter?.data?.addAll(data!!)
                // The start index is the new size minus the added count plus one; with 10 old
                // items and 5 new, size 15 gives start 11 and count 5.
                videoAdapter?.notifyItemRangeInserted((videoAdapter?.data?.size
                    ?: 0) - data!!.size + 1, data!!.size)
            } else {
                recy?.setNoMore(true)
            }
            recy?.loadMoreComplete()
        }
    }

    override fun follow(followed_user_id: Int, response: BaseBean<Int>) {
    }

    override fun videoShare(
        id: Int,
        video_id: Int,
        type: com.umeng.socialize.bean.SHARE_MEDIA
    ) {
        // Each item with that id gets one more share, and a null count becomes 1.
        videoAdapter?.data?.forEach {
            if (it.video_id != null && it.video_id == video_id) {
                it.share_num = (it.share_num ?: 0) + 1
            }
        }
        videoAdapter?.notifyDataSetChanged()
        // The share itself runs only after the presenter reports back.
        shareDialog?.share(type)
    }

    /**
     * The event's msg string chooses the branch; any other message, or an obj of the wrong type,
     * is ignored.
     */
    @Subscribe
    fun setComment(event: CommenEvent) {

        //刷新视频列表中的评论数
        if (event.msg == "更新视频列表中的评论数") {
            val bean = event.obj as? VideoCommentBean
            if (bean != null) {
                // Updates only the first item with a matching id.
                val listBean = videoAdapter?.data?.find { it.video_id == bean.video_id?.toInt() }
                if (listBean != null) {
                    listBean.comment_num = bean.comment_num
                    videoAdapter?.notifyDataSetChanged()
                }
            }
        }
        //刷新列表的关注按钮状态
        else if (event.msg == "用户主页关注，更新首页视频的关注按钮") {
            val bean = event.obj as? HomeIndexBean
            if (bean != null) {
                // Every video from the followed user gets the new flag, since one user can appear
                // many times in the feed.
                videoAdapter?.data?.forEach {
                    if (it.user_id == bean.user?.user_id) {
                        it.has_follow = bean.has_follow
                    }
                }
                videoAdapter?.notifyDataSetChanged()
            }
        }
    }

    //下载视频
    fun downLoads(url: String) {
        shareDialog?.dismiss()
        // The file name is the text after the last separator; "a/b/c.mp4" gives "c.mp4", and a URL
        // with no separator gives lastIndexOf -1, so the whole URL is used.
        val lastIndexOf = url.lastIndexOf(File.separator)
        val name = url.substring(lastIndexOf + 1)
        val user_id = Hawk.get<Int>("user_id")

        // Files go under the app's Movies folder in a subfolder named after the stored user id.
        val path = myContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath + File.separator + user_id + File.separator + name
        com.dalleza.haochang.base.util.LogUtil.i("download", "download path = $path")
        runOnUiThread {
            RxNet.download(url, path, object : DownloadCallback {
                override fun onStart(d: io.reactivex.disposables.Disposable) {
                    com.dalleza.haochang.base.util.LogUtil.i("download", "开始下载")
                }

                override fun onProgress(totalByte: Long, currentByte: Long, progress: Int) {
                    com.dalleza.haochang.base.util.LogUtil.i("download", "下载进度 = $progress%")
                }

                // On success the path is shown and the file is copied into the gallery; onError
                // only logs.
                override fun onFinish(file: File?) {
                    com.dalleza.haochang.base.util.LogUtil.i("download", "下载完成 ${file?.absolutePath}")
                    toastLongCenter("下载完成，请到 ${file?.absolutePath} 查看")
                    file?.let {
                        FileUtil.saveVideo2Gallery(myContext, file)
                    }
                }

                override fun onError(msg: String) {
                    com.dalleza.haochang.base.util.LogUtil.i("download", msg)
                }
            })
        }
    }

    /**
     * Called on a failed request; ends both spinners because the caller cannot tell whether it was
     * a refresh or a load-more.
     */
    override fun onRefreshOrLoadMoreErr() {
        recy?.loadMoreComplete()
        recy?.refreshComplete()
    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.btn_back2).setOnClickListener {
            finishActivity()
            // The analytics event is sent after finishActivity is called.
            UMEventUtil.onEvent(myContext, "video_back", "视频详情-返回")
        }
    }

    private fun autoPlayVideo(postion: Int) {
        // Returns quietly when the item at that position is not laid out yet, which is why callers
        // delay by 300 ms.
        val itemView = recy?.layoutManager?.findViewByPosition(postion)
        itemView?.findViewById<JzvdStdTikTok>(R.id.jzVideo)?.startVideoAfterPreloading()
    }

}
