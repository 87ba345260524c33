/*
 * Sends the post-inquiry form, the parent-category request and the image upload to ApiModel, then
 * turns each callback into calls on ManuPostInquiryView. Every method shows the loading indicator
 * before its request, and both callbacks hide it again. Failures are logged and shown as a toast.
 * A successful create or modify closes the screen, and the category result is handed back to the
 * view as a list.
 */
package com.dalleza.haochang.app.manufacturer.manu.present

import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.app.manufacturer.manu.view.ManuPostInquiryView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class ManuPostInquiryPresenter(val view: ManuPostInquiryView) {
    /**
     * One ApiModel per presenter, and all four requests go through it.
     */
    private val model = ApiModel()
    //提交询盘
    fun enquiryCreate(category_id: Int,mobile:String,title:String,type:Int,quantity:Int,price:Float,lead_date:String,province_id:Int,city_id:Int,district_id:Int,need_invoice:Int,images:String?=null,detail:String?=null){
        // images and detail default to null, so callers may leave them out. The other arguments go
        // to ApiModel in the order they are declared here.
        view.showLoading()
        model.enquiryCreate(category_id,mobile,title,type,quantity,price,lead_date,province_id,city_id,district_id,need_invoice,images,detail,object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                // The exception message is shown to the user as it stands, so what the toast says
                // depends on what the request layer put into the Throwable.
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("提交成功")
                // The screen closes only on success, so after a failure the form stays open for
                // another try.
                view.finishActivity()
            }
        })
    }
    //修改询盘
    fun enquiryModify(category_id: Int,mobile:String,enquiry_id:Int,title:String,type:Int,quantity:Int,price:Float,lead_date:String,province_id:Int,city_id:Int,district_id:Int,need_invoice:Int,images:String?=null,detail:String?=null){
        view.showLoading()
        // Same flow as enquiryCreate, with enquiry_id passed after mobile. Success shows the same
        // toast and closes the screen.
        model.enquiryModify(category_id,mobile,enquiry_id,title,type,quantity,price,lead_date,province_id,city_id,district_id,need_invoice,images,detail,object : BaseListener<BaseBean<Any>> {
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
    //获取父级分类列表
    fun categoryParents(){
        view.showLoading()
        model.categoryParents(object : BaseListener<BaseBean<List<EnquiryBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<EnquiryBean>>) {
                view.hideLoading()
                // A null data field becomes an empty list, so the view always gets a non-null
                // list.
                view.categoryParents(response.data?: arrayListOf())
            }
        })
    }
    //图片上传接口
    fun toolUpload(file: String){
        view.showLoading()
        model.toolUpload(file,object :BaseListener<BaseBean<ToolUpLoadBean>>{
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                // Upload errors show a fixed message, not the exception text.
                view.toastShortCenter("图片上传失败，请重试")
            }

            override fun onRequestSuccess(response: BaseBean<ToolUpLoadBean>) {
                view.hideLoading()
                val data=response.data
            }
        })
    }
}
