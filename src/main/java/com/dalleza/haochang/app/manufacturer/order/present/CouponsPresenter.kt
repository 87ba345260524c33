/*
 * Loads coupon data through two independent requests: the user's coupons for a type code, and the
 * coupons available for a CouponAvailableRequest. Both follow the same path. They show loading,
 * call ApiModel and hide loading on either outcome. On success they pass non-null data to the
 * matching view method; on failure they show a toast and log the error message.
 */
package com.dalleza.haochang.app.manufacturer.order.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.order.bean.AvailableCouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.request.CouponAvailableRequest
import com.dalleza.haochang.app.manufacturer.order.view.CouponsView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class CouponsPresenter(val view: CouponsView) {

    private val model = ApiModel()

    fun couponUsers(type: Int) {
        view.showLoading()
        model.couponUsers(type, object : BaseListener<BaseBean<List<CouponBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<CouponBean>>) {
                view.hideLoading()
                // A null list skips view.couponUsers. An empty list is still passed on.
                response.data?.let {
                    view.couponUsers(it)
                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

    fun couponAvailable(req: CouponAvailableRequest) {
        view.showLoading()
        model.couponAvailable(req, object : BaseListener<BaseBean<AvailableCouponBean>> {
            override fun onRequestSuccess(response: BaseBean<AvailableCouponBean>) {
                view.hideLoading()
                // A null AvailableCouponBean ends the call without a couponAvailable callback.
                response.data?.let {
                    view.couponAvailable(it)
                }
            }

            override fun onRequestError(t: Throwable) {
                // The loader is hidden first on both paths, so it does not stay visible after a
                // failed request.
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }
        })
    }

}
