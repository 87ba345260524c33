/*
 * Drives a fans and follows list screen: two paged fetches, one for a fans list and one for a
 * follow list, plus a follow action on another user. Each page arrives as one FollowFansListBean,
 * and only its data part, which may be null, reaches the view.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.FollowFansListBean
import com.dalleza.haochang.app.user.user.view.FollowFansListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class FollowFansListPresenter(val view: FollowFansListView) {

    private val model = ApiModel()

    /**
     * size defaults to 10 but may be passed as null, which is forwarded unchanged.
     */
    fun fansList(page: Int, size: Int? = 10) {
        model.fansList(page, size, object : BaseListener<BaseBean<FollowFansListBean>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<FollowFansListBean>) {
                view.fansList(response.data)
            }

        })
    }

    fun followList(page: Int, size: Int? = 10) {
        model.followList(page, size, object : BaseListener<BaseBean<FollowFansListBean>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<FollowFansListBean>) {
                view.followList(response.data)
            }

        })
    }

    /**
     * The Int in the server reply is ignored; the view gets back the followed_user_id it was
     * called with. The loading indicator is hidden on both paths but not shown here.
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
                view.follow(followed_user_id)
            }

        })
    }
}
