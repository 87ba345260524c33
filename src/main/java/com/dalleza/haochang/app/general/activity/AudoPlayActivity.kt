/*
 * Shows one video in a single-item vertical list, reusing the main feed's adapter and presenter.
 * The caller passes the video as JSON through start; getIntentData parses it, and initView puts it
 * into the adapter before the list is attached. Row clicks open other screens, a reusable comment
 * dialog or a reusable share dialog. Presenter callbacks and EventBus comment events change fields
 * on the matching list item in place and then refresh the whole adapter. Playback is released on
 * pause and when the playing row leaves the window, and the back key goes to the player first.
 */
package com.dalleza.haochang.app.general.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.general.wedgit.ShareDialog
import com.dalleza.haochang.app.main.adapter.MainVideoAdapter
import com.dalleza.haochang.app.main.bean.DiggBean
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
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.myrecyclerview.XRecyclerView
import com.orhanobut.hawk.Hawk
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import io.reactivex.disposables.Disposable

import java.io.File

import org.greenrobot.eventbus.Subscribe

/**
 * Receives the MainVideoView callbacks from its own presenter, which is built with this activity
 * as its view.
 */
class AudoPlayActivity : BaseAppActivity(), MainVideoView {

    /**
     * Stays null when the extra is missing, so the list can end up empty.
     */
    private var bean: VideoListBean? = null
    /**
     * Created on the first comment click and then reused for every later one.
     */
    private var commentDialog: MainVideoCommentDiaFrag? = null

    private val presenter = MainVideoPresenter(this)
    private var videoAdapter: MainVideoAdapter? = null
    /**
     * Built once, with its click handlers attached, on the first share click; later clicks only
     * change the ids it carries.
     */
    private var shareDialog: ShareDialog? = null



