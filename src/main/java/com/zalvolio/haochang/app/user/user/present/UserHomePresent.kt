/*
 * Presenter for a user's home page. Each public method makes one ApiModel request and passes an
 * anonymous BaseListener that sends the result back to the UserHomeView given at construction.
 * Errors are logged and shown as a centred toast, and the paged list calls also end the view's
 * refresh or load-more state. Only authenticationGet, videDelete and videoSetTop call showLoading
 * before their request, while userHomeIndex and follow call only hideLoading in their callbacks.
 * Results reach the view unwrapped, as the whole BaseBean, or not at all, in which case the
 * request's own id is passed back instead.
 */
package com.zalvolio.haochang.app.user.user.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.user.user.bean.AuthenticationBean
import com.zalvolio.haochang.app.user.user.view.UserHomeView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class UserHomePresent(val view: UserHomeView){
    /**
     * Every request in this class goes through this one ApiModel instance.
     */
    private val model = ApiModel()
    /**
     * 个人主页首页数据
     * @param user_id Int
     */
    fun userHomeIndex(user_id: Int){
        // response.data goes straight to the view, so a null data field reaches userHomeIndex as
        // null rather than being filtered here.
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
     * 用户主页卖品列表
     */
    fun userGoodsList(user_id:Int,page:Int,size:Int){
        model.userGoodsList(user_id,page,size,object :BaseListener<BaseBean<List<GoodsBean>>>{
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                // This is the same view call used for a null list on success, so both outcomes end
                // the pending page request the same way.
                view.onRefreshOrLoadMoreErr()
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                // When data is null the view's refresh or load-more state is ended as on failure.
                val data = response.data
                if (data != null) view.userGoodsList(data) else view.onRefreshOrLoadMoreErr()
            }

        })
    }
    /**
     * 认证信息查询
     */
    fun authenticationGet(){
        // The loading indicator shown here is hidden in both callbacks, so each call pairs one
        // show with one hide.
        view.showLoading()
        model.authenticationGet(object :BaseListener<BaseBean<AuthenticationBean>>{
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
     * 关注或取消
     */
    fun follow(followed_user_id:Int){
        model.follow(followed_user_id,object :BaseListener<BaseBean<Int>>{
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            // The Int in the response is never read; the view is only told that the follow or
            // unfollow went through.
            override fun onRequestSuccess(response: BaseBean<Int>) {
                view.hideLoading()
                view.follow()
            }

        })
    }

    /**
     *用户视频列表
     */
    fun videoListOfUser(user_id:Int,page:Int,size:Int){
        model.videoListOfUser(user_id,page,size,object :BaseListener<BaseBean<List<VideoLisdBean>>>{
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<VideoLisdBean>>) {
                // Unlike userGoodsList, the whole BaseBean is forwarded and its data is not
                // null-checked here.
                view.videoListOfUser(response)
            }

        })
    }

    /**
     *点赞视频列表
     */
    fun videoDigg(user_id:Int){
        // This request takes no page or size, yet a failure still ends the view's refresh or
        // load-more state like the paged lists.
        model.videoDigg(user_id,object :BaseListener<BaseBean<List<VideoLisdBean>>>{
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<VideoLisdBean>>) {
                view.videoDigg(response)
            }

        })
    }
    /**
     *删除视频
     */
    fun videDelete(video_id:Int){
        view.showLoading()
        model.videDelete(video_id,object :BaseListener<BaseBean<Any>>{
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // The view gets back the video_id that was sent, not anything from the response,
                // and this is the only identifier it receives.
                view.videDelete(video_id)
            }

        })
    }
    /**
     *设置视频置顶
     */
    fun videoSetTop(video_id:Int){
        view.showLoading()
        model.videoSetTop(video_id,object :BaseListener<BaseBean<Any>>{
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // This follows the same pattern as videDelete: success forwards the id that was
                // sent, and the response body is ignored.
                view.videoSetTop(video_id)
            }

        })
    }
}
