/*
 * Binds one row of a search ranking list, showing a 1-based rank number coloured by position, plus
 * a title and tap action taken from whichever of the row's factory, goods or video entries is set.
 * SearchPhbVH creates these rows through the nested Creator, which inflates the row layout and
 * passes the optional OnClick on.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.AudoPlayActivity
import com.dalleza.haochang.app.manufacturer.goods.activity.GoodsDetailActivity
import com.dalleza.haochang.app.manufacturer.manu.activity.ManuDetailActivity
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator

class SearchPhbChildVH(view: View, var onClick: OnClick? = null) :
    AbsViewHolder<SearchPhbChildVO>(view) {

    val ll_item: LinearLayout = view.findViewById(R.id.ll_item)
    val tv_num: TextView = view.findViewById(R.id.tv_num)
    val tv_title: TextView = view.findViewById(R.id.tv_title)
    override fun setData(data: SearchPhbChildVO?) {
        super.setData(data)
        // The rank comes from layoutPosition, not from any field of the data, so the row at
        // position 0 shows "1".
        tv_num.text = (layoutPosition+1).toString()
        // Positions 0, 1 and 2 each get their own colour, and every later rank (position 7,
        // showing "8", for example) falls back to c999999.
        when(layoutPosition)
        {
            0->{
                tv_num.setTextColor2(R.color.cFF5050)
            }
            1->{
                tv_num.setTextColor2(R.color.cf98d3d)
            }
            2->{
                tv_num.setTextColor2(R.color.cf9c03d)
            }
            else->{
                tv_num.setTextColor2(R.color.c999999)
            }
        }


        // The three blocks run in order and each one replaces the title and the listener, so if a
        // row carried more than one entry, video would win over goods, and goods over factory. A
        // missing factory_id or goods_id opens the detail screen with 0.
        data?.factory?.apply {
            tv_title.text = company_name
            ll_item.setOnClickListener{
                ManuDetailActivity.start(context, factory_id ?: 0)
                // Each tap also logs an analytics event that carries the displayed name.
                UMEventUtil.onEvent(context,"sRemd_factoryRank","搜索推荐页-工厂榜单",company_name)
            }
        }
        data?.goods?.apply {
            tv_title.text = title
            ll_item.setOnClickListener{
                GoodsDetailActivity.start2(context, goods_id ?: 0)
                UMEventUtil.onEvent(context,"sRemd_productRank","搜索推荐页-商品榜单",title)
            }
        }
        data?.video?.apply {
            tv_title.text = summary
            ll_item.setOnClickListener {
                // The whole video bean is serialized to JSON and handed to the player screen,
                // where the other two cases pass only an id.
                AudoPlayActivity.start(context,JsonUtil.toJson(this))
                UMEventUtil.onEvent(context,"sRemd_videoRank","搜索推荐页-视频榜单",summary)
            }
        }

    }


    /**
     * Declares no members; it only gives the constructor and Creator a type to carry.
     */
    interface OnClick {

    }

    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.vh_search_phb_child, parent, false)
            return SearchPhbChildVH(view, mItemInteract)
        }
    }
}
