/*
 * Binds one ranking card on the search page: an icon and heading for the kind of ranking, above a
 * nested vertical list of SearchPhbChildVH rows. Each bind builds a fresh DataSet and RvAdapter
 * and links SearchPhbChildVO to the child creator. It then turns every element of the card's
 * non-null lists into one child VO and signals the change. Creator inflates the card layout for
 * the outer list.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator
import com.chinapay.mobilepayment.R

class SearchPhbVH(view: View, var onClick: OnClick? = null) :
    AbsViewHolder<SearchPhbVO>(view) {
    val img: ImageView = view.findViewById(R.id.img)
    val tv_title: TextView = view.findViewById(R.id.tv_title)
    val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    override fun setData(data: SearchPhbVO?) {
        super.setData(data)
        // A new set and adapter are made on every bind, so the previous card's rows do not carry
        // over into a recycled view.
        val dataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
        val adapter = RvAdapter<Any>(dataSet)
        // Links SearchPhbChildVO to the child row creator; the OnClick object passed in has no
        // members to implement.
        dataSet.registerDVRelation(
            SearchPhbChildVO::class.java, SearchPhbChildVH.Creator(object :
                SearchPhbChildVH.OnClick {})
        )
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The divider is added only when none exists, because the RecyclerView survives recycling
        // and each bind would otherwise stack another divider of height 2.
        if (recyclerView.itemDecorationCount == 0)
            recyclerView.addItemDecoration(
                RecycleViewDivider(
                    recyclerView.context,
                    LinearLayoutManager.VERTICAL,
                    2,
                    com.dalleza.haochang.R.color.cF7F8FA
                )
            )
        recyclerView.adapter = adapter
        dataSet.clear()
        data?.apply {
            goods?.apply {
                img.setImageResource(com.dalleza.haochang.R.drawable.icon_sp)
                tv_title.text = "商品榜"
                // map runs only for its side effect of appending, and the list it returns is
                // dropped; a goods list of 3 items yields 3 child rows ranked 1 to 3.
                map {
                    val vo = SearchPhbChildVO()
                    vo.goods = it
                    dataSet.appendData(vo)
                }
            }
            factory?.apply {

                img.setImageResource(com.dalleza.haochang.R.drawable.icon_gc)
                tv_title.text = "厂家榜"
                map {
                    val vo = SearchPhbChildVO()
                    vo.factory = it
                    dataSet.appendData(vo)
                }

            }
            // If several lists are set, rows are appended in the order goods, factory, video,
            // while the icon and heading show the last list that is set.
            video?.apply {
                img.setImageResource(com.dalleza.haochang.R.drawable.icon_shiping)
                tv_title.text = "视频榜"
                map {
                    val vo = SearchPhbChildVO()
                    vo.video = it
                    dataSet.appendData(vo)
                }
            }

            // Notifies only when data is non-null; with null data the newly attached adapter stays
            // empty.
            dataSet.onDataSetChanged()
        }

    }


    interface OnClick {

    }

    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.dalleza.haochang.R.layout.vh_search_phb, parent, false)
            return SearchPhbVH(view, mItemInteract)
        }
    }

}
