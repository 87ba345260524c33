/*
 * Sends inquiry create, inquiry modify and image upload requests from the post-inquiry screen to
 * ApiModel, and reports each result back through the view. Every call shows the loading indicator
 * before the request and hides it in both the success and the error callback, so each request
 * pairs one showLoading with one hideLoading. When create or modify succeeds, the view shows a
 * success toast and closes itself. When any request fails, the throwable message is logged first
 * and a toast follows.
 */
package com.zalvolio.haochang.app.manufacturer.manu.present

import com.zalvolio.haochang.app.general.bean.ToolUpLoadBean
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuPostInquiryView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class ManuPostInquiryPresenter (val view: ManuPostInquiryView) {

    private val model: ApiModel = ApiModel()

    /**
     * images and detail default to null, so callers may leave them out, and they are passed to the
     * model as given.
     */
    fun enquiryCreate(title:String, type:Int, quantity:Int, price:Float, lead_date:String,
                          province_id:Int, city_id:Int, district_id:Int, need_invoice:Int, images:String?=null, detail:String?=null){
        view.showLoading()
        model.enquiryCreate(title,type,quantity,price,lead_date,province_id,city_id,district_id,
            need_invoice,images,detail, object : BaseListener<BaseBean<Any>> {
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    LogUtil.e(t.message)
                    view.toastShortCenter(t.message)
                }

                override fun onRequestSuccess(response: BaseBean<Any>) {
                    view.hideLoading()
                    view.toastShortCenter("提交成功")
                    view.finishActivity()
                }
            })
    }

    /**
     * Follows the same flow as enquiryCreate, with enquiry_id added in front to pick the inquiry
     * to change.
     */
    fun enquiryModify(enquiry_id:Int, title:String, type:Int, quantity:Int, price:Float, lead_date:String,
                      province_id:Int, city_id:Int, district_id:Int, need_invoice:Int, images:String?=null, detail:String?=null){
        view.showLoading()
        model.enquiryModify(enquiry_id,title,type,quantity,price,lead_date,province_id,city_id,district_id,
            need_invoice,images,detail, object : BaseListener<BaseBean<Any>> {
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    LogUtil.e(t.message)
                    view.toastShortCenter(t.message)
                }

                override fun onRequestSuccess(response: BaseBean<Any>) {
                    view.hideLoading()
                    view.toastShortCenter("提交成功")
                    view.finishActivity()
                }
            })
    }

    /**
     * On failure this shows a fixed retry message instead of the throwable text, while the log
     * still records t.message.
     */
    fun toolUpload(file:String) {
        view.showLoading()
        model.toolUpload(file, object : BaseListener<BaseBean<ToolUpLoadBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter("图片上传失败，请重试")
            }

            override fun onRequestSuccess(response: BaseBean<ToolUpLoadBean>) {
                view.hideLoading()
                val data = response.data
            }
        })
    }
}
