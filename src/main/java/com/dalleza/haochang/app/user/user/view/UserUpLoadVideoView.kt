/*
 * Extends BaseView with a completion callback carrying the upload result and file string, plus an
 * integer progress callback.
 */
package com.dalleza.haochang.app.user.user.view

import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.base.interfaces.BaseView

interface UserUpLoadVideoView: BaseView {
    /** The upload of [file] is done. */
    fun toolUpload(bean: ToolUpLoadBean, file: String)
    fun onProgress(progress:Int)
}
