/*
 * Shows a dialog at the bottom of the screen that lists RadioBean options in an XRecyclerView
 * backed by RadioDialogAdapter. Items are kept in data, which setList can fill at any time and
 * which onCreate copies into the adapter once it exists. The OK button reports the first checked
 * item to OnClick without closing the dialog, while the close button only dismisses it.
 */
package com.zalvolio.haochang.app.general.wedgit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvolio.haochang.R
import com.zalvolio.myrecyclerview.XRecyclerView

class RadioDialog(
    val myContext: Context,
    var onClick: OnClick? = null
) : AlertDialog(myContext) {
    var tv_title: TextView? = null
    var btn_ok: TextView? = null
    var btn_close: ImageView? = null
    var recyclerView: XRecyclerView? = null
    private var adapter: RadioDialogAdapter? = null
    private val data: MutableList<RadioBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setWindowAnimations(R.style.BottomDialogAnimation)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT //宽度充满全屏
        window!!.attributes = lp
        window!!.decorView.setBackgroundColor(Color.WHITE)
        setContentView(R.layout.view_dialog_radio)
        setCanceledOnTouchOutside(true)

        tv_title = findViewById(com.dalleza.haochang.R.id.tv_title)
        btn_ok = findViewById(com.dalleza.haochang.R.id.btn_ok)
        btn_close = findViewById(com.dalleza.haochang.R.id.btn_close)
        recyclerView = findViewById(com.dalleza.haochang.R.id.recyclerView)

        adapter = RadioDialogAdapter(myContext)
        adapter?.data?.addAll(data)

        recyclerView?.layoutManager = LinearLayoutManager(myContext)
        recyclerView?.adapter = adapter

        btn_close?.setOnClickListener { dismiss() }
        btn_ok?.setOnClickListener {
            // Example: with A unchecked and B and C checked, B is passed; if none is checked
            // (isCheck false or null), the bean is null. The dialog stays open either way.
            onClick?.onOkClick(this, adapter?.data?.filter { it.isCheck == true }?.getOrNull(0))
        }
    }

    /**
     * adapter is only created in onCreate. Before show(), only data is filled and the adapter
     * calls are skipped; onCreate then fills the adapter from data.
     */
    fun setList(list: List<RadioBean>) {
        // Clearing first makes each call replace the previous items rather than append to them.
        data.clear()
        data.addAll(list)
        // The adapter's list is cleared as well, so items from an earlier call are not shown
        // twice.
        adapter?.data?.clear()
        adapter?.data?.addAll(data)
        // notifyDataSetChanged redraws the whole list, since any item may have changed.
        adapter?.notifyDataSetChanged()
    }

    interface OnClick {
        fun onOkClick(dialog: RadioDialog, bean: RadioBean?)
    }

}
