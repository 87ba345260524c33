/*
 * Declares the two callbacks a video comment screen receives: one newly created comment, and a
 * response holding a comment list.
 */
package com.zalvolio.haochang.app.main.view

import com.zalvolio.haochang.app.main.bean.VideoCommentBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface MainVideoCommentView : BaseView {
    fun commentCreate(beanVideo: VideoCommentBean)
    fun commentList(response: BaseBean<List<VideoCommentBean>>)
}