    companion object {
        /**
         * The bean is a JSON string, and getIntentData turns it back into a VideoListBean.
         */
        fun start(context: Context, bean: String) {
            val intent = Intent(context, AudoPlayActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }

    }

    /**
     * A null intent or a missing extra leaves bean unset, and no error is raised.
     */
    override fun getIntentData() {
        intent?.let {
            val beanStr = it.getStringExtra("bean")
            beanStr?.let {
                bean = JsonUtil.json2Bean(it, VideoListBean::class.java)
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_audo_play
    }

    override fun initData() {


    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)


        // Starts with an empty list; the single video is added after the adapter is built.
        videoAdapter = MainVideoAdapter(getMyContext(), ArrayList(),
                object : MainVideoAdapter.OnClick {
                    override fun onAvatarClick(user_id: Int, has_follow: Int) {

                        UserHomeActivity.start(getMyContext(), user_id)

                    }

                    override fun onCommentsClick(comment_num: Int, video_id: Int, writeUid: Int) {
                        // The dialog is given the counts when it is created, so here it only needs
                        // to be shown.
                        if (commentDialog == null) {
                            commentDialog =
                                MainVideoCommentDiaFrag(comment_num, video_id, writeUid)
                            commentDialog?.show(supportFragmentManager, video_id.toString())
                        } else {
                            // An already added dialog is left alone, so a second click while it is
                            // open does nothing. Otherwise it is shown again and given the new
                            // writer id, comment count and video id.
                            if (commentDialog?.isAdded == false) {
                                commentDialog?.show(supportFragmentManager, video_id.toString())
                                commentDialog?.writeUid = writeUid
                                commentDialog?.setCommentNum(comment_num)
                                commentDialog?.setVideoId(video_id)
                            }
                        }


                    }

                    override fun onShareClick(bean: VideoListBean) {
                        // The share link is built from the video id, and a missing thumb becomes
                        // an empty string for UMImage.
                        val web = UMWeb("https://share.example/h5/#/video?id=${bean.video_id}")
                        val thumb: String = bean.thumb ?: ""
                        web.setThumb(UMImage(getMyContext(), thumb))
                        web.setTitle(bean.company_name)
                        web.setDescription(bean.summary)

                        // The click handlers are attached only when the dialog is first created,
                        // before create() is called.
                        if (shareDialog == null) {
                            shareDialog = ShareDialog(getMyContext(), web, ShareDialog.BTNS_TYPE_VIDEO)
                            shareDialog?.onClick = (object : ShareDialog.OnClick {
                                override fun downLoad() {
                                    downLoads(bean.url ?: "")
                                }

                                override fun share(id: Int, video_id: Int, type: SHARE_MEDIA) {
                                    //分发统计数
                                    presenter.videoShare(id, video_id, type)


                                }
                            })
                            shareDialog?.create()
                        }
                        // These are set on every click, so the share callback gets the user and
                        // video of the latest clicked item.
                        shareDialog?.show()
                        shareDialog?.id = bean.user_id
                        shareDialog?.video_id = bean.video_id

                    }

                    override fun onGoodsClick(goods_id: Int) {
                        GoodsDetailActivity.start2(getMyContext(), goods_id)
                    }

                    override fun onFactoryClick(factory_id: Int) {
                        ManuDetailActivity.start(getMyContext(), factory_id)
                    }

                })




        // The item goes into the adapter's data before setAdapter, so the first layout already
        // shows it.
        bean?.let {
            videoAdapter?.data?.add(it)
        }


        val recyclerview: XRecyclerView = findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(getMyContext(), RecyclerView.VERTICAL, false)
        recyclerview.setLayoutManager(layoutManager)
        //设置adapter
        recyclerview.setAdapter(videoAdapter)

        // Stops playback when the row with the playing video scrolls out of the window.
        recyclerview.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                val jzvd: Jzvd? = view.findViewById(R.id.jzVideo)
                // Matches by URL. The detached row is treated as the player only if its data
                // source contains the current player's URL, so detaching some other row leaves
                // playback running.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null
                    && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.currentUrl)
                ) {
                    // A player in fullscreen is kept, because fullscreen playback is not tied to
                    // this row's view.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        //全屏不能执行
                        Jzvd.releaseAllVideos()
                    }
                }
            }

            override fun onChildViewAttachedToWindow(view: View) {

            }
        })
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.btn_back_audo).setOnClickListener {
            finishActivity()
        }
    }

    override fun videoList(response: BaseBean<List<VideoListBean>>) {
    }

    override fun videoFollow(response: BaseBean<List<VideoListBean>>) {

    }

    /**
     * Only code 1 counts as success; any other response leaves the list unchanged.
     */
    override fun follow(followed_user_id: Int, response: BaseBean<Int>) {
        if (response?.code == 1) {
            videoAdapter?.data?.let {
                it.map { bean ->
                    if (bean?.user_id == followed_user_id) {
                        // Flips the follow flag on every item by that user: 0 becomes 1, and any
                        // other value becomes 0.
                        bean.has_follow = if (bean.has_follow == 0) 1 else 0
                    }
                }

            }

            videoAdapter?.notifyDataSetChanged()
        }
    }

    /**
     *  需要处理点赞数
     */
    override fun digg(video_id: Int, response: BaseBean<DiggBean>) {
        // A successful like flips has_digg. The count is taken from the server, not counted
        // locally; a missing value sets digg_num to 0.
        if (response?.code == 1) {
            videoAdapter?.data?.let {
                it.map { bean ->
                    if (bean.video_id == video_id) {
                        bean.has_digg = if (bean.has_digg == 0) 1 else 0
                        bean.digg_num = response.data?.digg_num ?: 0
                    }
                }

            }

            videoAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Called by the presenter after a share is recorded; the dialog's platform share runs only
     * after the counter update.
     */
    override fun videoShare(id: Int, video_id: Int, type: SHARE_MEDIA) {
        videoAdapter?.data?.let {
            it.map { bean ->
                if (bean.video_id == video_id) {
                    // A null share_num counts as 0, so the first share shows 1.
                    bean.share_num = (bean.share_num ?: 0) + 1
                }
            }

        }
        videoAdapter?.notifyDataSetChanged()

        shareDialog?.share(type)
    }

    /**
     * Delivered only while the activity is registered with EventBus, which setNeedEventBus(true)
     * in onCreate asks for.
     */
    @Subscribe
    fun setComment(e: CommenEvent) {
        // Reacts only to events whose msg equals this exact text and whose obj is a
        // VideoCommentBean; all other events are ignored.
        if (e.msg == "更新视频列表中的评论数") {
            val bean = e.obj as? VideoCommentBean
            if (bean != null) {
                videoAdapter?.data?.let {
                    // The event's video_id is converted to Int before it is compared, and only the
                    // first match is updated.
                    val find = it.find { bean_ -> bean_.video_id == bean.video_id?.toInt() }
                    find?.let {
                        find.comment_num = bean.comment_num
                        videoAdapter?.notifyDataSetChanged()
                    }

                }

            }

        }

    }

    /**
     * The file name is everything after the last separator. For example, a URL ending in
     * /v/abc.mp4 gives abc.mp4.
     */
    fun downLoads(url:String) {
        val fileName =
            url.substring(url.lastIndexOf(File.separator) + 1)
        // The stored user id becomes a folder level, so downloads are kept apart for each user:
        // <app downloads dir>/42/abc.mp4.
        val id = Hawk.get<Int>("user_id")
        val path =
            getMyContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + id + File.separator + fileName
        LogUtil.i("download", "download path = $path")

        // The download is started from the UI thread, and its callbacks only log, show a toast or
        // save the file.
        runOnUiThread {
            RxNet.download(
                url,
                path,
                object : DownloadCallback {
                    override fun onStart(d: Disposable?) {
                        LogUtil.i("download", "开始下载")
                    }

                    override fun onProgress(
                        totalByte: Long,
                        currentByte: Long,
                        progress: Int
                    ) {
                        LogUtil.i("download", "下载进度 = $progress%")

                    }

                    override fun onFinish(file: File?) {
                        LogUtil.i("download", "下载完成 ${file?.absolutePath}")

                        this@AudoPlayActivity.toastShortCenter("下载完成，请到 ${file?.absolutePath} 查看")
                        // After the toast, a finished file is also copied to the gallery; a null
                        // file skips that step.
                        file?.let {
                            FileUtil.saveVideo2Gallery(
                                this@AudoPlayActivity.getMyContext(),
                                it
                            )
                        }
                    }

                    override fun onError(msg: String?) {
                        LogUtil.i("download", "$msg")

                    }

                })
        }
    }

    /**
     * The flag is set before super.onCreate so it is already in place while the base class creates
     * the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * Releases every player on pause, so audio stops once the screen is left or covered.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    /**
     * If Jzvd.backPress() reports that it handled the key, the activity stays open; otherwise the
     * normal back behaviour runs.
     */
    override fun onBackPressed() {
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }
}
