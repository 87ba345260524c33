/*
 * Sends keyword video searches and feedback submissions for the video search results screen. Each
 * goes through ApiModel with an anonymous listener that calls back into SearchResultVideoView.
 * videoSearch and objectFeedBackCreate are independent and share only the model instance.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.view.SearchResultVideoView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class SearchResultVideoPresenter(val view: SearchResultVideoView) {
    val model: ApiModel = ApiModel()

    fun videoSearch(order: Int, page: Int, size: Int, keyWord: String) {
        model.videoSearch(order, page, size, keyWord, object : BaseListener<BaseBean<List<VideoListBean>>> {
            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }

            override fun onRequestError(throwable: Throwable) {
                view.toastShortCenter(throwable.message)
                // Lets the list leave its refresh or load-more state on failure. Unlike the
                // factory search, this error is not logged.
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<VideoListBean>>) {
                view.videoSearch(response)
            }
        })
    }

    fun objectFeedBackCreate(request: ObjectFeedBackRequest) {
        model.objectFeedBackCreate(request, object : BaseListener<BaseBean<Any>> {
            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }

            override fun onRequestError(throwable: Throwable) {
                // A feedback failure only prints the stack trace and shows the message; the view
                // gets no separate error callback.
                throwable.printStackTrace()
                view.toastShortCenter(throwable.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                // Shows fixed success text; the response body is not read.
                view.toastShortCenter("反馈成功")
            }
        })
    }

}
