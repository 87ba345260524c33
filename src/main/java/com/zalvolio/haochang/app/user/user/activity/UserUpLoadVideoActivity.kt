/*
 * Lets the user pick one video, compress it to a new MP4 in the public Downloads folder, upload
 * it, and then publish it with a description and a linked product. The flow runs from initData,
 * which starts medium-quality compression, to the listener's onSuccess, which hands the compressed
 * file to the presenter. The presenter then reports back through onProgress and toolUpload. The
 * text of the tv_progress label also acts as the upload state: check() compares it with fixed
 * strings before allowing publish. Choosing a new video through chooseAlbumResult cancels any
 * running compression, clears the previous result and starts the flow again.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.iceteck.silicompressorr.VideoCompress
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.general.bean.ToolUpLoadBean
import com.zalvolio.haochang.app.user.user.present.UserUpLoadVideoPresenter
import com.zalvolio.haochang.app.user.user.view.UserUpLoadVideoView
import com.zalvolio.haochang.base.activity.BaseChooseImgActivity
import com.zalvolio.haochang.base.http.HttpUtil
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.WTextView
import com.zalvolio.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.zhihu.matisse.MimeType

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 用户上传视频
 */
class UserUpLoadVideoActivity : BaseChooseImgActivity(), UserUpLoadVideoView {

    companion object {
        @JvmStatic
        fun start(context: Context, path: String, factory_id: Int?) {
            context.startActivity(Intent(context, UserUpLoadVideoActivity::class.java).apply {
                putExtra("path", path)
                putExtra("factory_id", factory_id)
            })
        }
    }

