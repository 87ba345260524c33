/*
 * Shows a feedback dialog built from dialog_feedback with four buttons. Tapping one passes its
 * number (1 to 4) to the optional OnClick callback and closes the dialog. Tapping the ll container
 * only closes it.
 */
package com.dalleza.haochang.app.main.dialog

import androidx.constraintlayout.widget.ConstraintLayout
import com.dalleza.haochang.R
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.wedgit.WTextView

class FeedBackDialog(val onClick: OnClick? = null) : BaseDialogFragment() {
    override fun dialogView(): Int {
        return R.layout.dialog_feedback
    }

    override fun getIntentData() {

    }

    override fun initView() {

    }

    override fun initListener() {
        // Needs the fragment's view to exist, because each view!! lookup throws when it is null.
        view!!.findViewById<ConstraintLayout>(R.id.ll).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<WTextView>(R.id.btn_1).setOnClickListener {
            onClick?.onClick(1)
            dismiss()
        }
        view!!.findViewById<WTextView>(R.id.btn_2).setOnClickListener {
            onClick?.onClick(2)
            dismiss()
        }
        view!!.findViewById<WTextView>(R.id.btn_3).setOnClickListener {
            onClick?.onClick(3)
            dismiss()
        }
        view!!.findViewById<WTextView>(R.id.btn_4).setOnClickListener {
            onClick?.onClick(4)
            dismiss()
        }
    }

    override fun initData() {


    }

    /**
     * Receives 1 for btn_1 through 4 for btn_4; with a null onClick the buttons only close the
     * dialog.
     */
    interface OnClick {
        fun onClick(type: Int)
    }
}
