/*
 * Holds one ranked entry; SearchPhbVH sets exactly one of the three fields, and SearchPhbChildVH
 * reads whichever is non-null.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.SearchTopFactory
import com.dalleza.haochang.app.main.bean.SearchTopGoods
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class SearchPhbChildVO:BaseVO() {
    var goods: SearchTopGoods? = null
    var factory: SearchTopFactory? = null
    var video: VideoListBean? = null
}
