/*
 * Binds one factory row in a list. An RvAdapter uses Creator to inflate the layout and build this
 * holder. setData then fills the logo, name, statistics and tags from the VO's bean, and can add a
 * horizontal strip of product thumbnails. Each statistic line goes through setSpannableString,
 * which greys a fixed-length suffix. The OnClick listener passes from Creator into the holder and
 * receives the factory bean both when the row is tapped and when any thumbnail is tapped.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.vovh.ImgsVH
import com.dalleza.haochang.app.general.vovh.ImgsVO
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.hyphenate.easeui.widget.EaseImageView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ManuHomeVH constructor(view: View, var onClick: OnClick? = null) :
    AbsViewHolder<ManuHomeVO>(
        view
    ) {

    var llItem: LinearLayout = view.findViewById(R.id.llItem)
    var img: EaseImageView = view.findViewById(R.id.img)
    var tvFactoryName: TextView = view.findViewById(R.id.tvFactoryName)
    var tvYongPing: TextView = view.findViewById(R.id.tvYongPing)
    var tvPf: TextView = view.findViewById(R.id.tvPf)
    var tvPersonNum: TextView = view.findViewById(R.id.tvPersonNum)
    var tvCity: TextView = view.findViewById(R.id.tvCity)
    var tvXyl: TextView = view.findViewById(R.id.tvXyl)
    var tvYxkh: TextView = view.findViewById(R.id.tvYxkh)
    var tvHtl: TextView = view.findViewById(R.id.tvHtl)
    val tag_flow_layout: TagFlowLayout = view.findViewById(R.id.tag_flow_layout)
    var ll_ckgd: RelativeLayout = view.findViewById(R.id.ll_ckgd)
    var recy_goods: RecyclerView = view.findViewById(R.id.recy_goods)
    var tv_more: TextView = view.findViewById(R.id.tv_more)


    /**
     * Does nothing to the views when data or its bean is null, because the whole body runs inside
     * the safe-call apply on the bean.
     */
    override fun setData(data: ManuHomeVO?) {
        super.setData(data)
        data?.bean?.apply {
            // getOrElse passes an empty string instead of throwing when main_image has no entries.
            GlideCornerUtil.setHttpCornerImage(context, main_image.getOrElse(0) { "" }, img)
            tvFactoryName.text = company_name
            tvYongPing.text = trade_text
            // An area of 0 shows the fixed placeholder text rather than "0 ㎡".
            if (area != 0) {
                // For area 120 the text is "120 ㎡", which is 5 characters, so the span covers
                // index 4 to 5: only the unit is greyed.
                setSpannableString(tvPf, "$area ㎡", 1)
            } else {
                tvPf.text = "未公开"
            }
            setSpannableString(tvPersonNum, "$employee 人", 1)
            tvCity.text = area_text
            setSpannableString(tvXyl, "$consult_ratio% 响应率", 3)
            setSpannableString(tvYxkh, "$consult_num 意向客户", 4)
            // The ratio is formatted to two decimals before the suffix is added, so 12.345 becomes
            // "12.35% 回头率" and the last 3 characters are greyed.
            setSpannableString(tvHtl, String.format("%.2f", second_order_ratio) + "% 回头率", 3)
            // The tag adapter starts with an empty list, and the real tags arrive on the next line
            // through setmTagDatas.
            tag_flow_layout.adapter = object : TagAdapter<String>(ArrayList()) {
                override fun getView(parent: FlowLayout, position: Int, t: String): View {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_bq, tag_flow_layout, false)
                    val tvBq: TextView? = view.findViewById(R.id.tv_bq)
                    if (tvBq != null) {
                        tvBq.text = t
                    }
                    return view
                }
            }
            tag_flow_layout.adapter.setmTagDatas(tag_text)

            // The thumbnail strip is built only when uiType equals the literal noted on
            // ManuHomeVO.uiType. Any other value, including null, hides the section.
            if (data.uiType.equals("显示工厂下的商品")) {
                val listDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
                val adapter = RvAdapter(listDataSet)
                // With more than four goods, only the first four are used and the "more" view is
                // shown. Goods whose images are null or empty add no thumbnail, so six goods with
                // one imageless item among the first four give three thumbnails.
                if (goods.size > 4) {
                    ll_ckgd.visible()
                    val listt = ArrayList<ImgsVO>()
                    val relist = goods.subList(0, 4)
                    relist.forEach {
                        if (!it.images.isNullOrEmpty()) {
                            val data = ImgsVO()
                            data.url = it.images!![0]
                            listt.add(data)
                        }
                    }
                    listt.forEach {
                        listDataSet.appendData(it)
                    }
                    tv_more.visible()
                } else if (goods.size > 0) {
                    ll_ckgd.visible()
                    val listt = ArrayList<ImgsVO>()
                    goods.forEach {
                        if (!it.images.isNullOrEmpty()) {
                            val data = ImgsVO()
                            data.url = it.images!![0]
                            listt.add(data)
                        }
                    }
                    listt.forEach {
                        listDataSet.appendData(it)
                    }
                    tv_more.gone()
                } else {
                    // With no goods at all, the whole goods section is hidden.
                    ll_ckgd.gone()
                }
                listDataSet.registerDVRelation(ImgsVO::class.java,
                    ImgsVH.Creator(object : ImgsVH.OnClick {
                        override fun onItemClick(p: Int) {
                            // The tapped position p is ignored. Any thumbnail reports the whole
                            // factory bean, just as a tap on the row does.
                            onClick?.onItemClick(this@apply)
                        }

                    })
                )
                recy_goods.layoutManager = LinearLayoutManager(
                    recy_goods.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                // Holders are rebound on recycling, so this check stops each bind from stacking
                // one more divider on the same RecyclerView.
                if (recy_goods.itemDecorationCount == 0) {
                    recy_goods.addItemDecoration(
                        RecycleViewDivider(
                            recy_goods.context,
                            LinearLayoutManager.VERTICAL,
                            5, R.color.cffffff
                        )
                    )
                }
                // A new adapter and data set are made on every bind, so thumbnails from an earlier
                // bind are not kept.
                recy_goods.adapter = adapter
                listDataSet.onDataSetChanged()
            } else {
                ll_ckgd.gone()
            }

            // A tap on the row reports the bean through the same listener as a thumbnail tap.
            // Nothing happens when no listener was given.
            llItem.setOnClickListener { onClick?.onItemClick(this) }
        }
    }

    // Tints the last len characters of str grey
    private fun setSpannableString(textView: TextView, str: String, len: Int) {
        val msp = SpannableStringBuilder(str)
        // len must not exceed str.length, or the span start goes negative.
        msp.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.ca0a2ad)),
            str.length - len,
            str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = msp
    }

    /**
     * The listener given here is handed to every holder this creator builds.
     */
    class Creator @JvmOverloads constructor(private val mItemInteract: OnClick? = null) :
        ViewHolderCreator() {

        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.manu_item_manu_home, parent, false)
            return ManuHomeVH(itemView, mItemInteract)
        }

    }


    /**
     * Receives the bound factory's bean from both the row click and the thumbnail click.
     */
    interface OnClick {
        fun onItemClick(factory: FactoryListBean)
    }

}
