/*
 * Shows one video, handed over as a JSON string, in a vertical list that reuses the main feed's
 * adapter and presenter. start puts the JSON into the intent, getIntentData parses it, and
 * initView adds the parsed bean, if any, to a fresh empty list before attaching the list. Item
 * clicks open user, factory or goods pages, the share dialog or the comment dialog. Presenter
 * callbacks (follow, digg, videoShare) then change fields on matching items and redraw the whole
 * list. An event-bus subscriber keeps comment counts in sync, downLoads saves the video file, and
 * playback is released on pause and when the playing row leaves the screen.
 */
package com.zalvolio.haochang.app.general.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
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
import com.zalvolio.haochang.app.main.bean.VideoCommentBean
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.main.bean.VideoTagListBean
import com.zalvolio.haochang.app.main.dialog.MainVideoCommentDiaFrag
import com.zalvolio.haochang.app.main.present.MainVideoPresenter
import com.zalvolio.haochang.app.main.view.MainVideoView
import com.zalvolio.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.zalvolio.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.zalvolio.haochang.app.user.user.activity.UserHomeActivity
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.download.RxNet
import com.zalvolio.haochang.base.http.download.callback.DownloadCallback
import com.zalvolio.haochang.base.util.GalleryUtil
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.myrecyclerview.XRecyclerView

import io.reactivex.disposables.Disposable

import java.io.File

import org.greenrobot.eventbus.Subscribe

class AudoPlayActivity : BaseActivity(), MainVideoView {

