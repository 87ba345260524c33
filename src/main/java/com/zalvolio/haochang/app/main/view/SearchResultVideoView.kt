/*
 * Receives the video search response from SearchResultVideoPresenter, alongside the methods
 * inherited from BaseView.
 */
package com.zalvolio.haochang.app.main.view

import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface SearchResultVideoView : BaseView {
    fun videoSearch(response: BaseBean<List<VideoLisdBean>>)
}
