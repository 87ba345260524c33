/*
 * Relays pet-listing actions from a PetView to a single ApiModel and sends each asynchronous
 * result back to that view. Every request method passes an anonymous BaseListener. On error, the
 * listener prints the stack trace, shows the message as a toast and logs it. On success, it either
 * hands the response data to the matching view method or shows a toast and closes the screen.
 * Separately, formatData turns a PetBean list into recycler rows, picking a view-object class per
 * bean. It uses formatPetBaseVO to copy the fields that every row shares.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.PetBean
import com.dalleza.haochang.app.main.bean.PetCategoryBean
import com.dalleza.haochang.app.main.bean.PetCreateRequest
import com.dalleza.haochang.app.main.view.PetView
import com.dalleza.haochang.app.main.vovh.PetBaseVO
import com.dalleza.haochang.app.main.vovh.PetImgVO1
import com.dalleza.haochang.app.main.vovh.PetImgVO2
import com.dalleza.haochang.app.main.vovh.PetVideoVO
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.myrecyclerview.adapter.DataSet

class PetPresenter(val view: PetView) {

    /**
     * One ApiModel is created per presenter and reused for every request it sends.
     */
    private val model = ApiModel()


    fun preSendIdentity(user_name: String, cert_no: String) {
        model.preSendIdentity(user_name, cert_no, object : BaseListener<BaseBean<String>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<String>) {
                // The response data is forwarded as received, with no null fallback, unlike
                // petList.
                view.preSendIdentity(response.data)

            }

        })
    }

    fun verifyIdentity(code: String) {

        model.verifyIdentity(code, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                // The toast comes before the view callback, and the response body itself is
                // ignored.
                view.toastShortCenter("身份信息审核通过")
                view.verifyIdentity()

            }

        })
    }

    fun petCreate(request: PetCreateRequest) {

        model.petCreate(request, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                // Create, update and delete all close the activity only on success; on error it
                // stays open after the toast.
                view.toastShortCenter("信息已发布，等待平台\n审核")
                view.finishActivity()

            }

        })
    }

    fun petUpdate(request: PetCreateRequest) {
        model.petUpdate(request, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.toastShortCenter("信息已修改，等待平台\n审核")
                view.finishActivity()

            }

        })
    }

    fun petDelete(id: Int) {
        model.petDelete(id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.toastShortCenter("删除成功")
                view.finishActivity()

            }

        })
    }

    /**
     * The user_id defaults to null and is passed to the model unchanged.
     */
    fun petList(page: Int, size: Int, user_id: Int? = null) {
        model.petList(page, size, user_id, object : BaseListener<BaseBean<List<PetBean>>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
                // This is the only method here whose error path also calls onRefreshOrLoadMoreErr,
                // so a list in refresh or load-more state gets told the request failed.
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<PetBean>>) {
                // A null data field becomes an empty list, so the view always receives a non-null
                // list, for example when a page past the end returns nothing.
                view.petList(response.data ?: ArrayList<PetBean>())
            }

        })
    }

    fun petGet(id: Int) {
        model.petGet(id, object : BaseListener<BaseBean<PetBean>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<PetBean>) {
                // The data may be null here, because no fallback is applied, and the view must
                // handle that.
                view.petGet(response.data)
            }

        })
    }

    fun petCategoryList() {
        model.petCategoryList(object : BaseListener<BaseBean<List<PetCategoryBean>>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<PetCategoryBean>>) {
                view.petCategoryList(response.data)

            }

        })
    }

    /**
     * 1：图文；2：视频
     */
    fun formatData(list: List<PetBean>): DataSet.ListDataSet<DataSet.Data<*, *>> {
        // Beans become rows in input order. Type 1 with exactly one resource gives a PetImgVO1,
        // and type 1 with more than one gives a PetImgVO2 holding all resources. Type 1 with a
        // null or empty resource list is skipped, type 2 always gives a PetVideoVO, and any other
        // type is skipped. For example, beans with (type, resource count) of (1,1), (1,0), (1,4)
        // and (3,2) yield two rows: PetImgVO1, then PetImgVO2.
        val dataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
        for (bean in list) {
            if (bean.resource_type == 1) {
                // When resource is null, the safe call makes this comparison false, and the elvis
                // default of 0 also fails the next check.
                if (bean.resource?.size == 1) {
                    var vo = PetImgVO1();
                    formatPetBaseVO(vo, bean)
                    vo.resourceBean = bean.resource?.get2(0)
                    dataSet.appendData(vo)
                } else if ((bean.resource?.size ?: 0) > 1) {
                    var vo = PetImgVO2();
                    formatPetBaseVO(vo, bean)
                    vo.list.addAll(bean.resource ?: ArrayList())
                    dataSet.appendData(vo)
                }

            } else if (bean.resource_type == 2) {
                var vo = PetVideoVO();
                formatPetBaseVO(vo, bean)
                vo.resourceBean = bean.resource?.get2(0)
                dataSet.appendData(vo)
            }

        }
        return dataSet
    }

    /**
     * Every row type calls this to fill the shared PetBaseVO fields, so a field added to PetBaseVO
     * stays empty on all rows until it is copied here.
     */
    private fun formatPetBaseVO(vo: PetBaseVO, bean: PetBean) {
        vo.id = bean.id
        vo.user_id = bean.user_id
        vo.summary = bean.summary
        vo.avatar = bean.avatar
        vo.nickname = bean.nickname
        vo.province = bean.province
        vo.city = bean.city
        vo.price = bean.price
        vo.status = bean.status
        vo.view_num = bean.view_num
        vo.create_time = bean.create_time
    }
}
