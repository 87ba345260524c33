/*
 * Binds a goods-list header: an optional title and, when brands are present, a label plus a
 * three-column grid of brand images. Creator inflates the header layout and gives each new holder
 * the same optional OnClick. The list adapter then calls setData on every bind. Each bind rebuilds
 * the grid's data set and adapter, so nothing carries over between binds.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.vovh.ImgsVH
import com.dalleza.haochang.app.general.vovh.ImgsVO
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator

class FindGoodsHeaderVH(view: View, var onClick: OnClick? = null) : AbsViewHolder<FindGoodsHeaderVO>(view) {
    val recyc_header = view.findViewById<RecyclerView>(R.id.recyc_header)
    val tv_pp = view.findViewById<TextView>(R.id.tv_pp)
    val tv_sp = view.findViewById<TextView>(R.id.tv_sp)

    interface OnClick {}


    class Creator(private val mItemInteract: OnClick? = null) : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.vh_header_find_goods, parent, false)
            return FindGoodsHeaderVH(view, mItemInteract)
        }
    }


    /**
     * A null VO returns right after the base call, so this reused holder keeps whatever the
     * previous bind put in its views.
     */
    override fun setData(data: FindGoodsHeaderVO?) {
        super.setData(data)
        if (data == null) return

        if (data.title.isNullOrEmpty()) {
            tv_sp.gone()
        } else {
            tv_sp.visible()
            tv_sp.text = data.title
        }




        // An empty list hides both the label and the grid. Otherwise each brand becomes one ImgsVO
        // cell; for example, seven brands fill rows of 3, 3 and 1.
        if (data.list.isNullOrEmpty()) {
            tv_pp.gone()
            recyc_header.gone()
        } else {
            tv_pp.visible()
            recyc_header.visible()

            val listDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
            val rvAdapter = RvAdapter(listDataSet)
            listDataSet.registerDVRelation(ImgsVO::class.java, ImgsVH.Creator())
            data.list.map {
                val vo = ImgsVO()
                vo.url = it.image
                vo.title = it.title
                listDataSet.appendData(vo)
            }

            recyc_header.layoutManager = GridLayoutManager(recyc_header.context, 3)
            recyc_header.adapter = rvAdapter
            // This is called after the adapter is attached, so the grid now showing them is told
            // about the appended cells.
            listDataSet.onDataSetChanged()
        }
    }
}
