/*
 * Drives the authentication form: sending the SMS code, looking up an inviter by invite code, and
 * creating or updating an authentication record. Each method shows loading, calls the matching
 * ApiModel request and hides loading on both success and error. Errors appear as a centered toast
 * with the exception message. Successful results go to the AuthenticateView method of the same
 * name, except when the response carries no data.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.UserByIviteCodeBean
import com.dalleza.haochang.app.user.user.view.AuthenticateView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class AuthenticatePresenter(val view: AuthenticateView) {

    private val model = ApiModel()

    //发送验证码
    fun smsSend(mobile: String) {
        view.showLoading()
        model.smsSend(mobile, 2, object : BaseListener<BaseBean<List<Int>>> {
            override fun onRequestSuccess(response: BaseBean<List<Int>>) {
                view.hideLoading()
                view.toastShortCenter("发送验证码成功")
                // The returned list is not used; the view gets an empty string only as a signal
                // that sending succeeded.
                view.smsSend("")
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }
        })
    }

    //认证创建
    fun authenticationCreate(
        factory_name: String,
        contacter: String,
        mobile: String,
        code: String,
        id_card: String,
        license: String,
        commitment: String,
        invite_code: String? = null
    ) {
        // invite_code defaults to null, so callers without an inviter can leave it out; it is
        // passed to the model unchanged.
        view.showLoading()
        model.authenticationCreate(
            factory_name,
            contacter,
            mobile,
            code,
            id_card,
            license,
            commitment,
            invite_code,
            object : BaseListener<BaseBean<AuthenticationBean>> {
                override fun onRequestSuccess(response: BaseBean<AuthenticationBean>) {
                    view.hideLoading()
                    response.data?.let {
                        view.authenticationCreate(it)
                    }
                }

                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    view.toastShortCenter(t.message)
                }
            })
    }

    //根据邀请码获取用户
    fun getUserByIviteCode(
        invite_code: String
    ) {
        view.showLoading()
        model.getUserByIviteCode(invite_code, object : BaseListener<BaseBean<UserByIviteCodeBean>> {
            override fun onRequestSuccess(response: BaseBean<UserByIviteCodeBean>) {
                view.hideLoading()

                // With no data the view is not called, so it keeps whatever inviter it showed
                // before.
                response.data?.let {
                    view.getUserByIviteCode(it)
                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                // On failure the view receives null, so it can clear any inviter shown for an
                // earlier code.
                view.getUserByIviteCode(null)
            }
        })
    }

    //更新认证信息
    fun authenticationUpdate(
        authentication_id: Int,
        factory_name: String,
        contacter: String,
        mobile: String,
        code: String,
        id_card: String,
        license: String,
        commitment: String
    ) {
        // Takes the same fields as creation plus the id of the record to change, but no invite
        // code.
        view.showLoading()
        model.authenticationUpdate(
            authentication_id,
            factory_name,
            contacter,
            mobile,
            code,
            id_card,
            license,
            commitment,
            object : BaseListener<BaseBean<AuthenticationBean>> {
                override fun onRequestSuccess(response: BaseBean<AuthenticationBean>) {
                    view.hideLoading()
                    response.data?.let {
                        view.authenticationUpdate(it)
                    }
                }

                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    view.toastShortCenter(t.message)
                }
            })
    }


}
