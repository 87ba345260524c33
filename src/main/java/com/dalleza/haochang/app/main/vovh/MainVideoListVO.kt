/*
 * List item model carrying one VideoListBean for MainVideoListVH to display.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class MainVideoListVO : BaseVO() {
    var bean: VideoListBean? = null

}
