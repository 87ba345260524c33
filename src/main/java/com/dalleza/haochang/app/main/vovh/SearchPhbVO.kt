/*
 * Carries the three ranking lists for one card; SearchPhbVH turns each non-null list into child
 * rows, one per element.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.SearchTopFactory
import com.dalleza.haochang.app.main.bean.SearchTopGoods
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class SearchPhbVO:BaseVO() {
    var goods: MutableList<SearchTopGoods>? = null
    var factory: MutableList<SearchTopFactory>? = null
    var video: MutableList<VideoListBean>? = null
}
