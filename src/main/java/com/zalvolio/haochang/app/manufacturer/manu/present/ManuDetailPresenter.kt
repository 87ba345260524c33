/*
 * Serves a factory detail screen: fetches the factory, follows it with an optional tag, and loads
 * the follow-tag list, reporting each result to ManuDetailView. Only factoryDetail calls
 * showLoading. The other two requests still call hideLoading when they finish. formatWBannerBean
 * converts a fetched factory into banner entries for the view to display.
 */
package com.zalvolio.haochang.app.manufacturer.manu.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuDetailView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBean
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBeanType

class ManuDetailPresenter(val view: ManuDetailView) {
    private val model = ApiModel()
    /**
     * 工厂详情
     * @param factory_id
     */
    fun factoryDetail(factory_id: Int){
        view.showLoading()
        model.factoryDetail(factory_id,
            object : BaseListener<BaseBean<FactoryDetailBean>> {
                override fun onRequestSuccess(response: BaseBean<FactoryDetailBean>) {
                    view.hideLoading()
                    response.data?.let { view.factoryDetail(it) }
                }
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    LogUtil.e(t.toString())
                }
            })
    }

    /**
     * 收藏
     * @param factory_id
     */
    fun factoryFollow(factory_id: Int, tag: String? = null){
        // The tag is optional and passed through as null when omitted. On success the view is only
        // told that the follow finished, with no data.
        model.factoryFollow(factory_id, tag,
            object : BaseListener<BaseBean<Any>> {
                override fun onRequestSuccess(response: BaseBean<Any>) {
                    view.hideLoading()
                    view.factoryFollow()
                }
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    view.toastShortCenter(t.message)
                    LogUtil.e(t.message)
                }
            })
    }

    /**
     * 收藏工厂标签、列表
     */
    fun factoryFollowTagList(){
        model.factoryFollowTagList(
            object : BaseListener<BaseBean<MutableList<FollowTagBean>>> {
                override fun onRequestSuccess(response: BaseBean<MutableList<FollowTagBean>>) {
                    view.hideLoading()
                    // A null tag list is skipped, so the view is not called.
                    response.data?.let { view.factoryFollowTagList(it) }
                }
                override fun onRequestError(t: Throwable) {
                    view.hideLoading()
                    view.toastShortCenter(t.message)
                    LogUtil.e(t.message)
                }
            })
    }


    /**
     * Builds the banner items with the video first and then one item per image, in the server's
     * order. For example, a video plus two images gives three items, with the video at index 0.
     * With neither, the list is empty.
     */
    fun formatWBannerBean(bean: FactoryDetailBean): MutableList<WBannerBean>{
        val list = ArrayList<WBannerBean>()
        // A null or blank video URL adds no video item. The thumbnail is copied as is, even when
        // null.
        bean.base.main_video?.takeIf{it.isNotBlank()}?.let{
            val newBean = WBannerBean()
            newBean.type = WBannerBeanType.VIDEO
            newBean.videoUrl = it
            newBean.videoThumb = bean.base.main_video_thumb
            list.add(newBean)
        }
        // A null or empty image list adds nothing. Each entry is added without checking whether it
        // is blank.
        bean.base.main_image?.takeIf{it.isNotEmpty()}?.let{
            it.forEach{str->
                val newBean = WBannerBean()
                newBean.type = WBannerBeanType.IMAGE
                newBean.imgUrl = str
                list.add(newBean)
            }
        }
        return list
    }
}
