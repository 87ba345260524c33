/*
 * Binds goods into search-result cards in a RecyclerView, with one card per entry in the public
 * data list. Each bind fills the price, sold count and title, a banner built from the optional
 * video and image list, a tag flow, and the action buttons. Taps on the buttons pass the row's
 * GoodsBean to the OnClick callback. The choice between inquiry and add-to-cart is read back from
 * the button label that the same bind sets.
 */
package com.dalleza.haochang.app.main.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.base.util.setDrawableTop
import com.dalleza.haochang.base.wedgit.wbanner.WBanner
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBeanType
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

@Deprecated("已弃用")
class SearchResultGoodsAdapter(val context: Context,val onClick: OnClick?=null) :
    RecyclerView.Adapter<SearchResultGoodsAdapter.ViewHolder>() {

    /**
     * Callers fill this list directly, and the adapter never notifies itself, so callers must call
     * the RecyclerView notify methods after they change it.
     */
    val data = mutableListOf<GoodsBean>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.main_item_search_result_goods, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // The price is prefixed with the yuan sign so that setSpannableString can enlarge
        // everything after index 0.
        val s = "¥${bean.instock_min_price}"
        setSpannableString(holder.tvPrice, s)
        holder.tvSold.text = "${bean.sale_num}件已售"
        holder.tv_goods_name.text = bean.title
        // The customize button shows only when is_made equals 1; any other value sets it to GONE.
        holder.btn_custom.isVisible = bean.is_made == 1
        // The label chosen here is what the btn_jrjhd listener below compares against, so the
        // string in both places must stay identical.
        holder.btn_jrjhd.text = if (bean.is_instock == 0) "发询价单" else "加入进货单"
        holder.btn_collection.setDrawableTop(if (bean.has_collect == 1) R.drawable.icon_gz4 else R.drawable.icon_gz3)

        val list = formatWBannerBean(bean)
        holder.viewPager.setData(list)

        // The tag adapter starts empty and gets bean.tag_text through setmTagDatas right after;
        // each tag inflates an item_bq view that shows its string.
        holder.tag_flow_layout.adapter = object : TagAdapter<String>(mutableListOf<String>()) {
            override fun getView(parent: FlowLayout?, p1: Int, s: String): View {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_bq, holder.tag_flow_layout, false)
                view.findViewById<TextView>(R.id.tv_bq)?.text = s
                return view
            }
        }
        holder.tag_flow_layout.adapter.setmTagDatas(bean.tag_text)

        // Listeners are attached only when a callback was supplied; with a null onClick the
        // buttons get no handlers.
        onClick?.let {
            holder.btn_custom.setOnClickListener {
                onClick.onCustomClick(bean)
            }
            holder.btn_factory.setOnClickListener {
                onClick.onFactoryClick(bean)
            }
            holder.btn_collection.setOnClickListener {
                onClick.onCollectionClick(bean)
            }
            holder.btn_zxgt.setOnClickListener {
                onClick.onZxgtClick(bean)
            }
            holder.btn_jrjhd.setOnClickListener {
                // Compares the current label with the inquiry string set above, so is_instock
                // equal to 0 goes to onInquiryClick and any other value to onAddCarClick.
                if (holder.btn_jrjhd.text == "发询价单") {
                    onClick.onInquiryClick(bean)
                } else {
                    onClick.onAddCarClick(bean)
                }
            }
        }
    }

    /**
     * Builds the banner pages in display order: one VIDEO page first when video is non-null,
     * carrying its thumbnail, then one IMAGE page per image URL. For example, a null video and two
     * images give two IMAGE pages; if both are null the list is empty.
     */
    private fun formatWBannerBean(bean: GoodsBean): MutableList<WBannerBean> {
        val list = mutableListOf<WBannerBean>()
        bean.video?.let {
            val b = WBannerBean()
            b.type = WBannerBeanType.VIDEO
            b.videoUrl = it
            b.videoThumb = bean.video_thumb
            list.add(b)
        }
        bean.images?.let {
            it.forEach { img ->
                val b = WBannerBean()
                b.type = WBannerBeanType.IMAGE
                b.imgUrl = img
                list.add(b)
            }
        }
        return list
    }

    /**
     * Sets every character after the first to an absolute size of 60 pixels and leaves the leading
     * currency sign at the view's own size. For "¥12.5" the span runs from index 1 to 5 and covers
     * "12.5".
     */
    private fun setSpannableString(tv: TextView, str: String) {
        val spannable = SpannableStringBuilder(str)
        spannable.setSpan(
            AbsoluteSizeSpan(60), 1,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = spannable
    }

    /**
     * Looks up every card view once, when the holder is created, so each bind reuses these
     * references.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewPager = view.findViewById<WBanner>(R.id.viewpager)
        val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
        val tvSold = view.findViewById<TextView>(R.id.tvSold)
        val tv_goods_name = view.findViewById<TextView>(R.id.tv_goods_name)

        val btn_custom = view.findViewById<TextView>(R.id.btn_custom)
        val tag_flow_layout = view.findViewById<TagFlowLayout>(R.id.tag_flow_layout)

        val btn_factory = view.findViewById<TextView>(R.id.btn_factory)
        val btn_collection = view.findViewById<TextView>(R.id.btn_collection)
        val btn_zxgt = view.findViewById<TextView>(R.id.btn_zxgt)
        val btn_jrjhd = view.findViewById<TextView>(R.id.btn_jrjhd)
    }

    /**
     * Each callback gets the GoodsBean of the row that was tapped; a single tap on btn_jrjhd fires
     * either onInquiryClick or onAddCarClick, never both.
     */
    interface OnClick {
        fun onCustomClick(bean: GoodsBean)

        fun onFactoryClick(bean: GoodsBean)
        fun onCollectionClick(bean: GoodsBean)

        fun onZxgtClick(bean: GoodsBean)

        fun onInquiryClick(bean: GoodsBean)

        fun onAddCarClick(bean: GoodsBean)
    }
}
