/*
 * Connects a goods detail screen to ApiModel requests and turns a GoodsBean into banner and
 * order-confirmation data. Each request method issues one call. On error it hides loading, toasts
 * the message and logs it. On success it hides loading and hands the result to the view. The
 * format methods make no request and only build lists from the bean and the selected SKU entries.
 * formatOrderConfirmXh folds all SKUs into one factory entry, while formatOrderConfirmDz copies
 * form values into one entry.
 */
package com.zalvolio.haochang.app.manufacturer.goods.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.zalvolio.haochang.app.manufacturer.goods.view.GoodsDetailView
import com.zalvolio.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.zalvolio.haochang.app.manufacturer.order.adapter.OrderConfirmGgAdapter
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil
import com.zalvolio.haochang.base.util.get2
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBean
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBeanType
import java.text.DecimalFormat

class GoodsDetailPresenter(val view: GoodsDetailView) {

    private val model: ApiModel = ApiModel()

    fun goodsGet(goods_id: Int) {
        view.showLoading()
        model.goodsGet(goods_id, object : BaseListener<BaseBean<GoodsBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<GoodsBean>) {
                view.hideLoading()
                // When data is null, loading is still hidden but the view gets no goodsGet
                // callback, so the screen keeps whatever it showed before.
                response.data?.let {
                    view.goodsGet(it)
                }
            }
        })
    }

    fun goodsCollectTagList() {
        view.showLoading()
        model.goodsCollectTagList(object : BaseListener<BaseBean<List<FollowTagBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<FollowTagBean>>) {
                view.hideLoading()
                response.data?.let {
                    view.goodsCollectTagList(it)
                }
            }
        })
    }

    /**
     * Unlike the other requests, this one does not call showLoading, yet both callbacks call
     * hideLoading. The tag defaults to null and is passed through to the model unchanged.
     */
    fun goodsCollect(goods_id: Int, tag: String? = null) {
        model.goodsCollect(goods_id, tag, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.goodsCollect()
            }
        })
    }

    fun cartAdd(detail: String) {
        view.showLoading()
        model.cartAdd(detail, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // The fixed success toast is shown before view.cartAdd() runs.
                view.toastShortCenter("加入进货单成功")
                view.cartAdd()
            }
        })
    }

    /**
     * A non-blank video becomes the first entry, followed by one image entry per image in list
     * order. For example, a video plus 3 images gives 4 entries with the video at index 0. If
     * there is no video and no images, the list is empty.
     */
    fun formatWBannerBean(bean: GoodsBean): List<WBannerBean> {
        val list = ArrayList<WBannerBean>()
        if (!bean.video.isNullOrBlank()) {
            WBannerBean().apply {
                type = WBannerBeanType.VIDEO
                videoUrl = bean.video
                videoThumb = bean.video_thumb
            }.run {
                list.add(this)
            }
        }
        if (bean.images?.isNotEmpty() == true) {
            // The list returned by map is discarded; entries reach the caller only through
            // list.add.
            bean.images?.map {
                WBannerBean().apply {
                    type = WBannerBeanType.IMAGE
                    imgUrl = it
                }.run {
                    list.add(this)
                }
            }
        }

        return list
    }

    /**
     * Builds a single type 0 factory holding one line per SKU entry. Example: price 12.5 ×
     * quantity 2 and price 3 × quantity 4 give line prices "25.00" and "12.00", ddze 37.0, gg_num
     * 6 and goods_num 2.
     */
    fun formatOrderConfirmXh(bean: GoodsBean?, xhList: List<SkuBodyListBean>): List<OrderConfirmFactory> {
        val factoryList = ArrayList<OrderConfirmFactory>()
        val factory = OrderConfirmFactory()
        factory.type = 0
        factory.company_name = bean?.company_name ?: ""
        factory.goodsList2 = ArrayList<OrderGetGoodsListBean>()
        var gg_num = 0
        xhList.map {
            val orderGetGoodsList = OrderGetGoodsListBean()
            orderGetGoodsList.factory_id = bean?.factory_id
            orderGetGoodsList.goods_id = bean?.goods_id
            orderGetGoodsList.title = bean?.title
            orderGetGoodsList.images = if(bean!=null&&bean.images!=null) bean.images?.get2(0) else null
            val sell_price = it?.data?.sell_price?.toFloat() ?: 0f
            // A missing price or quantity counts as 0, so that line is still listed but adds
            // nothing to ddze or gg_num. ddze is re-rounded to two decimals after each addition.
            val quantity = it?.data?.quantity ?: 0
            //1、总价
            factory.ddze = DecimalFormat("0.00").format(quantity * sell_price + (factory.ddze
                    ?: 0.0)).toDouble()
            //价格
            orderGetGoodsList.sell_price = DecimalFormat("0.00").format(quantity * sell_price).toString()
            //2、数量
            orderGetGoodsList.quantity = quantity
            //各规格数量
            gg_num += quantity

            orderGetGoodsList.goods_sku_id = it?.data?.goods_sku_id
            orderGetGoodsList.goods_spec_text = it?.data?.goods_spec_text
            orderGetGoodsList.goods_spec_key_value = it?.data?.goods_spec_key_value
            orderGetGoodsList.goods_spec_title = it?.data?.goods_spec_title

            factory.goodsList2?.add(orderGetGoodsList)
        }
        // goods_num counts SKU lines, while gg_num, set next, counts total units across them.
        factory.goods_num = factory.goodsList2?.size ?: 0
        factory.gg_num = gg_num
        factory.factory_id = bean?.factory_id

        factoryList.add(factory)

        return factoryList
    }

    /**
     * Builds one adapter row per SKU. The subtotal xj is quantity × unit price with no rounding,
     * so 3 × 2.5 gives 7.5.
     */
    private fun formatXhList(xhList: List<SkuBodyListBean>) : List<OrderConfirmGgAdapter.OrderConfirmGgAdapterBean> {
        val list = ArrayList<OrderConfirmGgAdapter.OrderConfirmGgAdapterBean>()
        xhList.map {
            OrderConfirmGgAdapter.OrderConfirmGgAdapterBean().apply {
                goods_id = it.data?.goods_id
                goods_sku_id = it.data?.goods_sku_id
                dj = it.data?.sell_price?.toDouble() ?: 0.0
                sl = it.data?.quantity ?: 0
                xj = (sl ?: 0).toDouble() * (dj?:0.0)
                //规格1和2
                val gg_title = it.data?.goods_spec_title?.split(",")
                // The elvis binds tighter than >=, so a null title compares as 0 and takes the
                // else branch. A title of "a,b" sets kw1 "a" and gg1 "b". A title of "a" sets only
                // kw1, and parts after the second are ignored.
                if(gg_title?.size?:0>=2){
                    kw1 = gg_title?.get(0)
                    gg1 = gg_title?.get(1)
                } else {
                    // split always yields at least one element, so get(0) does not throw when the
                    // string is present. A null title leaves kw1 null.
                    kw1 = gg_title?.get(0)
                }
                // The spec text is split the same way as the title, filling kw2 and gg2.
                val gg_value = it.data?.goods_spec_text?.split(",")
                if(gg_value?.size?:0>=2){
                    kw2 = gg_value?.get(0)
                    gg2 = gg_value?.get(1)
                } else {
                    kw2 = gg_value?.get(0)
                }
            }.run {
                list.add(this)
            }
        }

        return list
    }

    /**
     * Builds a single type 1 factory whose form strings and ids are copied verbatim. A null bean
     * gives an empty title and company name and a null goods_id.
     */
    fun formatOrderConfirmDz(bean: GoodsBean?, jgfs: String, jglx: String, djjg: String, jgsl: String, qwjq: String,
                             kind: Int, type: Int, produce_detail_id: Int): List<OrderConfirmFactory> {
        val factoryList = ArrayList<OrderConfirmFactory>()
        val factory = OrderConfirmFactory()
        factory.type = 1
        // The avatar is the first image, or null when the image list is null or empty.
        factory.avatar = if (bean?.images != null) {
            if(bean.images!!.isNotEmpty()) bean.images?.get(0) else null
        } else {
            null
        }
        factory.title = bean?.title ?: ""
        factory.company_name = bean?.company_name ?: ""
        factory.goods_id = bean?.goods_id
        factory.jgfs = jgfs
        factory.jglx = jglx
        factory.djjg = djjg
        factory.jgsl = jgsl
        factory.qwjq = qwjq
        factory.produce_kind = kind
        factory.produce_type = type
        factory.produce_detail_id = produce_detail_id

        factoryList.add(factory)

        return factoryList
    }
}
