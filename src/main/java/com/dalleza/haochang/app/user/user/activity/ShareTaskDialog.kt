/*
 * Shows the stored user code and a QR image, and lets the user share a snapshot of the layout to a
 * chosen platform or save it to the gallery. Each share or save tap first calls screenShot, which
 * captures the R.id.ll view once and caches it in bitmap with a solid background. Later taps reuse
 * that same image. After a share, taskDone reports the task to the server and, on a successful
 * response, calls onClick.onShare so the host can refresh. task_id is a var so the host can change
 * it between showings.
 */
package com.dalleza.haochang.app.user.user.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.FileUtil
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.ScreenShotsUtils
import com.orhanobut.hawk.Hawk
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class ShareTaskDialog(
    var task_id: Int = 0,
    val onClick: OnClick? = null
) : BaseDialogFragment() {

    /**
     * Null until the first screenShot call, then kept for the life of this dialog instance.
     */
    private var bitmap:Bitmap?=null
    interface OnClick{
        fun onShare()
    }
    override fun dialogView(): Int {
        return R.layout.fragment_share_task
    }

    override fun getIntentData() {}


    override fun initView() {
        // Fills tv_code from the value stored under the Hawk key "code".
        getContentView().findViewById<TextView>(R.id.tv_code).setText(Hawk.get<String>("code"))

        GlideCornerUtil.setHttpImage(myContext,"https://assets.example/open/app_share_h5_qrcode.png",getContentView().findViewById<ImageView>(
            R.id.img_code))
    }

    override fun initData() {
    }

    override fun initListener() {
        getContentView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        
        getContentView().findViewById<LinearLayout>(R.id.btn_wx).setOnClickListener {
            screenShot()

            share(SHARE_MEDIA.WEIXIN)
        }

        getContentView().findViewById<LinearLayout>(R.id.btn_pyq).setOnClickListener {
            screenShot()
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        getContentView().findViewById<LinearLayout>(R.id.btn_bcbd).setOnClickListener {
            screenShot()

            // If no capture exists, the tap does nothing. Otherwise the toast reports whether
            // FileUtil.saveBitmap2Gallery returned true.
            bitmap?.let {
                if(FileUtil.saveBitmap2Gallery(myContext, it)){
                    toastShort("保存成功")
                }else{
                    toastShort("保存失败")
                }
            }
        }
    }
    private fun taskDone(task_id:Int){
        // A missing user_id falls back to 0, which also makes the second argument 0. For example,
        // user_id 12 with task_id 5 sends 60.
        var user_id=Hawk.get<Int>("user_id")?:0

        ApiModel().taskDone(task_id,user_id*task_id,object :BaseListener<BaseBean<Any>>{
            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
            override fun onRequestError(throwable: Throwable) {
                LogUtil.e(throwable.message)

            }
            override fun onRequestSuccess(response: BaseBean<Any>) {
                LogUtil.d("分享任务完成")
                // Only a successful response notifies the host; errors are only logged.
                onClick?.onShare()
            }
        })
    }

    private fun screenShot(){

            // The null check means the capture happens once per dialog, so the image shows the
            // layout as it was at the first tap.
            if(bitmap==null){
                val snapView=getContentView().findViewById<LinearLayout>(R.id.ll)

                bitmap= ScreenShotsUtils.screenShotView(snapView)
                // Runs right after the capture, so the cached image gets its background before
                // share or save uses it.
                drawBitmapBg(resources.getColor(R.color.cffffff))
            }


    }
    /**
     * Fills a new bitmap of the same size and config with the colour, then draws the capture on
     * top with the same paint. Transparent pixels of the capture therefore show the colour. The
     * result replaces the cached bitmap.
     */
    private fun drawBitmapBg(color:Int){
        val paint = Paint()
        paint.color=color
        bitmap?.let {
            //创建一张同尺寸的底图
            val bm = Bitmap.createBitmap(it.width, it.height, it.config)
            //在底图上绘制
            val can = Canvas(bm)
            //写入底色
            can.drawRect(0f, 0f, it.width.toFloat(), it.height.toFloat(), paint)
            //合成原图
            can.drawBitmap(it, 0f, 0f, paint)
            bitmap = bm
        }
    }
    private fun share(snsPlatform:SHARE_MEDIA){

        // The dialog's context must be a BaseAppActivity. The bitmap is passed as it stands, so
        // screenShot must have run first.
        ShareAction(myContext as BaseAppActivity).withMedia(UMImage(myContext, bitmap)).setPlatform(snsPlatform).share();
        // Sent as soon as the share action starts, using whichever task_id the host set last.
        taskDone(task_id)

    }


}
