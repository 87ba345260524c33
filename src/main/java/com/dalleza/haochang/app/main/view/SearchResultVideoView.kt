/*
 * SearchResultVideoPresenter calls this with a successful search response; toasts and errors come
 * through BaseView.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface SearchResultVideoView : BaseView {

    fun videoSearch(response: BaseBean<List<VideoListBean>>)
}
