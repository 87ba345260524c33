/*
 * Issues the main screen's requests through one ApiModel and forwards each result to a MainView
 * callback. Error handling differs from call to call. areaJson, updateLog and getDesign only log
 * or print failures. versionCheck and chatMessageChatList only show a toast, while updateProperty
 * and advertUser both log and show a toast. advertUser hides a loading indicator in both callbacks
 * without showing one itself.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.app.main.bean.AdvertUserBean
import com.dalleza.haochang.app.main.bean.AreaJsonBean
import com.dalleza.haochang.app.main.view.MainView
import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

//首页presenter
class MainPresenter (val view: MainView) {

    private val model = ApiModel()

    /**
     * All parameters default to null, so callers can pass only the fields they set, by name. They
     * are forwarded to the model in the declared order, with the listener last. On success the
     * response body is ignored and the view is only told that the update finished.
     */
    fun updateProperty(last_device_id: String?=null,last_device_model:String?=null,last_device_brand:String?=null,identity:Int?=null,
                       company_name: String?=null,contacter: String?=null,contact_number:String?=null,invite_code:String?=null,
                         accept_recommend:Int?=null) {
        model.updateProperty(last_device_id,last_device_model,last_device_brand,identity,company_name,contacter,contact_number,invite_code,accept_recommend,object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.updateProperty()
            }
        })
    }

    fun areaJson() {
        model.areaJson(object : BaseListener<BaseBean<AreaJsonBean>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<AreaJsonBean>) {
                view.areaJson(response.data)
            }
        })
    }

    fun versionCheck(version: String) {
        model.versionCheck(version,object : BaseListener<BaseBean<VersionCheckBean>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<VersionCheckBean>) {
                view.versionCheck(response.data)
            }
        })
    }

    /**
     * Success only writes a debug log with the advert id, and failure only logs the message; the
     * view is not notified in either case.
     */
    fun updateLog(advert_id: Int) {
        model.updateLog(advert_id,object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                LogUtil.d("提交浏览记录 advert_id = $advert_id")
            }
        })
    }

    fun advertUser() {
        model.advertUser(object : BaseListener<BaseBean<AdvertUserBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<AdvertUserBean>) {
                view.hideLoading()
                // Unlike the other calls here, the whole BaseBean is passed to the view, not just
                // its data.
                view.advertUser(response)
            }
        })
    }

    fun chatMessageChatList() {
        // The data type is declared nullable, so the view may receive null.
        model.chatMessageChatList(object : BaseListener<BaseBean<ImHomeBean?>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<ImHomeBean?>) {
                view.chatMessageChatList(response.data)
            }
        })
    }

    fun getDesign(){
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
