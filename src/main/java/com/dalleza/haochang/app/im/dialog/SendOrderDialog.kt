/*
 * Shows a list of orders in a dialog and hands the order the user picks to the caller's OnClick.
 * The constructor list is copied into a SendOrderAdapter in initView. Picking an order from an
 * item both forwards the bean and closes the dialog, while the close button only closes it.
 */
package com.dalleza.haochang.app.im.dialog

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.adapter.SendOrderAdapter
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.wedgit.RecycleViewDivider
import com.dalleza.myrecyclerview.MyXRecyclerView

class SendOrderDialog(
    val list: MutableList<OrderListBean> = mutableListOf(),
    val onClick: OnClick? = null
) : BaseDialogFragment() {

    interface OnClick {
        fun send(bean: OrderListBean)
    }

    private var adapter: SendOrderAdapter? = null

    override fun dialogView(): Int = R.layout.dialog_send_order

    override fun initView() {
        adapter = SendOrderAdapter(myContext, object : SendOrderAdapter.OnClick {
            override fun send(bean: OrderListBean) {
                onClick?.send(bean)
                // Dismisses even when onClick is null, so picking an order always closes the
                // dialog.
                dismiss()
            }
        })
        // Clearing first keeps the adapter's rows equal to list, with no duplicates if initView
        // runs again.
        adapter?.data?.clear()
        adapter?.data?.addAll(list)
        // view!! throws if this runs before the fragment's view has been created.
        view!!.findViewById<MyXRecyclerView>(R.id.recyclerview).apply {
            layoutManager = LinearLayoutManager(myContext)
            addItemDecoration(
                RecycleViewDivider(
                    myContext,
                    LinearLayoutManager.VERTICAL, 10, R.color.cF7F8FA
                )
            )
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // property, not the field.
            adapter = this@SendOrderDialog.adapter
        }
        adapter?.notifyDataSetChanged()

    }

    override fun initData() {
    }

    override fun initListener() {
        view!!.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
    }

    override fun getIntentData() {
    }
}
