/*
 * Makes two separate requests for publishing a video. One uploads a file, reports progress as a
 * percentage and hands its ToolUpLoadBean result to the view. The other creates the video from a
 * URL, size, thumbnail, summary and optional related goods id. Neither method shows or hides a
 * loading indicator.
 */
package com.zalvolio.haochang.app.user.user.present

import com.zalvolio.haochang.app.general.bean.ToolUpLoadBean
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.user.user.view.UserUpLoadVideoView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

import java.text.SimpleDateFormat
import java.util.Date

class UserUpLoadVideoPresenter(val view: UserUpLoadVideoView){
    private val model = ApiModel()
    /**
     * 视频发布
     * @param url String
     * @param video_width Int
     * @param video_height Int
     * @param oss_thumb_url String
     * @param summary String
     */
    fun videoCreate(url: String,video_width: Int,
                    video_height: Int,
                    oss_thumb_url: String,
                    summary: String,
                    relation_goods_id:String?=null){
        // relation_goods_id defaults to null and is passed to ApiModel as is. Failure leaves the
        // screen open, and success closes it with finishActivity.
        model.videoCreate(url,video_width,video_height,oss_thumb_url,summary,relation_goods_id,object :BaseListener<BaseBean<Any>>{
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.toastShortCenter("发布成功")
                view.finishActivity()
            }

        })
    }
    /**
     * 通用上传
     * @param file String
     */
    fun toolUpload(file: String){
        // Start and finish times are logged as HH:mm:ss, which gives a rough upload duration in
        // the log.
        LogUtil.i("开始上传视频 ${SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))}")
        model.toolUpload(file,object : BaseListener<BaseBean<ToolUpLoadBean>>{
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                // A fixed message is shown here instead of t.message.
                view.toastShortCenter("图片上传失败，请重试")
            }

            override fun onRequestSuccess(response: BaseBean<ToolUpLoadBean>) {
                LogUtil.i("上传成功 ${SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))}")
                // If data is null the call ends silently, with no toast and no view callback.
                response.data?.let {
                    view.toolUpload(it)
                }
            }

            override fun onProgress(total: Long, progress: Long) {
                // Percent is progress / total * 100, truncated: for example, 500 of 2000 gives 25
                // and 1999 of 2000 gives 99. A total of 0 gives NaN or Infinity, which toInt turns
                // into 0 or Int.MAX_VALUE.
                view.onProgress(((progress.toDouble() / total) * 100).toInt())
            }

        })
    }

}
