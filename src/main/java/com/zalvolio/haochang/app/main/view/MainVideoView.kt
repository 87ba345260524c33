/*
 * Callbacks for a video screen. Only videoList must be implemented; the other five have empty
 * default bodies, so a view overrides just those it uses. digg and follow also receive the video
 * or user id they acted on, so the view can match a response to its item.
 */
package com.zalvolio.haochang.app.main.view

import com.umeng.socialize.bean.SHARE_MEDIA
import com.zalvolio.haochang.app.main.bean.DiggBean
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.main.bean.VideoTagListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface MainVideoView : BaseView {

    fun videoList(response: BaseBean<List<VideoLisdBean>>)

    /**
     * 视频标签列表
     */
    fun videoTagList(response: BaseBean<List<VideoTagListBean>>){}

    fun videoShare(id: Int, video_id: Int, type: SHARE_MEDIA) {}

    fun videoFollow(response: BaseBean<List<VideoLisdBean>>) {}

    fun digg(video_id: Int, response: BaseBean<DiggBean>) {}

    fun follow(followed_user_id: Int, response: BaseBean<Int>) {}
}
