/*
 * Posts new video comments and loads pages of comments for MainVideoCommentView through ApiModel.
 * commentCreate shows a loading indicator and hides it on both success and failure, but gives the
 * view only the response's data. commentList shows no indicator and passes the whole response on.
 * Its failures only tell the view to end its refresh or load-more state, with no message shown.
 */
package com.zalvolio.haochang.app.main.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.bean.VideoCommentBean
import com.zalvolio.haochang.app.main.view.MainVideoCommentView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener

class MainVideoCommentPresent(val view: MainVideoCommentView) {
    private val model = ApiModel()

    fun commentCreate(video_id: String, pid: String, content: String) {
        view.showLoading()
        model.commentCreate(video_id, pid, content, object : BaseListener<BaseBean<VideoCommentBean>> {

            // A failed post only hides the indicator; the view gets no error callback and no
            // message.
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
            }

            override fun onRequestSuccess(response: BaseBean<VideoCommentBean>) {
                view.hideLoading()
                view.commentCreate(response.data)
            }

        })
    }

    fun commentList(
        video_id: Int, page: Int, size: Int
    ) {
        model.commentList(video_id, page, size,
                object: BaseListener<BaseBean<List<VideoCommentBean>>> {
            override fun onRequestError(t: Throwable) {
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<VideoCommentBean>>) {
                view.commentList(response)
            }

        })
    }


}
