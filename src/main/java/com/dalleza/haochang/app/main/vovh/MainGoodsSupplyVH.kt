/*
 * Binds one goods card from a MainGoodsSupplyVO, and does nothing when the VO or its bean is null.
 * It loads the stock image and main picture through GlideCornerUtil. It fetches the first event's
 * mark as a bitmap to pick a badge view, and fills the title, exposure count, coupon-adjusted
 * price, first coupon's threshold label and first service label. The markUrl field links each bind
 * to the asynchronous bitmap callback, so a download that finishes after the holder has been
 * rebound is ignored. Clicking the card opens the goods detail page and records an analytics
 * event.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.hyphenate.easeui.widget.EaseImageView

class MainGoodsSupplyVH(view: View,var onClick:OnClick ? =null) : AbsViewHolder<MainGoodsSupplyVO>(view) {
    val ll_item: WLinearLayout? by lazy { findView(R.id.ll_item) }
    val img: EaseImageView? by lazy { findView(R.id.img) }
    val img_stoke: ImageView? by lazy { findView(R.id.img_stoke) }
    val img_bq1: EaseImageView? by lazy { findView(R.id.img_bq1) }
    val img_bq2: EaseImageView? by lazy { findView(R.id.img_bq2) }
    val tv_name: TextView? by lazy { findView(R.id.tv_name) }
    val tv_jrbg: TextView? by lazy { findView(R.id.tv_jrbg) }
    val tv_price: TextView? by lazy { findView(R.id.tv_price) }
    val tv_qhj: TextView? by lazy { findView(R.id.tv_qhj) }
    val tv_event: TextView? by lazy { findView(R.id.tv_event) }
    val tv_service: TextView? by lazy { findView(R.id.tv_service) }
    /**
     * Mark URL requested by the latest bind, or null when that item has no mark; the bitmap
     * callback compares against it before touching the badges.
     */
    private var markUrl: String? = null


    interface OnClick {


    }

    override fun setData(data: MainGoodsSupplyVO?) {
        super.setData(data)
        data?.let {
            if (it.bean != null) {
                val bean = it.bean!!
                // Each branch sets visibility explicitly, because a reused holder would otherwise
                // keep the previous item's stock image shown or hidden.
                if (bean.img_stoke.isNullOrEmpty()) {
                    img_stoke?.gone()
                } else {
                    img_stoke?.visible()
                    img_stoke?.let {
                        LogUtil.e("bean.img_stoke = ${bean.img_stoke}")
                        GlideCornerUtil.setHttpCornerImage(context, bean.img_stoke, it)
                    }
                }
                img?.let {
                    GlideCornerUtil.setHttpCornerImage(context, bean.image_str, it, 5f)
                }
                // With no first-event mark, both badges are hidden and markUrl is cleared, so any
                // pending download for an earlier mark is dropped when it returns.
                if (bean.event.get2(0)?.item_mark.isNullOrEmpty()) {
                    markUrl = null
                    img_bq1?.gone()
                    img_bq2?.gone()
                } else {
                    val mark = bean.event.get2(0)?.item_mark ?: ""
                    markUrl = mark
                    // Loads the badge asynchronously. In the callback, a square bitmap such as
                    // 40x40 goes into img_bq1, while a 60x30 one goes into img_bq2, and the other
                    // badge view is hidden.
                    GlideCornerUtil.getHttpBitmap(
                        context, mark
                    ) {
                        if (markUrl != mark) {
                            // The cell has since been bound to another mark; keep it as it is.
                        } else if (it.width == it.height) {
                            img_bq1?.visible()
                            img_bq2?.gone()
                            img_bq1?.setImageBitmap(it)
                        } else {
                            img_bq1?.gone()
                            img_bq2?.visible()
                            img_bq2?.setImageBitmap(it)
                        }
                    }
                }
                tv_name?.text = bean.title
                tv_jrbg?.text = "今日曝光" + bean.show_num + "+"


                // With an available coupon, the price is instock_min_price minus the coupon's
                // discount_price, with a missing value counted as 0.0, clamped at zero, and
                // formatted to two decimals. For example, 99.5 - 10 gives 89.5 and 5 - 10 gives 0.
                // Without a coupon, the raw price string is shown.
                val availableCoupon = bean.coupon_available?.get2(0)
                if (availableCoupon == null) {
                    tv_qhj?.gone()
                    tv_price?.text = bean.instock_min_price
                } else {
                    tv_qhj?.visible()
                    var price = (bean.instock_min_price?.toDouble()
                        ?: 0.0) - (availableCoupon.discount_price?.toDouble() ?: 0.0)
                    if (price < 0.0) price = 0.0
                    tv_price?.text = price.formatDecimal(2)
                }
                // The first coupon becomes a threshold label built from condition_price and
                // discount_price, each formatted with no decimals; with no coupon, the label is
                // hidden.
                val coupon = bean.coupon?.get2(0)
                if (coupon == null) {
                    tv_event?.gone()
                } else {
                    tv_event?.visible()
                    tv_event?.text = "满" + coupon.condition_price?.formatDecimal(0) + "减" + coupon.discount_price?.formatDecimal(0)

                }

                val service = bean.service?.get2(0)
                if (service != null) {
                    tv_service?.visible()
                    tv_service?.text = service
                } else {
                    tv_service?.gone()
                }

                // The listener is replaced on every bind and captures this bind's bean; a missing
                // goods_id opens the detail page with 0.
                ll_item?.setOnClickListener {
                    GoodsDetailActivity.start2(context, bean.goods_id ?: 0)//商品详情

                    UMEventUtil.onEvent(context, "home_findProductTab_productL", "首页-找货源-商品列表")
                }

            }

        }
    }

    class Creator constructor(private val mItemInteract: OnClick? = null) :
        ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.vh_goods_supply, parent, false)
            return MainGoodsSupplyVH(view, mItemInteract)
        }
    }


}
