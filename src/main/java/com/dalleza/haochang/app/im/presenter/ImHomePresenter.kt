/*
 * Sends the IM home screen's four requests through ApiModel and hands each result to ImHomeView.
 * Failures are handled per call: chatMessageChatList and getImFaq only show a toast, setReaded
 * shows a toast and logs, and getDesign only prints the stack trace, so the user sees nothing when
 * it fails. The view receives response.data, except from setReaded, whose response body is
 * ignored.
 */
package com.dalleza.haochang.app.im.presenter

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.im.bean.ImFaqBean
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.app.im.view.ImHomeView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dh.zxinglibrary.camera.cameralibrary.util.LogUtil

class ImHomePresenter(val view: ImHomeView) {
    private val model: ApiModel = ApiModel()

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
     * menu_id is passed to the model unchanged, and the result goes to view.getImFaq.
     */
    fun getImFaq(menu_id: Int) {
        model.getImFaq(menu_id, object : BaseListener<BaseBean<ImFaqBean>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<ImFaqBean>) {
                view.getImFaq(response.data)
            }

        })
    }

    fun setReaded() {
        model.setReaded(object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            // Any successful reply counts; its data is not read, and the view is only told that
            // the call succeeded.
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.setReaded()
            }

        })
    }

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
}
