/*
 * Creates and lists comments on a video through ApiModel and reports the results to
 * MainVideoCommentView.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.app.main.view.MainVideoCommentView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class MainVideoCommentPresent(val view: MainVideoCommentView) {
    private val model = ApiModel()

    /**
     * On failure the loading indicator is hidden and the reason is shown.
     */
    fun commentCreate(video_id: String, pid: String, content: String) {
        // Success also hides the indicator before the new comment reaches the view, so this
        // showLoading is matched by a hideLoading in both callbacks.
        view.showLoading()
        model.commentCreate(video_id, pid, content, object : BaseListener<BaseBean<VideoCommentBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<VideoCommentBean>) {
                view.hideLoading()
                view.commentCreate(response.data)
            }

        })
    }

    /**
     * Paging is left to the caller: page and size go to the model as given, and the whole BaseBean
     * goes to commentList. A failure only triggers onRefreshOrLoadMoreErr, with no message shown.
     */
    fun commentList(video_id: Int, page: Int, size: Int) {
        model.commentList(video_id, page, size, object : BaseListener<BaseBean<MutableList<VideoCommentBean>>> {
            override fun onRequestError(t: Throwable) {
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<VideoCommentBean>>) {
                view.commentList(response)
            }
        })

    }

}
