/*
 * Requests the factory home data through ApiModel and hands it to a MineHomeFactoryView, wrapping
 * the request in a loading indicator that each callback clears first.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.app.user.user.view.MineHomeFactoryView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class MineHomeFactoryPresenter(val view: MineHomeFactoryView) {
    private val model: ApiModel = ApiModel()

  fun businessFactoryIndex()
  {
      view.showLoading()
      model.businessFactoryIndex(object : BaseListener<BaseBean<FactoryHomeBean>> {
          override fun onRequestSuccess(response: BaseBean<FactoryHomeBean>) {
              view.hideLoading()
              // When data is null the view is not called, so the screen keeps whatever it showed
              // before and only the loading indicator is cleared.
              response.data?.let { view.businessFactoryIndex(it) }
          }

          override fun onRequestError(t: Throwable) {
              view.hideLoading()
              LogUtil.e(t.message)
              view.toastShortCenter(t.message)
          }
      })
  }
}
