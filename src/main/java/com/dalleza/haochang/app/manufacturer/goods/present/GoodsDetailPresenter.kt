/*
 * Sends goods-detail requests through a single ApiModel and turns goods data into lists for
 * banners and order confirmation. Each request method passes an anonymous BaseListener. On error
 * it toasts and logs the throwable's message, and on success it hands the response data, when that
 * data is not null, to the matching GoodsDetailView callback. Only some methods show a loading
 * indicator before the call. The format methods make no network calls and build new lists from the
 * beans they are given.
 */
package com.dalleza.haochang.app.manufacturer.goods.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.goods.bean.SkuBodyListBean
import com.dalleza.haochang.app.manufacturer.goods.view.GoodsDetailView
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmFactory
import com.dalleza.haochang.app.manufacturer.order.adapter.OrderConfirmGgAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetGoodsListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBeanType
import com.orhanobut.hawk.Hawk
import java.text.DecimalFormat

class GoodsDetailPresenter(val view: GoodsDetailView) {
    private val model = ApiModel()

    /**
     * Only an explicit true shows loading; false or null skips it, but both callbacks still call
     * hideLoading.
     */
    fun goodsGet(goods_id: Int, isShow: Boolean? = true) {
        if (isShow == true) {
            view.showLoading()
        }
        model.goodsGet(goods_id, object : BaseListener<BaseBean<GoodsBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<GoodsBean>) {
                view.hideLoading()
                // When the response carries null data, the loading indicator is hidden but no view
                // callback fires, so the screen gets no result and no error.
                response.data?.let { data ->
                    view.goodsGet(data)
                }

            }
        })
    }

    /**
     * Same flow as goodsGet but through model.goodsGet2; the result reaches the same view.goodsGet
     * callback, so the view cannot tell which request answered.
     */
    fun goodsGet2(goods_id: Int, isShow: Boolean? = true) {
        if (isShow == true) {
            view.showLoading()
        }
        model.goodsGet2(goods_id, object : BaseListener<BaseBean<GoodsBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<GoodsBean>) {
                view.hideLoading()
                response.data?.let { data ->
                    view.goodsGet(data)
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
                response.data?.let { data ->
                    view.goodsCollectTagList(data)
                }
            }
        })
    }

    /**
     * Neither shows nor hides loading, and the success body is ignored; the view is only told that
     * the draw succeeded.
     */
    fun couponDraw(id: Int) {
        model.couponDraw(id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.couponDraw()
            }
        })
    }

    /**
     * A null tag is forwarded unchanged to the model.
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

    fun cartAdd(detail: List<GoodsRequest>) {
        view.showLoading()
        model.cartAdd(detail, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("加入进货单成功")
                view.cartAdd()
            }
        })
    }


    /**
     * Mirrors cartAdd with a different endpoint and toast text, but success still calls
     * view.cartAdd, so both additions share one view callback.
     */
    fun cartAddContract(detail: List<GoodsRequest>) {
        view.showLoading()
        model.cartAddContract(detail, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("加入合同单成功")
                view.cartAdd()
            }
        })
    }

    /**
     * 上报分享任务完成
     */
    fun taskDone() {
        // Missing Hawk keys fall back to 0.
        val user_id: Int = Hawk.get("user_id") ?: 0
        val task_id: Int = Hawk.get("task_id") ?: 0

        // The second argument is task_id times user_id, e.g. task 3 and user 1000 give 3000; if
        // either key is missing the product is 0. This call uses a new ApiModel, not the model
        // field, and only logs the outcome.
        ApiModel().taskDone(task_id, task_id * user_id, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
               LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                LogUtil.d("分享任务完成")
            }
        })
    }

    /**
     * Video first, then images in their given order: a non-blank video plus three images gives
     * four entries with the video at index 0. With neither, the list is empty.
     */
    fun formatWBannerBean(bean: GoodsBean): List<WBannerBean> {
        val list = mutableListOf<WBannerBean>()
        //主图
        bean.video?.let {
            // Mapping a blank URL to null makes the following ?.let skip the video entry.
            if (it.isNullOrBlank()) {
                null
            } else {
                it
            }
        }?.let {
            list.add(WBannerBean().let { banner ->
                banner.type = WBannerBeanType.VIDEO
                banner.videoUrl = it
                banner.videoThumb = bean.video_thumb
                banner
            })
        }
        //轮播图
        bean.images?.let {
            // An empty image list becomes null here, so no image banners are added.
            if (it.isNullOrEmpty()) {
                null
            } else {
                it
            }
        }?.let {
            it.forEach { url ->
                list.add(WBannerBean().let { banner ->
                    banner.type = WBannerBeanType.IMAGE
                    banner.imgUrl = url
                    banner
                })
            }
        }
        return list
    }

    //格式化数据，生成订单确认列表
    fun formatOrderConfirmXh(
        contract_available: Int,
        bean: GoodsBean?, xhList: List<SkuBodyListBean>,

        ): List<OrderConfirmFactory> {
        // The result always holds exactly one type-0 factory entry, with one OrderGetGoodsListBean
        // per element of xhList, including an empty goods list when xhList is empty.
        val list = mutableListOf<OrderConfirmFactory>()

        list.add(OrderConfirmFactory().apply factory@{
            type = 0
            company_name = bean?.company_name ?: ""
            this.contract_available = contract_available
            goodsList2 = mutableListOf()

            var gg_num = 0
            xhList.forEach {
                goodsList2?.add(OrderGetGoodsListBean().apply {
                    factory_id = bean?.factory_id
                    goods_id = bean?.goods_id
                    title = bean?.title
                    images = bean?.images?.get2(0)
                    // A missing price or quantity counts as 0, so that SKU adds nothing to the
                    // totals.
                    val dj = it.data?.sell_price?.toFloat() ?: 0F
                    val sl = it.data?.quantity ?: 0
                    //合计商品价格
                    this@factory.ddze = DecimalFormat("0.00").format((this@factory.ddze ?: 0.0) + dj * sl).toDouble()
                    // original_sell_price keeps the unit price as text, e.g. "12.5", while
                    // sell_price holds the line total, e.g. "25.00".
                    original_sell_price = "$dj"
                    sell_price = DecimalFormat("0.00").format(dj * sl)
                    quantity = sl
                    //每个SKU的件
                    gg_num += sl

                    goods_sku_id = it.data?.goods_sku_id
                    goods_spec_text = it.data?.goods_spec_text
                    goods_spec_key_value = it.data?.goods_spec_key_value
                    goods_spec_title = it.data?.goods_spec_title
                })
            }
            //每个产品
            goods_num = goodsList2?.size ?: 0
            this.gg_num = gg_num

            this.factory_id = bean?.factory_id
        })

        return list
    }

    /**
     * Builds one adapter row per SKU, with dj as the unit price, sl as the quantity and xj as
     * their product.
     */
    private fun formatXhList(
        xhList: List<SkuBodyListBean>,

        ): MutableList<OrderConfirmGgAdapter.OrderConfirmGgAdapterBean> {
        val list = mutableListOf<OrderConfirmGgAdapter.OrderConfirmGgAdapterBean>()
        xhList.forEach {
            list.add(OrderConfirmGgAdapter.OrderConfirmGgAdapterBean().apply {
                goods_id = it.data?.goods_id
                goods_sku_id = it.data?.goods_sku_id
                dj = it.data?.sell_price?.toDouble() ?: 0.0
                sl = it.data?.quantity ?: 0
                // xj is the line subtotal, e.g. dj 2.5 and sl 4 give 10.0.
                xj = (sl?.toDouble() ?: 0.0) * (dj ?: 0.0)

                // "A,B" sets kw1 to A and gg1 to B; a value without a comma sets only kw1, and
                // parts after the second are ignored.
                it.data?.goods_spec_title?.split(",")?.let {
                    if (it.size >= 2) {
                        kw1 = it[0]
                        gg1 = it[1]
                    } else {
                        kw1 = it[0]
                    }
                }
                // Splits goods_spec_text by the same rule, into kw2 and gg2.
                it.data?.goods_spec_text?.split(",")?.let {
                    if (it.size >= 2) {
                        kw2 = it[0]
                        gg2 = it[1]
                    } else {
                        kw2 = it[0]
                    }
                }
            })
        }
        return list
    }

    //格式化数据，生成订单确认列表
    fun formatOrderConfirmDz(
        bean: GoodsBean?,
        jgfs: String,
        jglx: String,
        djjg: String,
        jgsl: String,
        qwjq: String,
        kind: Int,
        type: Int,
        produce_detail_id: Int

    ): List<OrderConfirmFactory> {

        // The result always holds exactly one type-1 entry that copies the given strings and ids
        // as they are, with no checks.
        val list = mutableListOf<OrderConfirmFactory>()
        list.add(OrderConfirmFactory().apply {
            this.type = 1
            // Uses the first image, or null when images is null or empty.
            avatar = if (bean?.images.isNullOrEmpty()) null else bean?.images?.get(0)
            title = bean?.title ?: ""
            company_name = bean?.company_name ?: ""
            goods_id = bean?.goods_id
            this.jgfs = jgfs
            this.jglx = jglx
            this.djjg = djjg
            this.jgsl = jgsl
            this.qwjq = qwjq
            produce_kind = kind
            produce_type = type
            this.produce_detail_id = produce_detail_id
        })
        return list
    }
}
