/*
 * Backs a profile-completion screen: it loads job types, looks up the user behind an invite code,
 * and submits the chosen job type with an optional code. Every call shows the loading indicator
 * and hides it first in both callbacks.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.general.event.CommenEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.JobTypeBean
import com.dalleza.haochang.app.user.user.bean.UserByIviteCodeBean
import com.dalleza.haochang.app.user.user.view.CompleteUserInfoView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class CompleteUserInfoPresenter(val view: CompleteUserInfoView) {

    private val model = ApiModel()

    fun jobType() {
        view.showLoading()
        model.jobType(object : BaseListener<BaseBean<List<JobTypeBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<JobTypeBean>>) {
                view.hideLoading()
                // A success with null data only hides the loading indicator; the view is not
                // called.
                response.data?.let { view.jobType(it) }
            }

        })
    }


    fun getUserByIviteCode(invite_code: String) {
        view.showLoading()
        model.getUserByIviteCode(invite_code, object : BaseListener<BaseBean<UserByIviteCodeBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                // Errors hand the view null, while a success with null data does not call it at
                // all.
                view.getUserByIviteCode(null)
            }

            override fun onRequestSuccess(response: BaseBean<UserByIviteCodeBean>) {
                view.hideLoading()
                response.data?.let { view.getUserByIviteCode(it) }
            }

        })
    }

    fun property(job_type: Int, invite_code: String?) {
        // Builds the JSON body by hand: job_type is an Int and goes in bare, and the invite code
        // is escaped and wrapped in quotes by JSONObject.quote. For job_type 2 and a null or empty
        // code the body is {"job_type":2}; with code AB1 it is {"job_type":2,"invite_code":"AB1"}.
        val property = if (invite_code.isNullOrEmpty()) {
            "{\"job_type\":$job_type}"
        } else {
            "{\"job_type\":$job_type,\"invite_code\":${JSONObject.quote(invite_code)}}"
        }
        view.showLoading()
        model.property(property, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("设置成功")
                EventBus.getDefault().post(CommenEvent("刷新任务列表"))
                view.finishActivity()
            }

        })
    }
}
