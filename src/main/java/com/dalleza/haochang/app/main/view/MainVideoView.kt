/*
 * Callbacks shared by video screens for lists, tags, broadcasts, adverts, follows, searches, digg,
 * feedback and sharing. Every method has an empty default body, so each screen overrides only what
 * it uses.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.bean.DiggBean
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.bean.VideoTagListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView
import com.umeng.socialize.bean.SHARE_MEDIA

interface MainVideoView : BaseView {
    fun videoList(response: BaseBean<List<VideoListBean>>) {}
    fun videoTagList(response: BaseBean<List<VideoTagListBean>>) {}
    fun broadcastList(list: List<BroadcastListBean>) {}
    fun advertList(bean: AdvertListBean) {}
    fun videoFollow(response: BaseBean<List<VideoListBean>>) {}
    fun videoSearch(response: BaseBean<List<VideoListBean>>) {}

    /**
     * Receives the video id along with the response so the implementer can tell which item the
     * result belongs to.
     */
    fun digg(video_id: Int, response: BaseBean<DiggBean>) {}

    /**
     * Like digg, it passes the target id with the response so the matching item can be updated.
     */
    fun follow(followed_user_id: Int, response: BaseBean<Int>) {}

    fun objectFeedBackCreate(object_id: Int) {}
    /**
     * type is the Umeng share platform that was chosen.
     */
    fun videoShare(id: Int, video_id: Int, type: SHARE_MEDIA) {}
}
