/*
 * Binds a list of factory records to card rows in a RecyclerView. Each row gets a rounded image,
 * name, trade and area texts, five figure lines whose trailing unit word is grayed, and a flow of
 * tags. When uiType equals the goods-display string, the row also gets a four-column grid holding
 * at most four product images. Callers fill the public data list directly, and no method here
 * notifies the adapter of changes. Every bind builds new tag and image adapters and resets
 * visibilities, so a recycled holder carries nothing over from the factory it showed before.
 */
package com.dalleza.haochang.app.manufacturer.manu.adapter

import android.content.Context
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

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.adapter.ImgsAdapter3
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.hyphenate.easeui.widget.EaseImageView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ManuHomeAdapter(
    val context: Context,
    val uiType: String? = null,
    var onClick: OnClick? = null
) :
    RecyclerView.Adapter<ManuHomeAdapter.ViewHolder>() {
    /**
     * The backing list itself, not a copy.
     */
    val data: MutableList<FactoryListBean> = mutableListOf()

    /**
     * Looks up each child view once per inflated row, so later binds only assign values.
     */
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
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
        //标签列表
        public val tag_flow_layout: TagFlowLayout = view.findViewById(R.id.tag_flow_layout)

        var recy_goods: RecyclerView = view.findViewById(R.id.recy_goods) // 工厂下的商品
        var tv_more: TextView = view.findViewById(R.id.tv_more) // 查看更多
        var ll_ckgd: RelativeLayout = view.findViewById(R.id.ll_ckgd) // 显示商品/查看更多根控件
    }

    /**
     * Receives the whole bound record when a row's root layout is tapped.
     */
    interface OnClick {
        fun onItemClick(bean: FactoryListBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(
            context
        ).inflate(
            R.layout.manu_item_manu_home,
            parent,
            false
        )
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]

        // Uses the first main_image entry. An empty list loads an empty path.
        GlideCornerUtil.setHttpCornerImage(
            context,
            bean.main_image.getOrElse(0) { "" },
            holder.img
        )
        holder.tvFactoryName.text = bean.company_name
        holder.tvYongPing.text = bean.trade_text
        holder.tvCity.text = bean.area_text
        // setSpannableString grays only the last len characters, so len must equal the suffix
        // length: for "120 ㎡" len 1 colors just ㎡, and for the ratio lines len 3 colors the
        // three-character label after "% ".
        setSpannableString(holder.tvPf, "${bean.area} ㎡", 1)
        setSpannableString(
            holder.tvPersonNum,
            "${bean.employee} 人",
            1
        )
        setSpannableString(
            holder.tvXyl,
            bean.consult_ratio.toString() + "% 响应率",
            3
        )
        // The label after the space is four characters long, hence len 4.
        setSpannableString(
            holder.tvYxkh,
            "${bean.consult_num} 意向客户",
            4
        )
        // The ratio is formatted with two decimals before the suffix, so 0.5 is shown as 0.50.
        setSpannableString(
            holder.tvHtl,
            "%.2f".format(bean.second_order_ratio) + "% 回头率",
            3
        )
        //标签
        val mAdapter = object :
            TagAdapter<String>(ArrayList<String>()) {
            // Inflates one tag chip per string into the flow layout and writes the string into its
            // tv_bq text; a chip layout without that view is returned with no label.
            override fun getView(
                parent: FlowLayout,
                position: Int,
                s: String
            ): View {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_bq, holder.tag_flow_layout, false)
                val tv = view.findViewById<TextView>(R.id.tv_bq)
                if (tv != null) {
                    tv.text = s
                }
                return view
            }
        }
        // A new adapter is attached on every bind, so the tags of this factory replace those of
        // the factory the holder showed before instead of being added to them.
        holder.tag_flow_layout.adapter = mAdapter
        mAdapter.setmTagDatas(bean.tag_text)


        //处理工厂下的商品
        if (uiType == "显示工厂下的商品") {
            //加载商品列表图片
            val imgs = ImgsAdapter3(context)
            imgs.data.clear()
            val dataList: MutableList<String> = mutableListOf()

            // More than four goods shows the first four plus the more link; one to four shows all
            // of them without the link; none hides the whole goods block.
            if (bean.goods.size > 4) {
                holder.ll_ckgd.visible()
                // subList(0, 4) covers goods 0 to 3. A good adds an entry only if it has at least
                // one image, so the grid can show fewer than four pictures.
                val shortList = bean.goods.subList(0, 4)
                shortList.forEach {
                    // 每个商品取第一张图片添加到列表中
                    if (!it.images.isNullOrEmpty()) {
                        dataList.add(it.images[0])
                    }
                }

                holder.tv_more.visible()
            } else {
                if (bean.goods.size > 0) {
                    holder.ll_ckgd.visible()
                    bean.goods.forEach {
                        // 每个商品取第一张图片添加到列表中
                        if (!it.images.isNullOrEmpty()) {
                            dataList.add(it.images[0])

                        }
                    }
                    holder.tv_more.gone()
                } else {
                    // With no goods the block is hidden, so tv_more keeps whatever visibility it
                    // last had. It is not seen because its block is gone.
                    holder.ll_ckgd.gone()
                }
            }
            imgs.data.addAll(dataList)
            holder.recy_goods.run {
                // The layout manager is replaced on every bind. Four columns put up to four images
                // in one row.
                layoutManager =
                    GridLayoutManager(holder.recy_goods.context, 4)
                // Item decorations stack on a reused RecyclerView, so the divider is added only
                // the first time this holder's grid is bound.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        com.dalleza.haochang.base.wedgit.RecycleViewDivider(
                            holder.recy_goods.context,
                            LinearLayoutManager.HORIZONTAL,
                            5,
                            R.color.cffffff
                        )
                    )
                }
                adapter = imgs
            }

        } else {
            // Hides the goods block outside the goods mode, so a recycled holder never shows it.
            holder.ll_ckgd.visibility = View.GONE
        }
        // The listener is reassigned on each bind, so it reports the record now in this row, not
        // one bound earlier.
        holder.llItem.setOnClickListener {
            onClick?.onItemClick(bean)
        }
    }

    /**
     * Colors the range from str.length - len to str.length with ca0a2ad. A len larger than
     * str.length gives a negative start, which makes setSpan throw.
     */
    private fun setSpannableString(tv: TextView, str: String, len: Int) {
        val spanText = SpannableStringBuilder(
            str
        )
        spanText.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(
                    R.color.ca0a2ad
                )
            ),
            str.length - len,
            str.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv.movementMethod =
            LinkMovementMethod.getInstance()
        tv.text = spanText
    }
}
