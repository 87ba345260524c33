/*
 * A dialog fragment that lists the services passed to its constructor. initListener makes the OK
 * button dismiss the dialog. initView creates the adapter and fills it with a copy of the
 * services. It then gives the list a vertical layout and divider, attaches the adapter, and
 * notifies it. Because the data is copied in before the adapter is attached, the list shows the
 * rows as soon as it is bound.
 */
package com.dalleza.haochang.app.manufacturer.goods.dialog

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsService
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.haochang.base.wedgit.WTextView
import com.dalleza.myrecyclerview.MyXRecyclerView

class ManuServiceDialog(val services: MutableList<GoodsService> = mutableListOf()) : BaseDialogFragment() {
    var adapter: ManuServiceAdapter? = null
    override fun initListener() {
        contentView.findViewById<WTextView>(R.id.btn_ok).setOnClickListener { dismiss() }
    }

    override fun initView() {
        adapter = ManuServiceAdapter(myContext)
        // Clearing first means the adapter holds exactly the passed entries even if it was filled
        // before. The entries are copied, so later edits to services do not appear.
        adapter?.data?.clear()
        adapter?.data?.addAll(services)
        contentView.findViewById<MyXRecyclerView>(R.id.recyclerView).let {
            // With only a context, LinearLayoutManager lays rows out vertically in normal order.
            it.layoutManager = LinearLayoutManager(myContext)
            it.addItemDecoration(RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cffffff))
            it.adapter = adapter
        }
        // The adapter is already filled and attached at this point, so this rebinds the same rows.
        adapter?.notifyDataSetChanged()
    }

    override fun initData() {

    }

    override fun getIntentData() {

    }

    override fun dialogView(): Int {
        return R.layout.fragment_manu_service_dialog
    }

}
