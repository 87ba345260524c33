/*
 * Sends create, update and delete requests for user addresses and business addresses through
 * ApiModel and reports the outcome to an EditAddressView. Every method takes the same path: show
 * loading, call the matching model method with a BaseListener<Any>, then hide loading in both
 * branches. On failure the throwable's message is toasted and logged, and the screen stays open
 * for another try. On success a fixed success toast is shown and the view is asked to finish its
 * activity. Every success branch ignores the response body.
 */
package com.dalleza.haochang.app.user.address.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.address.view.EditAddressView
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class EditAddressPresenter(val view: EditAddressView) {

    private val model: ApiModel

    init {
        model = ApiModel()
    }

    //新增地址
    fun userAddressCreate(name: String, mobile: String, province: String, city: String, district: String, address: String, address_ids: String, is_default: Int, tag: String? = null) {
        // Loading must be hidden in each callback branch, or the indicator would stay up after the
        // request ends.
        view.showLoading()
        model.userAddressCreate(name, mobile, province, city, district, address, address_ids, is_default, tag, object : BaseListener<Any> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: Any) {
                view.hideLoading()
                view.toastShortCenter("新建成功")
                view.finishActivity()
            }
        })
    }

    //修改地址
    fun userAddressUpdate(user_address_id: Int, name: String, mobile: String, province: String, city: String, district: String, address: String, address_ids: String, is_default: Int, tag: String? = null) {
        // user_address_id picks the record to change. The other fields follow it in the same order
        // as in creation, and tag is sent even when null.
        view.showLoading()
        model.userAddressUpdate(user_address_id, name, mobile, province, city, district, address, address_ids, is_default, tag, object : BaseListener<Any> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: Any) {
                view.hideLoading()
                view.toastShortCenter("修改成功")
                view.finishActivity()
            }
        })
    }

    //删除地址
    fun userAddressDelete(user_address_id: Int) {
        // Only the id is sent. Success closes the screen the same way a save does.
        view.showLoading()
        model.userAddressDelete(user_address_id, object : BaseListener<Any> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: Any) {
                view.hideLoading()
                view.toastShortCenter("删除成功")
                view.finishActivity()
            }
        })
    }

    //新增商家地址
    fun businessAddressCreate(contact_name: String? = null, area: String? = null, road: String? = null, mobile: String? = null, type: Int? = 3, postal_code: String? = "000000", is_default: Int? = 0) {
        // When a caller leaves these out, type is 3, postal_code is "000000" and is_default is 0.
        // contact_name, area, road and mobile stay null unless given.
        view.showLoading()
        // Arguments are positional in the model's order, which differs from this method's: type
        // comes first and postal_code comes before mobile. Reordering here would send values into
        // the wrong fields.
        model.businessAddressCreate(type, contact_name, area, road, postal_code, mobile, is_default, object : BaseListener<Any> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: Any) {
                view.hideLoading()
                view.toastShortCenter("新建成功")
                view.finishActivity()
            }
        })
    }

    //修改商家地址
    fun businessAddressUpdate(id: Int? = null, contact_name: String? = null, area: String? = null, road: String? = null, mobile: String? = null, type: Int? = 3, postal_code: String? = "000000", is_default: Int? = 0) {
        view.showLoading()
        // The order matches businessAddressCreate, with id inserted right after type. A null id is
        // passed on as is.
        model.businessAddressUpdate(type, id, contact_name, area, road, postal_code, mobile, is_default, object : BaseListener<Any> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: Any) {
                view.hideLoading()
                view.toastShortCenter("修改成功")
                view.finishActivity()
            }
        })
    }

    //删除商家地址
    fun businessAddressDelete(id: Int) {
        view.showLoading()
        // Unlike businessAddressUpdate, the id here is a non-null Int, so callers must already
        // have a record id.
        model.businessAddressDelete(id, object : BaseListener<Any> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: Any) {
                view.hideLoading()
                view.toastShortCenter("删除成功")
                view.finishActivity()
            }
        })
    }

}