    private val presenter = UserUpLoadVideoPresenter(this)
    private var path: String? = null
    private var factory_id: Int? = null
    private var relation_goods_id: String? = null
    private var compressTask: VideoCompress.VideoCompressTask? = null
    private var toolUpLoadBean: ToolUpLoadBean? = null
    private val outputDir: String = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS
    ).absolutePath
    /**
     * Built anew in initData for each compression. It is read again in onSuccess and toolUpload,
     * so it must be set before either callback runs.
     */
    private lateinit var destPath: String

    override fun getIntentData() {
        path = intent?.getStringExtra("path")
        factory_id = intent?.getIntExtra("factory_id", 0)
    }

    override fun initView() {
        super.initView()
        // The picker is limited to a single video; only the first selected path is used.
        setMaxImgs(1)
        setChooseType(MimeType.ofVideo())
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("上传视频")
    }

    override fun initData() {
        // With no path, no preview is shown and no compression starts, so tv_progress keeps its
        // layout text and publishing stays blocked.
        if (path != null) {
            GlideCornerUtil.setFrame(
                getMyContext(),
                path,
                1,
                findViewById<ImageView>(R.id.img)
            )
            // The file name carries a second-resolution timestamp, for example
            // VID_20240105_142233.mp4, so two selections within the same second produce the same
            // target path.
            destPath = outputDir +
                    File.separator +
                    "VID_" + SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                locale
            ).format(Date()) + ".mp4"
            compressTask = VideoCompress.compressVideoMedium(
                path,
                destPath,
                object : VideoCompress.CompressListener {
                    override fun onStart() {
                        LogUtil.i("开始压缩视频 ${SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))}")
                        LogUtil.i("压缩前的大小 ${getFileSize(path ?: "")}")
                    }

                    override fun onSuccess() {
                        //压缩完成 开始上传
                        LogUtil.i("压缩视频结束 ${SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))}")
                        LogUtil.i("压缩前的大小 ${getFileSize(path ?: "")}")
                        LogUtil.i("压缩后大小 = ${getFileSize(destPath)}")
                        // The upload starts only after compression has succeeded, and it always
                        // uses the compressed copy rather than the original.
                        presenter.toolUpload(destPath)
                    }

                    override fun onFail() {
                        LogUtil.e("压缩视频失败")
                        runOnUiThread {
                            // This exact text is the failure marker that check() looks for, so
                            // changing it here also requires changing it there.
                            findViewById<TextView>(R.id.tv_progress).text = "视频处理失败"
                            toastShortCenter("视频处理失败，请重新选择")
                        }
                    }

                    override fun onProgress(percent: Float) {
                        LogUtil.d("压缩视频进度 ${percent.toInt()}%")
                        findViewById<TextView>(R.id.tv_progress).text =
                            "准备上传 ${percent.toInt()}%"
                    }

                })
        }
    }

    override fun toolUpload(bean: ToolUpLoadBean) {
        // The bean is stored before the label reads 100%, so check() can tell a completed upload
        // that returned an empty main URL apart from a successful one.
        toolUpLoadBean = bean
        runOnUiThread {
            findViewById<TextView>(R.id.tv_progress).text =
                "已上传100%"
        }
        // The compressed copy is only a temporary upload file and is removed once the server
        // result has arrived.
        File(destPath).delete()
    }

    override fun onProgress(progress: Int) {
        // A value of 100 is skipped here so that only toolUpload sets the "已上传100%" text that
        // check() treats as done.
        if (progress != 100) {
            runOnUiThread {
                findViewById<TextView>(R.id.tv_progress).text =
                    "已上传${progress}%"
                LogUtil.d("已上传 $progress%")
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_zs).setOnClickListener {
            UserSelectGoodsActivity.start(
                getMyContext(),
                relation_goods_id?.toInt()
            )
        }
        // Clears the linked product and its preview; with relation_goods_id set to null, check()
        // will reject publishing until another product is chosen.
        findViewById<LinearLayout>(R.id.btn_delete).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_1).gone()
            findViewById<TextView>(R.id.tv_zs).text = "请选择"
            GlideCornerUtil.setHttpCornerImage(
                getMyContext(),
                "",
                findViewById<ImageView>(R.id.img_goods),
            )
            findViewById<TextView>(R.id.tv_name).text = ""
            findViewById<TextView>(R.id.tv_price).text = ""
            relation_goods_id = null
        }
        findViewById<WTextView>(R.id.btn_fb).setOnClickListener {
            if (check()) {
                // Missing upload fields are sent as an empty string or 0, but check() has already
                // required the upload to be complete before this call.
                presenter.videoCreate(
                    toolUpLoadBean?.main ?: "",
                    toolUpLoadBean?.width ?: 0,
                    toolUpLoadBean?.height ?: 0,
                    toolUpLoadBean?.thumb ?: "",
                    findViewById<EditText>(R.id.ed_ms).text.toString(),
                    relation_goods_id
                )
            }

        }

        findViewById<WTextView>(R.id.btn_reupload).setOnClickListener {
            chooseAlbum()
        }
    }

    private fun check(): Boolean {
        val ms = findViewById<EditText>(R.id.ed_ms).text.toString()
        // Length counts UTF-16 chars, so a 3-character description fails and 40 characters still
        // passes.
        if (ms.isNullOrEmpty() || ms.length < 4 || ms.length > 40) {
            toastShortCenter("请输入4-40字的描述")
            return false
        }
        // The checks run in this order: a finished upload with no URL, then a processing failure,
        // then any other label text, which is treated as still uploading, and finally a missing
        // product.
        if (findViewById<TextView>(R.id.tv_progress).text.toString() == "已上传100%"
            && toolUpLoadBean?.main.isNullOrEmpty()
        ) {
            toastShortCenter("视频上传出错，请重试")
            return false
        }
        if (findViewById<TextView>(R.id.tv_progress).text.toString() == "视频处理失败") {
            toastShortCenter("视频上传出错，请重试")
            return false
        }

        if (findViewById<TextView>(R.id.tv_progress).text.toString() != "已上传100%") {
            toastShortCenter("视频正在上传，请等待")
            return false
        }

        if (relation_goods_id.isNullOrEmpty()) {
            toastShortCenter("请添加商品")
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the product picker are handled; the extras images, title,
        // instock_min_price and goods_id fill the product card and set relation_goods_id.
        if (resultCode == Activity.RESULT_OK && requestCode == UserSelectGoodsActivity.REQUEST_CODE) {
            findViewById<LinearLayout>(R.id.ll_1).visible()
            findViewById<TextView>(R.id.tv_zs).text = "点击更换商品"
            val img = data?.getStringExtra("images")
            val title = data?.getStringExtra("title")
            val price = data?.getStringExtra("instock_min_price")
            relation_goods_id = data?.getStringExtra("goods_id")
            GlideCornerUtil.setHttpCornerImage(
                getMyContext(),
                img,
                findViewById<ImageView>(R.id.img_goods),
            )
            findViewById<TextView>(R.id.tv_name).text = title
            findViewById<TextView>(R.id.tv_price).text = "¥$price"
        }
    }

    /**
     * Returning null means no image grid is shown; selections arrive only through
     * chooseAlbumResult.
     */
    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return null
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_user_up_load_video
    }

    private val locale: Locale
        get() {
            val config: Configuration = resources.configuration
            // From API 24 the first entry of the configuration's locale list is used; older
            // versions read the single locale field.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getSystemLocale(config)
            } else {
                getSystemLocaleLegacy(config)
            }
        }

    private fun getSystemLocaleLegacy(config: Configuration): Locale {
        return config.locale
    }

    fun getSystemLocale(config: Configuration): Locale {
        return config.locales.get(0)
    }

    private fun getFileSize(path: String): String {
        val f = File(path)
        if (!f.exists()) {
            return "0 MB"
        }
        val length = f.length()
        // The byte count is divided by 1024 twice as a float, so 5,242,880 bytes gives "5.0MB".
        val size = length / 1024f / 1024f
        return "${size}MB"
    }

    override fun onDestroy() {
        // The task is cancelled before the activity goes away, so compression callbacks do not
        // keep running.
        compressTask?.cancel(true)
        super.onDestroy()
    }

    override fun chooseAlbumResult(selectUrls: MutableList<String>) {

        if (selectUrls.size > 0) {
            HttpUtil.getInstance()
            // Any compression still running for an earlier choice is stopped first, so its
            // onSuccess cannot upload a stale file.
            compressTask?.cancel(true)
            toolUpLoadBean = null
            // The label is reset so that a 100% left over from an earlier upload cannot pass
            // check() for the new video.
            findViewById<TextView>(R.id.tv_progress).text = "准备上传 0%"
            this.path = selectUrls[0]
            initData()
        }

    }
}
