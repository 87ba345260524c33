/*
 * Connects the video feed screen to the network layer: each public method starts one asynchronous
 * request on the shared ApiModel and passes the outcome to the MainVideoView given at
 * construction. Results arrive through BaseListener callbacks. On success, most methods hand the
 * whole BaseBean wrapper to the view method of the same name. On error, most show the message as a
 * toast, and the feed and tag calls also call onRefreshOrLoadMoreErr so the view can end its
 * refresh or load-more state. The presenter keeps no state besides the model and view, so
 * overlapping requests reach the view in whatever order they complete.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.bean.DiggBean
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.bean.VideoTagListBean
import com.dalleza.haochang.app.main.view.MainVideoView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.umeng.socialize.bean.SHARE_MEDIA

class MainVideoPresenter(val view: MainVideoView) {
    /**
     * One ApiModel per presenter, shared by every request this presenter sends.
     */
    private val model = ApiModel()
    fun broadcastList(service:Int) {
        // A null data field is replaced with an empty list, so the view always gets a non-null
        // list. Errors are only printed, and the view is not told.
        model.broadcastList(service,object : BaseListener<BaseBean<MutableList<BroadcastListBean>>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<BroadcastListBean>>) {
                view.broadcastList(response.data ?: mutableListOf())
            }

            // Each onProgress override in this class only delegates to the interface default, so
            // upload and download progress is not used here.
            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
    fun advertList() {
        model.advertList(object : BaseListener<BaseBean<AdvertListBean>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
            }

            override fun onRequestSuccess(response: BaseBean<AdvertListBean>) {
                // Unlike broadcastList, data is passed on without a fallback, so the view must
                // handle a null advert.
                view.advertList(response.data)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
     /**
      * On success, shows a fixed confirmation toast, then reports the object id back. The id is
      * taken from the request, not the response, and is 0 when object_id is null.
      */
     fun objectFeedBackCreate(request: ObjectFeedBackRequest) {
        model.objectFeedBackCreate(request, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.toastShortCenter("反馈成功")
                view.objectFeedBackCreate(request.object_id ?: 0)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
    /**
     * Fire-and-forget logging call: a success does nothing, and a failure is only printed, with no
     * toast.
     */
    fun videoLog(video_id:Int) {
        model.videoLog(video_id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
    /**
     * When size is omitted it is 10. The request goes to the videoListV11 endpoint, and the page
     * number is passed through unchanged.
     */
    fun videoList(page:Int,size:Int?=10) {
        model.videoListV11(page,size, object : BaseListener<BaseBean<MutableList<VideoListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<VideoListBean>>) {
                view.videoList(response)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
    fun videoSearch( keyWord: String,page: Int, size: Int=10) {
        // The leading argument is always the constant 1; only keyword, page and size vary per
        // call. Results go to view.videoSearch rather than videoList, so the view can handle
        // search pages separately.
        model.videoSearch(1, page, size,keyWord, object : BaseListener<BaseBean<MutableList<VideoListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<VideoListBean>>) {
                view.videoSearch(response)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
    /**
     * Shares the view.videoList callback with videoList, so the view sees both endpoints' pages
     * through the same method. Unlike videoList, size has no default here.
     */
    fun videoListNoToken(page:Int,size:Int ) {
        model.videoListNoToken(page,size, object : BaseListener<BaseBean<MutableList<VideoListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<VideoListBean>>) {
                view.videoList(response)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
    /**
     * Same error handling as the other feed calls, plus a log line of the message before the
     * toast.
     */
    fun videoFollow(page:Int,size:Int ) {
        model.videoFollow(page,size, object : BaseListener<BaseBean<MutableList<VideoListBean>>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<VideoListBean>>) {
                view.videoFollow(response)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
    /**
     * A failed tag load also triggers onRefreshOrLoadMoreErr, so a pending list refresh is ended
     * even though this call loads tags, not videos.
     */
    fun videoTagList() {
        model.videoTagList(object : BaseListener<BaseBean<MutableList<VideoTagListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<MutableList<VideoTagListBean>>) {
                view.videoTagList(response)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }

    /**
     * The followed user id is passed back with the response so the view can update the matching
     * entry. The loading indicator is hidden on both outcomes but is not shown here.
     */
    fun follow(followed_user_id: Int) {
        model.follow(followed_user_id, object : BaseListener<BaseBean<Int>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Int>) {
                view.hideLoading()
                view.follow(followed_user_id,response)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
    /**
     * The video id is returned with the DiggBean response so the view can find the item to update.
     * No loading indicator is used.
     */
    fun digg(video_id: Int) {
        model.digg(video_id, object : BaseListener<BaseBean<DiggBean>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<DiggBean>) {
                view.digg(video_id,response)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }

    /**
     * Only video_id is sent to the server. The id and share target type are just handed back to
     * view.videoShare on success. Loading is shown before the request and hidden on both success
     * and failure.
     */
    fun videoShare(id: Int, video_id: Int,type: SHARE_MEDIA) {
        view.showLoading()
        model.videoShare(video_id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.videoShare(id,video_id,type)
            }

            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }
        })
    }
}
