/*
 * Shows a nested two-column grid of goods cards inside one outer list row. setData registers the
 * goods card holder, attaches a two-column GridLayoutManager and this holder's adapter, then
 * refills the dataset from the row's goods list and signals a full change. loadMore appends
 * further goods and signals only the inserted range. The dataset and adapter are fields of the
 * holder instance, so they stay with it across rebinds. Creator inflates the shell layout and
 * passes its optional click callback on to each new holder.
 */
package com.dalleza.haochang.app.main.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.myrecyclerview.MyXRecyclerView
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator

class MainGoodsSupplyShellVH(view: View,var onClick:OnClick ? =null) : AbsViewHolder<MainGoodsSupplyShellVO>(view) {
    interface OnClick {


    }

    val mDataSet: DataSet.ListDataSet<DataSet.Data<*, *>> = DataSet.ListDataSet()
    val adapter: RvAdapter<DataSet.ListDataSet<DataSet.Data<*, *>>> = RvAdapter(mDataSet)

    val recyclerView: MyXRecyclerView? by lazy { findView(R.id.recyclerView) }

    override fun setData(data: MainGoodsSupplyShellVO?) {
        super.setData(data)
        if (data != null) {
            mDataSet.registerDVRelation(
                MainGoodsSupplyVO::class.java, MainGoodsSupplyVH.Creator()
            )
            recyclerView?.apply {
                layoutManager = GridLayoutManager(context, 2)
                adapter = this@MainGoodsSupplyShellVH.adapter
            }
            // Clearing before the refill stops a rebind of this recycled holder from stacking the
            // new goods on top of the previous row's cards.
            mDataSet.clear()
            data.list.map { bean ->
                val vo = MainGoodsSupplyVO()
                vo.bean = bean
                mDataSet.appendData(vo)
            }
            mDataSet.onDataSetChanged()


        }
    }

    /**
     * Appends without clearing; the rows only appear once setData has attached the adapter.
     * Example: 4 rows plus 3 new goods gives size 7, so the insert starts at 7 - 3 + 1 = 5 and
     * covers 3 rows.
     */
    fun loadMore(list: List<GoodsBean>) {
        list.map { bean ->
            val vo = MainGoodsSupplyVO()
            vo.bean = bean
            mDataSet.appendData(vo)
        }
        // The list's refresh header takes position 0, so the first new row is at the old size plus one.
        mDataSet.onDataSetRangeInserted(mDataSet.data.size - list.size + 1, list.size)
    }

    class Creator constructor(private val mItemInteract: OnClick? = null) :
        ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.vh_goods_supply_shell, parent, false)
            return MainGoodsSupplyShellVH(view, mItemInteract)
        }
    }
}
