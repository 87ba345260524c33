/*
 * Uploads a local video file and publishes a video post, reporting both steps to
 * UserUpLoadVideoView. toolUpload sends the file and turns byte progress into a percentage. On
 * success it hands the returned ToolUpLoadBean and the original path to the view. videoCreate
 * sends a url, the dimensions, a thumbnail url, a summary and an optional goods id. On success it
 * shows a toast and finishes the activity.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.view.UserUpLoadVideoView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

import java.text.SimpleDateFormat
import java.util.Date

class UserUpLoadVideoPresenter(val view: UserUpLoadVideoView) {
    private val model = ApiModel()

    /**
     * relation_goods_id defaults to null and is passed to the model unchanged.
     */
    fun videoCreate(
        url: String,
        video_width: Int,
        video_height: Int,
        oss_thumb_url: String,
        summary: String,
        relation_goods_id: String? = null
    ) {
        model.videoCreate(
            url,
            video_width,
            video_height,
            oss_thumb_url,
            summary,
            relation_goods_id,
            object : BaseListener<BaseBean<Any>> {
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

    fun toolUpload(file: String) {
        // Logs the wall-clock time as HH:mm:ss here and again on success, so the two log lines
        // bracket the upload.
        LogUtil.i("开始上传视频 "+ SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis())))
        model.toolUpload(file, object : BaseListener<BaseBean<ToolUpLoadBean>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter("图片上传失败，请重试")
            }

            override fun onRequestSuccess(response: BaseBean<ToolUpLoadBean>) {
                LogUtil.i("上传成功 "+ SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis())))
                // Null data on success is dropped: the view never gets toolUpload, and no error
                // toast is shown.
                response.data?.let { view.toolUpload(it, file) }
            }

            // Example: 512 of 2048 gives 0.25 × 100, which is 25. Converting both values to Double
            // keeps the ratio from truncating to 0 before completion, as Long division would. A
            // total of 0 with progress 0 gives NaN, and toInt turns that into 0.
            override fun onProgress(total: Long, progress: Long) {
                // upload progress as a percentage
                view.onProgress(((progress.toDouble() / total.toDouble()) * 100).toInt())
            }
        })
    }
}
