/*
 * Shows a bottom sheet that lists RadioBean options in an XRecyclerView and reports the first
 * checked option when OK is tapped. The private data list buffers options so that setList works
 * both before and after the dialog is created. OK passes the dialog and the first item with
 * isCheck true, or null when none is checked, to onClick. The close button dismisses the dialog,
 * but OK leaves dismissal to the callback.
 */
package com.dalleza.haochang.app.general.wedgit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalleza.haochang.R
import com.dalleza.myrecyclerview.XRecyclerView

/**
 * 自定义Radio 弹窗
 */
class RadioDialog(val myContext: Context, var onClick: OnClick? = null) :
    AlertDialog(myContext) {
    /**
     * These public view fields are null until onCreate assigns them.
     */
    var tv_title: TextView? = null
    var btn_ok: TextView? = null
    var btn_close: ImageView? = null
    var recyclerView: XRecyclerView? = null
    private val data: MutableList<RadioBean> = arrayListOf()
    private var adapter: RadioDialogAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setWindowAnimations(R.style.BottomDialogAnimation) //添加动画
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT

        window!!.attributes = lp
        window!!.decorView.setBackgroundColor(Color.WHITE)
        setContentView(R.layout.view_dialog_radio)
        setCanceledOnTouchOutside(true)

        tv_title = findViewById(R.id.tv_title)
        btn_ok = findViewById(R.id.btn_ok)
        btn_close = findViewById(R.id.btn_close)
        recyclerView = findViewById(R.id.recyclerView)

        // The adapter exists only from here; a list given to setList before this is copied in.
        adapter = RadioDialogAdapter(myContext)
        adapter?.data?.addAll(data)
        recyclerView?.layoutManager = LinearLayoutManager(myContext)
        recyclerView?.adapter = adapter





        btn_close?.setOnClickListener {
            dismiss()
        }
        btn_ok?.setOnClickListener {

            // With no callback set, OK does nothing.
            if (onClick != null) {
                var check:RadioBean?=null
                // The scan stops at the first checked item, so when several are checked the
                // earliest in list order wins. An isCheck of null counts as unchecked.
                for ( item in adapter?.data ?: emptyList<RadioBean>()) {

                    if (item.isCheck==true){
                        check=item
                        break
                    }
                }
                onClick?.onOkClick(this,check)
            }
        }

    }
    fun setList(list: List<RadioBean>){
        // Before onCreate the adapter is null, so only data is updated. After onCreate the
        // adapter's list is also replaced and the view refreshed.
        data.clear()
        data.addAll(list)
        adapter?.data?.clear()
        adapter?.data?.addAll(data)
        adapter?.notifyDataSetChanged()
    }
    /**
     * 回调
     */
    interface OnClick {
        fun onOkClick(dialog: RadioDialog,check:RadioBean?)
    }
}
