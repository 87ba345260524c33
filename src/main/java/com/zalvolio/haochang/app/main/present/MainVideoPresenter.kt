/*
 * Connects MainVideoView to ApiModel for video feeds, followed-user videos, video tags, following
 * users, likes and share reporting. Each method starts one request and sends the result to the
 * matching view callback. videoList and videoListNoToken both deliver to view.videoList, so the
 * view cannot tell which one answered. Feed, follow-feed and tag failures show a toast and call
 * onRefreshOrLoadMoreErr. Follow, digg and share failures hide the loading indicator and show a
 * toast.
 */
package com.zalvolio.haochang.app.main.present

import com.umeng.socialize.bean.SHARE_MEDIA
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.bean.DiggBean
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.main.bean.VideoTagListBean
import com.zalvolio.haochang.app.main.view.MainVideoView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class MainVideoPresenter(val view: MainVideoView) {

    private val model = ApiModel()

    /**
     * Calls the V11 list endpoint; size defaults to 10 when not given.
     */
    fun videoList(page: Int, size: Int? = 10) {
        model.videoListV11(page, size,
            object : BaseListener<BaseBean<List<VideoLisdBean>>> {
                override fun onProgress(current: Long, total: Long) {
                    super.onProgress(current, total)
                }
                override fun onRequestError(t: Throwable) {
                    view.toastShortCenter(t.message)
                    view.onRefreshOrLoadMoreErr()
                }
                override fun onRequestSuccess(response: BaseBean<List<VideoLisdBean>>) {
                    view.videoList(response)
                }
            })
    }

    /**
     * Same delivery and error handling as videoList, but calls the no-token endpoint and has no
     * default size.
     */
    fun videoListNoToken(page: Int, size: Int) {
        model.videoListNoToken(page, size, object :
            BaseListener<BaseBean<List<VideoLisdBean>>> {
            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }

            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<VideoLisdBean>>) {
                view.videoList(response)
            }
        })
    }

    fun videoFollow(page: Int, size: Int) {
        model.videoFollow(page, size,
            object :
                BaseListener<BaseBean<List<VideoLisdBean>>> {
                override fun onProgress(current: Long, total: Long) {
                    super.onProgress(current, total)
                }

                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.message)
                    view.toastShortCenter(t.message)
                    view.onRefreshOrLoadMoreErr()
                }

                override fun onRequestSuccess(response: BaseBean<List<VideoLisdBean>>) {
                    view.videoFollow(response)
                }
            })
    }

    fun videoTagList() {
        model.videoTagList(object :
            BaseListener<BaseBean<List<VideoTagListBean>>> {
            override fun onProgress(current: Long, total: Long) {
                super.onProgress(current, total)
            }

            // A tag-list failure also calls onRefreshOrLoadMoreErr, so a view sharing one refresh
            // state with its feed resets that state here as well.
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<VideoTagListBean>>) {
                view.videoTagList(response)
            }
        })
    }


    /**
     * followed_user_id is passed back with the response so the view can tell which user the result
     * belongs to.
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
                view.follow(followed_user_id, response)
            }

        })
    }

    /**
     * The video_id is handed back with the result so the view can update the matching item.
     */
    fun digg(video_id: Int) {
        model.digg(video_id, object : BaseListener<BaseBean<DiggBean>> {

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<DiggBean>) {
                view.hideLoading()
                view.digg(video_id, response)
            }

        })
    }

    /**
     * Only video_id goes to the server; id and the SHARE_MEDIA target are passed back to
     * view.videoShare after the request succeeds.
     */
    fun videoShare(id: Int, video_id: Int, type: SHARE_MEDIA) {
        view.showLoading()
        model.videoShare(video_id, object : BaseListener<BaseBean<Any>> {

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.videoShare(id, video_id, type)
            }

        })
    }
}
