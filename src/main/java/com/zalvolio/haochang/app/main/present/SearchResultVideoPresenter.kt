/*
 * Runs a paged video search by keyword and sort order for SearchResultVideoView through ApiModel.
 * A failure is toasted and reported through onRefreshOrLoadMoreErr so the view can end its refresh
 * or load-more; a success hands the whole response to the view.
 */
package com.zalvolio.haochang.app.main.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.main.view.SearchResultVideoView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener

class SearchResultVideoPresenter(val view: SearchResultVideoView) {

    val model = ApiModel()

    fun videoSearch(order: Int, page: Int, size: Int, keyWord: String) {
        model.videoSearch(order, page, size, keyWord, object : BaseListener<BaseBean<List<VideoLisdBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<VideoLisdBean>>) {
                view.videoSearch(response)
            }

        })
    }
}
