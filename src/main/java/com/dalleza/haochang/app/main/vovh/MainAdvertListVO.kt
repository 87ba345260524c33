/*
 * Holds the VideoListBean whose advert MainAdvertListVH shows.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.VideoListBean

class MainAdvertListVO {
    val bean: VideoListBean? = null
}