    companion object {
        /**
         * The bean argument must be a JSON-serialized VideoLisdBean, and the "bean" extra key must
         * match the one read in getIntentData.
         */
        fun start(context: Context, bean: String) {
            val intent = Intent(context, AudoPlayActivity::class.java)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }

    /**
     * The presenter gets this activity as its view, so its results come back through the
     * MainVideoView overrides below.
     */
    val presenter = MainVideoPresenter(this)
    private var videoAdapter: MainVideoAdapter? = null
    private var bean: VideoLisdBean? = null
    /**
     * Both dialogs are created on the first click and then kept and reused for later clicks.
     */
    private var shareDialog: ShareDialog? = null
    private var commentDialog: MainVideoCommentDiaFrag? = null

    override fun getIntentData() {
        intent?.apply {
            getStringExtra("bean")?.let {
                // If the extra is missing, bean stays null, and initView leaves the list empty.
                bean = JsonUtil.json2Bean(it, VideoLisdBean::class.java)
            }
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        videoAdapter = MainVideoAdapter(myContext, java.util.ArrayList(),
            object : MainVideoAdapter.OnClick {
                override fun onAvatarClick(user_id: Int, has_follow: Int) {
                    UserHomeActivity.start(myContext, user_id)
                }

                override fun onFactoryClick(factory_id: Int) {
                    ManuDetailActivity.start(myContext, factory_id)
                }

                override fun onGoodsClick(goods_id: Int) {
                    GoodsDetailActivity.start(myContext, goods_id)
                }

                override fun onShareClick(bean: VideoLisdBean) {
                    val url = "http://sharedev.example:99/index.html#/video?id=${bean.video_id}"
                    val umWeb = UMWeb(url)
                    umWeb.setThumb(UMImage(myContext, bean.thumb ?: ""))
                    umWeb.title = bean.company_name
                    umWeb.description = bean.summary
                    // The dialog and its listener are built only once. Later share clicks just
                    // show it again and update id and video_id.
                    if (shareDialog == null) {
                        shareDialog = ShareDialog(myContext, umWeb, ShareDialog.BTNS_TYPE_VIDEO)
                        shareDialog?.setOnClick(object : ShareDialog.OnClick {
                            override fun share(id: Int, video_id: Int, type: SHARE_MEDIA) {
                                presenter.videoShare(id, video_id, type)
                            }

                            override fun downLoad() {
                                downLoads(bean.url ?: "")
                            }
                        })
                        shareDialog?.create()
                    }
                    shareDialog?.show()
                    // These are assigned after show, and the dialog passes them back through share
                    // to presenter.videoShare.
                    shareDialog?.id = bean.user_id
                    shareDialog?.video_id = bean.video_id
                }

                override fun onCommentsClick(comment_num: Int, video_id: Int, writeUid: Int) {
                    // The first click creates the fragment and uses the video id as its tag. Later
                    // clicks show it again only when it is not already added, and then refresh
                    // writeUid, commentNum and videoId.
                    if (commentDialog == null) {
                        commentDialog =
                            MainVideoCommentDiaFrag(comment_num, video_id, writeUid)
                        commentDialog?.show(supportFragmentManager, video_id.toString())
                    } else {
                        if (commentDialog?.isAdded == false) {
                            commentDialog?.show(supportFragmentManager, video_id.toString())
                            commentDialog?.writeUid = writeUid
                            commentDialog?.commentNum = comment_num
                            commentDialog?.videoId = video_id
                        }
                    }
               }
            })
        // The adapter holds at most this one item, so the follow, digg and share loops below touch
        // this entry only.
        bean?.let { videoAdapter?.data?.add(it) }
        val recyclerView = findViewById<XRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager =
            LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        recyclerView.adapter = videoAdapter
        // Only detach events matter here. The attach callback is left empty.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener{
            override fun onChildViewAttachedToWindow(view: View) {

            }

            // Stop playback when the playing item leaves the screen, unless it is in fullscreen
            override fun onChildViewDetachedFromWindow(view: View) {
                view.apply {
                    val jzvd = findViewById<Jzvd>(R.id.jzVideo)
                    // Playback is released only when there is a current player, the detached row
                    // has its own player, and that player's data source contains the current URL.
                    // This means scrolling some other row away leaves the video running.
                    if (Jzvd.CURRENT_JZVD != null && jzvd != null) {
                        if (jzvd.jzDataSource != null) {
                            if (jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.currentUrl)) {
                                if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                                    Jzvd.releaseAllVideos()
                                }
                            }

                        }

                    }
                }
            }

        })
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.btn_back_audo).setOnClickListener {
            finishActivity()
        }

    }

    @Subscribe
    fun setComment(event: CommonEvent){
        // The message must match this exact string. Other CommonEvent messages are ignored, and a
        // payload that is not a VideoCommentBean is ignored too.
        if (event.msg == "更新视频列表中的评论数"){
            var commentBean = event.obj as? VideoCommentBean
            commentBean?.let {

                var listData = videoAdapter?.data
                if (listData != null){

                    // The comment bean's video_id is turned into an Int with toInt before
                    // comparing. If no item matches, the method returns early without redrawing.
                    var videoListBean = listData.find {
                        it.video_id == commentBean?.video_id?.toInt()
                    }
                    videoListBean?: return
                    videoListBean.comment_num = commentBean.comment_num
                    videoAdapter?.notifyDataSetChanged()
                }

            }

        }
    }

    override fun initData() {}
    override fun setLayout(): Int {
        return R.layout.activity_audo_play
    }

    override fun videoList(response: BaseBean<List<VideoLisdBean>>) {

    }

    override fun videoFollow(response: BaseBean<List<VideoLisdBean>>) {

    }

    override fun videoTagList(bean: BaseBean<List<VideoTagListBean>>) {
        super.videoTagList(bean)
    }

    /**
     * Only code 1 counts as success. For every item by the followed user, has_follow flips: 0
     * becomes 1, and any other value becomes 0.
     */
    override fun follow(followed_user_id: Int, response: BaseBean<Int>?) {
        response?.apply {
            code?.let {
                if (it == 1) {
                    videoAdapter?.data?.forEach {
                        if (it.user_id == followed_user_id) {
                            it.has_follow = if (it.has_follow == 0) 1 else 0
                        }
                    }
                    videoAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * On code 1, the matching video's has_digg flips, and digg_num takes the server's count. If
     * the response has no data, digg_num becomes 0, not the old count minus one.
     */
    override fun digg(video_id: Int, response: BaseBean<DiggBean>?) {
        response?.apply {
            code?.let {
                if (it == 1) {
                    videoAdapter?.data?.forEach {
                        if (it.video_id == video_id) {
                            it.has_digg = if (it.has_digg == 0) 1 else 0
                            it.digg_num = data?.digg_num ?: 0
                        }
                    }
                    videoAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A null share_num counts as 0, so a null count becomes 1 and a count of 4 becomes 5. The
     * dialog then shares to the chosen platform.
     */
    override fun videoShare(i: Int, video_id: Int, type: SHARE_MEDIA) {
        videoAdapter?.data?.forEach {
            if (it.video_id == video_id)
                it.share_num = (it.share_num ?: 0) + 1
        }
        videoAdapter?.notifyDataSetChanged()
        shareDialog?.share(type)
    }


    override fun onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress())
            return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Every player is released when the activity pauses, so nothing keeps playing in the
        // background.
        Jzvd.releaseAllVideos()
    }

    fun downLoads(url: String) {
        // The file name is the text after the last separator, so ".../v/a.mp4" gives "a.mp4". A
        // URL with no separator gives lastIndexOf -1, which keeps the whole string.
        val fileName = url.substring(url.lastIndexOf(File.separator) + 1)
        // Downloads go under the app's Downloads directory, in a subfolder named after the stored
        // user_id.
        val user_id = Hawk.get<String>("user_id")
        val filePath = "${
            myContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
        }${File.separator}$user_id${File.separator}${fileName}"
        LogUtil.i("download", "download path = $filePath")
        // The download is started from the UI thread. Its callbacks only log, show a toast and
        // copy the finished file.
        runOnUiThread {
            RxNet.download(url, filePath, object : DownloadCallback {
                override fun onStart(d: Disposable) {
                    LogUtil.i("download", "开始下载")
                }

                override fun onProgress(totalByte: Long, currentByte: Long, progress: Int) {
                    LogUtil.i("download", "下载进度 = ${progress}%")
                }

                // The gallery copy is made only when the callback provides a non-null file.
                override fun onFinish(file: File?) {
                    LogUtil.i("download", "下载完成 " + file?.absolutePath)
                    toastShortCenter("下载完成，请到 " + file?.absolutePath + " 查看")
                    file?.run {
                        GalleryUtil.saveVideo2Gallery(myContext, this)
                    }
                }

                override fun onError(msg: String?) {
                    LogUtil.i("download", msg)
                }

            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This turns on event-bus delivery for setComment. It is set before super.onCreate, ahead
        // of the base class's creation steps.
        setNeedEventBus(true)
        super.onCreate(savedInstanceState)
    }
}
