/*
 * Shows a full-width dialog at the bottom of the screen with a pin-toggle button and a second
 * button, and forwards both taps to the optional OnClick. The pin button's label follows is_top.
 * Neither button closes the dialog, so the caller decides when to dismiss it through the dialog
 * passed to its callback.
 */
package com.zalvolio.haochang.app.general.wedgit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zalvolio.haochang.R

class PlacedTopDialog(
    val myContext: Context,
    val is_top: Int,
    val onClick: OnClick? = null
) : AlertDialog(myContext) {
    private var btn_zd: TextView? = null
    private var btn_sc: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setWindowAnimations(R.style.BottomDialogAnimation)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT //宽度充满全屏
        window!!.attributes = lp
        window!!.decorView.setBackgroundColor(Color.WHITE)
        setContentView(R.layout.dialog_placed_top)
        setCanceledOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        btn_zd = findViewById(R.id.btn_zd)
        btn_sc = findViewById(com.dalleza.haochang.R.id.btn_sc)
        // Example: is_top 1 labels the button 取消置顶; 0 or any other value labels it 置顶.
        btn_zd?.text = if(is_top == 1) "取消置顶" else "置顶"
        btn_zd?.setOnClickListener { onClick?.onZdClick(this) }
        btn_sc?.setOnClickListener { onClick?.onScClick(this) }
    }

    /**
     * Each callback receives this dialog, so the handler can dismiss it itself.
     */
    interface OnClick{
        fun onZdClick(dialog: PlacedTopDialog)
        fun onScClick(dialog: PlacedTopDialog)
    }

}
