/*
 * Binds one goods card: cover image, name, first coupon, first service tag and a price with an
 * enlarged integer part. Tapping the card opens the goods detail screen. Creator inflates the card
 * layout and passes its optional OnClick to each holder, and the list adapter calls setData on
 * each bind. A null VO, or a VO without a bean, returns early and leaves the views as last bound.
 */
package com.dalleza.haochang.app.main.vovh

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.formatDecimal
import com.dalleza.haochang.base.util.get2
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.chinapay.mobilepayment.R
import com.hyphenate.easeui.widget.EaseImageView

class FindGoodsVH(view: View, var onClick: OnClick? = null) : AbsViewHolder<FindGoodsVO>(view) {
    val ll_item = view.findViewById<LinearLayout>(com.dalleza.haochang.R.id.ll_item)
    val img = view.findViewById<EaseImageView>(com.chinapay.mobilepayment.R.id.img)
    val tv_coupon = view.findViewById<WTextView>(R.id.tv_coupon)
    val tv_service = view.findViewById<WTextView>(com.dalleza.haochang.R.id.tv_service)
    val tv_name = view.findViewById<TextView>(com.chinapay.mobilepayment.R.id.tv_name)
    val tv_price = view.findViewById<TextView>(com.chinapay.mobilepayment.R.id.tv_price)


    interface OnClick {}


    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view =
                LayoutInflater.from(parent.context).inflate(com.dalleza.haochang.R.layout.item_find_goods, parent, false)
            return FindGoodsVH(view, mItemInteract)
        }
    }


    override fun setData(data: FindGoodsVO?) {
        super.setData(data)
        if (data == null) return
        val model = data.bean ?: return
        // Loads the first image, or an empty string when get2(0) gives null.
        GlideCornerUtil.setHttpImage(
            context,
            model.images.get2(0) ?: "",
            img
        )

        tv_name.text = model.title


        // Only the first coupon is shown, built from its condition price and discount price, each
        // passed through formatDecimal(0). When there is no coupon the view is hidden.
        val coupon = model.coupon?.get2(0)
        if (coupon == null) {
            tv_coupon?.gone()
        } else {
            tv_coupon?.visible()
            tv_coupon?.text = "满${coupon.condition_price?.formatDecimal(0)}减${coupon.discount_price?.formatDecimal(0)}"
        }

        // Only the first service entry is shown; a null or empty entry hides the view.
        val service = model.service?.get2(0)
        if (service.isNullOrEmpty()) {
            tv_service.gone()
        } else {
            tv_service.visible()
            tv_service?.text = model.service.get2(0)
        }

        // An is_instock of 1 selects the in-stock minimum price; null or any other value selects
        // the produce minimum price.
        val text =
            if (model.is_instock != null && model.is_instock == 1) "¥ " + model.instock_min_price else "¥ " + model.produce_min_price
        // position of the decimal point, -1 when there is none
        var index: Int = -1
        for (i in text.indices) {
            if (text[i] == '.') {
                index = i
                break
            }
        }
        val style = SpannableStringBuilder(text)
        // The span starts at 1, after the currency sign, and ends at the decimal point or at the
        // end of the text. For "¥ 12.50" the point is at 4, so " 12" is drawn at 14dp while "¥"
        // and ".50" keep the view's own size.
        style.setSpan(AbsoluteSizeSpan(14, true), 1, if (index == -1) text.length else index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_price.movementMethod = LinkMovementMethod.getInstance()
        tv_price.text = style

        // Opens the detail screen with goods_id, or 0 when it is null, and records an analytics
        // event that carries the title.
        ll_item.setOnClickListener {
            GoodsDetailActivity.start2(context, model.goods_id ?: 0)
            UMEventUtil.onEvent(context, "category_goodsL", "分类-商品列表", model.title)
        }
    }
}
