/*
 * Callbacks for publishing a video: the upload result bean and the upload progress as an Int.
 */
package com.zalvolio.haochang.app.user.user.view

import com.zalvolio.haochang.app.general.bean.ToolUpLoadBean
import com.zalvolio.haochang.base.interfaces.BaseView

/**
 * 描述 : 用户发布视频
 */
interface UserUpLoadVideoView : BaseView {

    //上传结果
    fun toolUpload(bean:ToolUpLoadBean)

    fun onProgress(progress:Int)
}
