/*
 * Shows a dialog that lists product attributes as key and value rows in a vertical XRecyclerView
 * with dividers. The attributes given to the constructor are copied into a
 * ManuProductParaDiaAdapter before the adapter is attached to the list. The close button dismisses
 * the dialog.
 */
package com.zalvolio.haochang.app.manufacturer.goods.dialog

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.app.manufacturer.goods.bean.Attribute
import com.zalvolio.haochang.base.fragment.BaseDialogFragment
import com.zalvolio.haochang.base.wedgit.RecycleViewDivider
import com.zalvolio.myrecyclerview.XRecyclerView

@SuppressLint("ValidFragment")
class ManuProductParaDialog(val attribute: List<Attribute>) : BaseDialogFragment() {

    var adapter: ManuProductParaDiaAdapter? = null

    override fun initView() {
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }
        // The adapter is created and filled before it is attached, so the first layout already has
        // every row.
        adapter = ManuProductParaDiaAdapter(myContext)
        setData(attribute)
        view.findViewById<XRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
            // Adds a vertical divider between rows, built with the arguments 10 and
            // R.color.cffffff.
            addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    RecyclerView.VERTICAL,
                    10,
                    R.color.cffffff
                )
            )
            // Inside apply, a plain adapter would mean the RecyclerView's own property. The
            // qualified this points to the dialog's field instead.
            adapter = this@ManuProductParaDialog.adapter
        }
    }

    /**
     * Clears the adapter's list and refills it, so calling this again shows only the new
     * attributes. It does nothing while adapter is null.
     */
    private fun setData(attribute: List<Attribute>) {
        adapter?.data?.clear()
        adapter?.data?.addAll(attribute)
        adapter?.notifyDataSetChanged()
    }

    override fun initListener() {}

    override fun dialogView(): Int = R.layout.goods_dialog_goods_para

    override fun getIntentData() {}

    override fun initData() {}

}
