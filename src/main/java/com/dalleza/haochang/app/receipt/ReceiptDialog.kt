/*
 * Shows settlement totals in a dialog and passes the close, settle and select-all taps to the
 * OnClick given at construction. initView caches the views from the content view, picks whether
 * tv_yh2 is visible from type, and clears the margins of ll when from is "ReceiptHomeActivity".
 * initListener then wires the three buttons. A host fills the dialog through updateViews, which
 * writes nothing until initView has set the view fields, because they start null and every write
 * is a safe call.
 */
package com.dalleza.haochang.app.receipt

import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.haochang.base.wedgit.WTextView

/**
 * 结算弹窗
 */
class ReceiptDialog(
    val from: String? = null,
    val type: Int? = null,
    val onClick: OnClick? = null
) : BaseDialogFragment() {

    //关闭
    private var btn_close: ImageView? = null

    /**
     * Root container. Its margins are cleared only for the "ReceiptHomeActivity" host.
     */
    private var ll: WLinearLayout? = null

    //结算
    private var btn_js: WTextView? = null

    //全选
    private var btn_qx: CheckBox? = null

    private var tv_ze: TextView? = null

    private var tv_yh: TextView? = null
    private var tv_zyh: TextView? = null
    private var tv_js: TextView? = null
    private var tv_total: TextView? = null
    private var tv_yh2: TextView? = null


    override fun dialogView(): Int {
        return R.layout.fragment_receipt_dialog
    }


    override fun getIntentData() {
    }

    override fun initData() {
    }

    override fun initView() {
        ll = getContentView()?.findViewById(R.id.ll)
        btn_close = getContentView()?.findViewById(R.id.btn_close)
        btn_js = getContentView()?.findViewById(R.id.btn_js)
        btn_qx = getContentView()?.findViewById(R.id.btn_qx)
        tv_ze = getContentView()?.findViewById(R.id.tv_ze)
        tv_yh = getContentView()?.findViewById(R.id.tv_yh)
        tv_zyh = getContentView()?.findViewById(R.id.tv_zyh)
        tv_js = getContentView()?.findViewById(R.id.tv_js)
        tv_total = getContentView()?.findViewById(R.id.tv_total)
        tv_yh2 = getContentView()?.findViewById(R.id.tv_yh2)

        // tv_yh2 is hidden only when type is exactly TYPE_HTD. A null type or any other value shows
        // it.
        if (type != null) {
            if (type == ReceiptHomeFragment.TYPE_HTD) {
                tv_yh2?.let { gone(it) }
            } else {
                tv_yh2?.let { visible(it) }
            }
        } else {
            tv_yh2?.let { visible(it) }
        }

        // The match on from is an exact string comparison, so a null from or any other caller
        // keeps the layout's margins.
        if (from == "ReceiptHomeActivity") {
            //清除外边距
            val lp = ll?.layoutParams as? FrameLayout.LayoutParams
            // The safe cast gives null when the parent's layout params are not
            // FrameLayout.LayoutParams, and then setMargins is skipped.
            lp?.setMargins(0, 0, 0, 0)
            ll?.layoutParams = lp
        }
    }

    override fun initListener() {

        btn_close?.setOnClickListener {
            dismiss()
        }

        // The dialog is dismissed before the callback runs, so the host's settle handling starts
        // after the dialog is already closing.
        btn_js?.setOnClickListener {
            //结算
            dismiss()
            onClick?.onJsClick()
        }

        btn_qx?.setOnClickListener {
            // CompoundButton toggles its state before the click listener fires, so this passes the
            // new checked state. A null checkbox reports false.
            onClick?.onQxClick(btn_qx?.isChecked ?: false)
        }


    }

    /**
     * 刷新界面
     */
    fun updateViews(
        tvze: String? = null,
        tvyh: String? = null,
        tvzyh: String? = null,
        btnqx: Boolean? = false,
        tvjs: String? = null,
        tvtotal: String? = null,
        tvyh2: String? = null
    ) {
        tv_ze?.text = tvze
        tv_yh?.text = tvyh
        tv_zyh?.text = tvzyh
        // A null btnqx unchecks the box rather than leaving its state unchanged.
        btn_qx?.isChecked = btnqx ?: false
        tv_js?.text = tvjs
        tv_total?.text = tvtotal
        tv_yh2?.text = tvyh2

        btn_js?.let {
            var btn_background: Int
            if (tvtotal?.replace("¥", "")
                    ?.toDouble() == 0.0
            ) {
                btn_background = R.color.ca0a2ad
            } else {
                btn_background = R.color.ceb5127
            }

            it.setWBackground(btn_background)
        }

    }


    /**
     * Callback the host supplies to receive the settle and select-all taps from this dialog.
     */
    interface OnClick {
        fun onJsClick()
        fun onQxClick(isChecked: Boolean)
    }

}
