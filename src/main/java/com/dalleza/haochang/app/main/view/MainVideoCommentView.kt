/*
 * Callbacks for a video comment screen: a paged comment list wrapped in BaseBean, and the created
 * comment, which may be null.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface MainVideoCommentView : BaseView {
    fun commentList(response: BaseBean<List<VideoCommentBean>>)
    fun commentCreate(beanVideo: VideoCommentBean?)
}
