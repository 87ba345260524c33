/*
 * Loads address lists for an AddressListView through ApiModel and passes each result back to the
 * view. Each method shows loading and starts one request. Both callback branches hide loading
 * first. On error the message is toasted and logged. User and business lists both arrive at the
 * same view method, userAddressList.
 */
package com.dalleza.haochang.app.user.address.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.app.user.address.view.AddressListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class AddressListPresenter(val view: AddressListView) {

    private val model: ApiModel

    init {
        model = ApiModel()
    }

    fun userAddressList() {
        view.showLoading()
        model.userAddressList(object : BaseListener<BaseBean<List<AddressListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<AddressListBean>>) {
                view.hideLoading()
                view.userAddressList(response.data)
            }
        })
    }

    /**
     * type defaults to 3 and is passed to the model unchanged; a caller may also pass null
     * explicitly.
     */
    fun businessAddressList(type: Int? = 3) {
        view.showLoading()
        model.businessAddressList(type, object : BaseListener<BaseBean<List<AddressListBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                // Unlike userAddressList, a failed business request still hands the view an empty
                // list, so whatever list it showed is replaced.
                view.userAddressList(ArrayList<AddressListBean>())
            }

            override fun onRequestSuccess(response: BaseBean<List<AddressListBean>>) {
                view.hideLoading()
                view.userAddressList(response.data)
            }
        })
    }

}
