/*
 * Shows a full-width bottom sheet with two buttons and forwards each click, together with the
 * dialog itself, to the optional OnClick callback. The first button's text reflects the is_top
 * flag. Neither button dismisses the dialog, so closing it is up to the callback.
 */
package com.dalleza.haochang.app.general.wedgit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalleza.haochang.R

/**
 * 置顶操作弹窗
 */
class PlacedTopDialog(val myContext: Context,val is_top:Int,val onClick: OnClick? = null) :
    AlertDialog(myContext) {
    /**
     * These stay null until onCreate runs initView.
     */
    private var btn_zd:TextView?=null
    private var btn_sc:TextView?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setWindowAnimations(R.style.BottomDialogAnimation) //添加动画
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT

        window!!.attributes = lp
        window!!.decorView.setBackgroundColor(Color.WHITE)
        setContentView(R.layout.dialog_placed_top)
        setCanceledOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        btn_zd=findViewById(R.id.btn_zd)
        btn_sc=findViewById(R.id.btn_sc)

        // Only is_top equal to 1 gives the cancel-pin wording; 0 or any other value shows the
        // plain pin text.
        btn_zd?.text = if (is_top == 1) "取消置顶" else "置顶"

        btn_zd?.setOnClickListener {
            // When onClick is null, the tap has no effect.
            onClick?.onZdClick(this)

        }
        btn_sc?.setOnClickListener {
            onClick?.onScClick(this)
        }
    }

    /**
     * 回调
     */
    interface OnClick {
        fun onZdClick(dialog: PlacedTopDialog)
        fun onScClick(dialog: PlacedTopDialog)
    }

}
