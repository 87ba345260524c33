/*
 * Saves profile edits and loads a user's home data for a UserEditeInfoView, each call going
 * through ApiModel with a loading indicator that both callbacks clear.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.user.user.view.UserEditeInfoView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class UserEditeInfoPresenter(val view: UserEditeInfoView) {
    private val model: ApiModel = ApiModel()

   /**
    * nickname and summary default to null and are forwarded as given, while avatar is required.
    */
   fun userProfile(avatar:String,nickname:String?=null,summary :String?=null)
   {
       view.showLoading()
       model.userProfile(avatar,nickname,summary, object : BaseListener<BaseBean<Any>> {
           override fun onRequestError(t: Throwable) {
               view.hideLoading()
               LogUtil.e(t.message)
               view.toastShortCenter(t.message)
           }

           override fun onRequestSuccess(response: BaseBean<Any>) {
               view.hideLoading()
               view.toastShortCenter("保存成功")
               // The view receives the values that were sent, not data from the response, so it
               // reflects the edit only after the server accepts it.
               view.userProfile(avatar,nickname,summary)
           }
       })
   }

    /**
     * 获取主页信息
     */
   fun userHomeIndex(user_id: Int)
   {
       view.showLoading()
       model.userHomeIndex(user_id, object :BaseListener<BaseBean<HomeIndexBean>>{
           override fun onRequestError(t: Throwable) {
               view.hideLoading()
               LogUtil.e(t.message)
               view.toastShortCenter(t.message)
           }

           override fun onRequestSuccess(response: BaseBean<HomeIndexBean>) {
               view.hideLoading()
               // data may be null and is passed on unchecked.
               view.userHomeIndex(response.data)
           }
       })
   }
}
