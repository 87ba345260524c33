package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.base.interfaces.BaseView

interface UserUpLoadVideoView: BaseView {
    fun toolUpload(bean: ToolUpLoadBean)
    /**
     * Reports progress as an Int, separately from the final toolUpload result.
     */
    fun onProgress(progress:Int)
}
