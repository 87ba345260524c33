/*
 * Binds one wallet group: a time header above a nested vertical list that shows each WalletLogBean
 * of the group as a WalletChildVH row. Each bind rebuilds the inner data set and adapter from the
 * WalletVO's list.
 */
package com.dalleza.haochang.app.user.user.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalleza.haochang.R
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.adapter.RvAdapter
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator

class WalletVH(view: View, var onClick: WalletVH.OnClick? = null): AbsViewHolder<WalletVO>(view){


    val tv_time by lazy { view.findViewById<TextView>(R.id.tv_time) }
    val recyclerView by lazy { view.findViewById<RecyclerView>(R.id.recyclerView) }

    interface OnClick

    override fun setData(data: WalletVO?) {
        if(data != null){
            tv_time.text = data.time
            // A new data set and adapter are made on every bind, so rows from an earlier bind of
            // this holder are replaced rather than merged.
            val rvDataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
            val rvAdapter = RvAdapter(rvDataSet)
            // Maps WalletChildVO to the child Creator, which is built without an OnClick, so child
            // rows get a null listener.
            rvDataSet.registerDVRelation(WalletChildVO::class.java, WalletChildVH.Creator())
            // A null list leaves the inner list empty.
            data.list?.let { list ->
                list.forEach { item ->
                    val vo = WalletChildVO()
                    vo.bean = item
                    rvDataSet.appendData(vo)
                }
            }
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = rvAdapter
            rvDataSet.onDataSetChanged()
        }
    }

    class Creator(
            private val mItemInteract: OnClick? = null
    ) : ViewHolderCreator() {

        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.vh_wallet, parent, false)
            return WalletVH(view,mItemInteract)
        }

    }

}
