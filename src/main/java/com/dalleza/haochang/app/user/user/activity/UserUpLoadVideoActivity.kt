/*
 * Takes a chosen video, compresses it to an mp4 in the public Downloads directory, uploads the
 * compressed copy through the presenter, then publishes it with a description and a linked goods
 * item. The tv_progress label also serves as state: it shows "准备上传 N%" during compression, "已上传
 * N%" during upload, and "视频处理失败" when compression fails, and check() compares these exact strings
 * before publishing. Choosing another video cancels the running compression, clears the earlier
 * upload result and reruns initData with the new path. The goods item comes back through
 * onActivityResult into relation_goods_id, which the delete button clears.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.user.user.present.UserUpLoadVideoPresenter
import com.dalleza.haochang.app.user.user.view.UserUpLoadVideoView
import com.dalleza.haochang.base.activity.BaseChooseImgActivity
import com.dalleza.haochang.base.http.HttpUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.haochang.base.wedgit.photochoose.ChooseImgDragGrid
import com.iceteck.silicompressorr.VideoCompress
import com.zhihu.matisse.MimeType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserUpLoadVideoActivity : BaseChooseImgActivity(), UserUpLoadVideoView {

    /**
     * The presenter reports back through the UserUpLoadVideoView callbacks toolUpload and
     * onProgress below.
     */
    private val presenter = UserUpLoadVideoPresenter(this)

    companion object {

        @JvmStatic
        fun start(
            context: Context,
            path: String,//视频路径
            factory_id: Int?,
        ) {
            // The "path" and "factory_id" extras are read back in getIntentData.
            val starter = Intent(context, UserUpLoadVideoActivity::class.java)
                .putExtra("path", path)
                .putExtra("factory_id", factory_id)
            context.startActivity(starter)
        }
    }

    private var path: String? = null
    private var factory_id: Int? = null

    override fun getIntentData() {
        path = intent?.getStringExtra("path")
        // getIntExtra gives 0 when the extra is absent, so factory_id ends up non-null after this
        // line.
        factory_id = intent?.getIntExtra("factory_id", 0)
    }


    override fun initView() {
        super.initView()
        // Selection is limited to one video item, so chooseAlbumResult only needs the first URL.
        setMaxImgs(1)
        setChooseType(MimeType.ofVideo())
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("上传视频")
    }

    /**
     * Set only when path is non-null. It names the current video's compressed copy; toolUpload
     * keeps only the upload of this file.
     */
    private lateinit var destPath: String
    /**
     * The task is kept so that a new selection or onDestroy can cancel a compression that is still
     * running.
     */
    private var compressTask: VideoCompress.VideoCompressTask? = null

    private val outputDir =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .absolutePath

    /**
     * Does nothing when path is null. Otherwise it shows a preview frame, names the output "VID_"
     * plus a yyyyMMdd_HHmmss timestamp in the locale from getLocale(), and starts an asynchronous
     * compression whose callbacks drive the label and the upload.
     */
    override fun initData() {
        if (path != null) {
            GlideCornerUtil.setFrame(myContext, path!!, 1, findViewById(R.id.img))
            //视频压缩
            destPath =
                outputDir + File.separator + "VID_" + SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    getLocale()
                ).format(
                    Date()
                ) + ".mp4"
            compressTask = VideoCompress.compressVideoMedium(
                path,//视频原路径
                destPath,//压缩过后的存储路径
                object : VideoCompress.CompressListener {
                    override fun onStart() {//开始压缩
                        LogUtil.i("开始压缩视频 ${SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))}")
                        // getFileSize returns "0 MB" for a missing file, so the empty-string
                        // fallback only affects the log text.
                        LogUtil.i("压缩前的大小 ${getFileSize(path ?: "")}")
                    }

                    override fun onSuccess() {//压缩成功
                        LogUtil.i("压缩视频结束 ${SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))}")
                        LogUtil.i("压缩前的大小 ${getFileSize(path ?: "")}")
                        LogUtil.i("压缩后大小 = ${getFileSize(destPath)}")
                        // The upload starts only after compression succeeds. On failure the label
                        // shows "视频处理失败", which check() reports as an upload error.
                        presenter.toolUpload(destPath)
                    }

                    override fun onFail() {//压缩失败
                        LogUtil.e("压缩视频失败")
                        runOnUiThread {
                            findViewById<TextView>(R.id.tv_progress).text = "视频处理失败"
                            toastShortCenter("视频处理失败，请重新选择")
                        }
                    }

                    // The fraction is truncated, so 42.7 shows as "准备上传 42%". check() treats any
                    // label of this form as still uploading.
                    override fun onProgress(percent: Float) {
                        val progress = percent.toInt()
                        LogUtil.d("压缩视频进度 " + progress + "%")
                        findViewById<TextView>(R.id.tv_progress).text = "准备上传 " + progress + "%"
                    }

                })
        }
    }

    /**
     * Returning null means this screen uses no drag grid for picking images.
     */
    override fun initChooseImgDragGrid(): ChooseImgDragGrid? {
        return null
    }

    /**
     * Writes the exact "已上传100%" text that check() treats as the upload-finished flag. The
     * compressed copy is then removed. An upload of a video chosen before the current one only
     * has its copy removed.
     */
    override fun toolUpload(bean: ToolUpLoadBean, file: String) {
        File(file).delete()
        if (file != destPath) return
        toolUpLoadBean = bean
        runOnUiThread {
            findViewById<TextView>(R.id.tv_progress).text = "已上传" + 100 + "%"
        }
    }

    /**
     * A value of 100 is skipped here. The finished text, which check() tests, is then written only
     * by toolUpload, after toolUpLoadBean holds the result for the current file.
     */
    override fun onProgress(progress: Int) {
        if (progress != 100) {
            runOnUiThread {
                findViewById<TextView>(R.id.tv_progress).text = "已上传" + progress + "%"
                LogUtil.d("已上传 " + progress + "%")
            }
        }
    }

    private var relation_goods_id: String? = null
    override fun initListener() {
        super.initListener()
        // Passes the linked goods id parsed to Int, or null when none is linked. The choice
        // returns through onActivityResult.
        findViewById<TextView>(R.id.tv_zs).setOnClickListener {
            UserSelectGoodsActivity.start(
                myContext,
                relation_goods_id?.toInt()
            )
        }
        // Clears the linked goods item. check() then blocks publishing with "请添加商品" until a new
        // one is chosen.
        findViewById<LinearLayout>(R.id.btn_delete).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_1).gone()
            findViewById<TextView>(R.id.tv_zs).text = "请选择"
            GlideCornerUtil.setHttpCornerImage(myContext, "", findViewById(R.id.img_goods))
            findViewById<TextView>(R.id.tv_name).text = ""
            findViewById<TextView>(R.id.tv_price).text = ""
            relation_goods_id = null
        }
        // The bean fallbacks of "" and 0 only matter if check() passes. check() requires the
        // finished label, and it rejects that label when main is empty.
        findViewById<WTextView>(R.id.btn_fb).setOnClickListener {
            if (check()) {
                presenter.videoCreate(
                    toolUpLoadBean?.main ?: "",
                    toolUpLoadBean?.width ?: 0,
                    toolUpLoadBean?.height ?: 0,
                    toolUpLoadBean?.thumb ?: "",
                    findViewById<EditText>(R.id.ed_ms).text.toString(),
                    relation_goods_id,
                )
            }
        }
        // The chosen file arrives in chooseAlbumResult.
        findViewById<WTextView>(R.id.btn_reupload).setOnClickListener {
            chooseAlbum()
        }
    }

    /**
     * Checks run in order and the first failure shows its toast. A description of 3 characters
     * fails and 40 passes. The empty-main test comes before the still-uploading test, so a
     * finished upload with no URL reports an error instead of asking the user to wait.
     */
    private fun check(): Boolean {
        val dm = findViewById<EditText>(R.id.ed_ms).text.toString()
        if (dm.isNullOrEmpty() || dm.length < 4 || dm.length > 40) {
            toastShortCenter("请输入4-40字的描述")
            return false
        }
        if (findViewById<TextView>(R.id.tv_progress).text.toString() == "已上传" + 100 + "%" && toolUpLoadBean?.main.isNullOrEmpty()) {
            toastShortCenter("视频上传出错，请重试")
            return false
        }
        if (findViewById<TextView>(R.id.tv_progress).text.toString() == "视频处理失败") {
            toastShortCenter("视频上传出错，请重试")
            return false
        }
        if (findViewById<TextView>(R.id.tv_progress).text.toString() != "已上传" + 100 + "%") {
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
        // Only a successful result from the goods picker counts. If "goods_id" is missing,
        // relation_goods_id becomes null and check() still blocks publishing.
        if (resultCode == RESULT_OK && requestCode == UserSelectGoodsActivity.REQUEST_CODE) {
            findViewById<LinearLayout>(R.id.ll_1).visible()
            findViewById<TextView>(R.id.tv_zs).text = "点击更换商品"
            val img = data?.getStringExtra("images")
            val title = data?.getStringExtra("title")
            val price = data?.getStringExtra("instock_min_price")
            relation_goods_id = data?.getStringExtra("goods_id")
            GlideCornerUtil.setHttpCornerImage(myContext, img, findViewById(R.id.img_goods))
            findViewById<TextView>(R.id.tv_name).text = title
            findViewById<TextView>(R.id.tv_price).text = "¥$price"
        }
    }

    private fun getSystemLocaleLegacy(config: Configuration): Locale {
        return config.locale
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    fun getSystemLocale(config: Configuration): Locale {
        return config.locales.get(0)
    }

    /**
     * Supplies the locale for the compressed file's timestamp name. API N and later take the first
     * entry of the locale list; older versions read the single config.locale.
     */
    private fun getLocale(): Locale {
        val config = resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getSystemLocale(config)
        } else {
            getSystemLocaleLegacy(config)
        }
    }

    /**
     * Used only in log lines. It gives bytes/1024/1024 as a float, so 5,242,880 bytes gives
     * "5.0MB".
     */
    private fun getFileSize(path: String): String {
        val file = File(path)
        if (!file.exists()) return "0 MB"
        val size = file.length()
        return (size.toFloat() / 1024f / 1024f).toString() + "MB"
    }

    /**
     * Set only by toolUpload for the current destPath, and reset to null when a new video is
     * chosen.
     */
    private var toolUpLoadBean: ToolUpLoadBean? = null

    override fun onDestroy() {
        // Cancelling first stops the compression along with the screen, so its callbacks do not
        // touch views after teardown.
        compressTask?.cancel(true)
        super.onDestroy()
    }

    /**
     * An empty selection is ignored. The old task is cancelled and the bean cleared before
     * initData assigns a new destPath, so a late upload of the old copy is dropped by toolUpload's
     * destPath comparison.
     */
    override fun chooseAlbumResult(selectUrls: MutableList<String>) {
        if (selectUrls.size > 0) {
            HttpUtil.getInstance()
            compressTask?.cancel(true)
            toolUpLoadBean = null
            findViewById<TextView>(R.id.tv_progress).text = "准备上传 0%"
            path = selectUrls[0]
            initData()
        }
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_user_up_load_video
    }
}
