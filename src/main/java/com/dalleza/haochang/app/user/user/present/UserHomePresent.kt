/*
 * Drives the user home screen: each public method sends one ApiModel request and routes its
 * BaseListener callbacks to UserHomeView. Failures are mostly logged and shown as a toast with the
 * throwable's message. Successes either unwrap BaseBean.data or hand the whole bean to the view. A
 * few methods call showLoading before the request and hideLoading in both callbacks. Others only
 * hide it, and some never touch it. The only state shared across calls is the view and one
 * ApiModel, so the methods can be called in any order and their results arrive independently.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.app.main.bean.AdvertBean
import com.dalleza.haochang.app.main.bean.AdvertUserBean
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.app.user.user.view.UserHomeView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBeanType

/**
 * Holds the UserHomeView that every callback writes to, plus one ApiModel per presenter instance;
 * nothing else is kept between requests.
 */
class UserHomePresent(val view: UserHomeView) {
    private val model = ApiModel()

    /**
     * A failure only prints the stack trace, with no toast and no view call. A success forwards
     * data without a null check.
     */
    fun getDesign() {
        model.getDesign(object : BaseListener<BaseBean<DesignBean>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
            }

            override fun onRequestSuccess(response: BaseBean<DesignBean>) {
                view.getDesign(response.data)
            }
        })
    }

    fun chatMessageChatList() {
        model.chatMessageChatList(object : BaseListener<BaseBean<ImHomeBean>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<ImHomeBean>) {
                view.chatMessageChatList(response.data)
            }
        })
    }

    /**
     * Calls hideLoading in both outcomes even though this method never calls showLoading. Success
     * passes data without a null check.
     */
    fun userHomeIndex(user_id: Int) {
        model.userHomeIndex(user_id, object : BaseListener<BaseBean<HomeIndexBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<HomeIndexBean>) {
                view.hideLoading()
                view.userHomeIndex(response.data)
            }
        })
    }

    /**
     * Unlike most methods here, a success passes the whole BaseBean rather than its data, so the
     * view reads the payload itself.
     */
    fun advertUser() {
        model.advertUser(object : BaseListener<BaseBean<AdvertUserBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                com.dh.zxinglibrary.camera.cameralibrary.util.LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<AdvertUserBean>) {
                view.hideLoading()
                view.advertUser(response)
            }
        })
    }

    /**
     * showLoading here is paired with hideLoading in both callbacks. A success with null data
     * still hides loading, but calls nothing else on the view.
     */
    fun walletUser() {
        view.showLoading()
        model.walletUser(object : BaseListener<BaseBean<Wallet>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Wallet>) {
                view.hideLoading()
                response.data?.let { view.walletUser(it) }
            }
        })
    }

    /**
     * The response body is ignored; a success only shows a fixed toast. A failure prints the stack
     * trace and toasts the error message.
     */
    fun objectFeedBackCreate(request: ObjectFeedBackRequest) {
        model.objectFeedBackCreate(request, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.toastShortCenter("反馈成功")
            }
        })
    }

    /**
     * Leaves the loading indicator alone. A success with null data is dropped without any message
     * to the user.
     */
    fun businessFactoryIndex() {
        model.businessFactoryIndex(object : BaseListener<BaseBean<FactoryHomeBean>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<FactoryHomeBean>) {
                response.data?.let { view.businessFactoryIndex(it) }
            }
        })
    }

    /**
     * A failure also reports onRefreshOrLoadMoreErr for the paged list, and so does a success with
     * null data.
     */
    fun userGoodsList(user_id: Int, page: Int, size: Int) {
        // page and size pass straight through. Only null data is routed to onRefreshOrLoadMoreErr:
        // an empty list, for example on a page past the end, still reaches view.userGoodsList.
        model.userGoodsList(user_id, page, size, object : BaseListener<BaseBean<List<GoodsBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                val data = response.data
                if (data != null) view.userGoodsList(data) else view.onRefreshOrLoadMoreErr()
            }
        })
    }

    /**
     * Paired showLoading and hideLoading, as in walletUser. data is forwarded without a null
     * check.
     */
    fun authenticationGet() {
        view.showLoading()
        model.authenticationGet(object : BaseListener<BaseBean<AuthenticationBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<AuthenticationBean>) {
                view.hideLoading()
                view.authenticationGet(response.data)
            }
        })
    }

    /**
     * The Int in the response is ignored. view.follow() takes no argument, so the view learns only
     * that the call succeeded.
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
                view.follow()
            }
        })
    }

    /**
     * A success passes the whole BaseBean to the view. A failure also calls
     * onRefreshOrLoadMoreErr, like the other list loaders.
     */
    fun videoListOfUser(user_id: Int, page: Int, size: Int) {
        model.videoListOfUser(user_id, page, size, object :
                BaseListener<BaseBean<List<VideoListBean>>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<VideoListBean>>) {
                view.videoListOfUser(response)
            }
        })
    }

    /**
     * Handled like videoListOfUser, but sends only user_id with no paging arguments. A success
     * passes the whole BaseBean; a failure calls onRefreshOrLoadMoreErr.
     */
    fun videoDigg(user_id: Int) {
        model.videoDigg(user_id, object : BaseListener<BaseBean<List<VideoListBean>>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<VideoListBean>>) {
                view.videoDigg(response)
            }
        })
    }

    /**
     * On success the requested video_id is echoed back instead of reading the response. For
     * example, videDelete(42) ends in view.videDelete(42), which tells the view which item was
     * affected.
     */
    fun videDelete(video_id: Int) {
        view.showLoading()
        model.videDelete(video_id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.videDelete(video_id)
            }

        })
    }

    /**
     * Same pattern as videDelete: paired loading calls, and the requested video_id is echoed back
     * on success.
     */
    fun videoSetTop(video_id: Int) {
        view.showLoading()
        model.videoSetTop(video_id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.videoSetTop(video_id)
            }

        })
    }


    /**
     * Turns each AdvertBean into one IMAGE-type WBannerBean, keeping input order. link_detail
     * becomes url, source_value becomes imgUrl, and scene is copied. An empty list returns an
     * empty list.
     */
    fun formatWBannerData(list: List<AdvertBean>): List<WBannerBean> {
        val banners = mutableListOf<WBannerBean>()
        // The result of map is discarded; the loop only adds to banners.
        list.map {
            val bean = WBannerBean().apply {
                type = WBannerBeanType.IMAGE
                url = it.link_detail
                imgUrl = it.source_value
                scene = it.scene
            }
            banners.add(bean)
        }
        return banners
    }


}
