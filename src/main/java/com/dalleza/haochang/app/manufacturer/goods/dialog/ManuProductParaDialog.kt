/*
 * A dialog fragment that lists the attributes passed to its constructor. initView wires the close
 * button, creates the adapter and copies the attributes into it. It then sets up a vertical list
 * with a divider and attaches the adapter. The adapter must exist before setData runs, because
 * every adapter call uses a safe call and does nothing while the adapter is null.
 */
package com.dalleza.haochang.app.manufacturer.goods.dialog

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.goods.bean.Attribute
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.XRecyclerView

class ManuProductParaDialog(val attribute: MutableList<Attribute> = mutableListOf()) : BaseDialogFragment() {
    var adapter: ManuProductParaDiaAdapter? = null
    override fun initListener() {
    }

    override fun initView() {
        contentView.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }
        adapter = ManuProductParaDiaAdapter(myContext)
        // Runs before the adapter is attached, so the notify inside has no effect yet. Assigning
        // the adapter below makes the list read the copied data.
        setData(attribute)

        val recyclerView=contentView.findViewById<XRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration( RecycleViewDivider(myContext, LinearLayoutManager.VERTICAL, 10, R.color.cffffff))
        recyclerView.adapter = adapter
    }


    /**
     * Replaces the adapter's contents with a copy of the given entries. Later changes to the
     * caller's list are not shown until this runs again.
     */
    private fun setData(attribute: MutableList<Attribute>) {
        adapter?.data?.clear()
        adapter?.data?.addAll(attribute)
        adapter?.notifyDataSetChanged()

    }

    override fun initData() {

    }

    override fun getIntentData() {

    }

    override fun dialogView(): Int {
        return R.layout.goods_dialog_goods_para
    }
}
