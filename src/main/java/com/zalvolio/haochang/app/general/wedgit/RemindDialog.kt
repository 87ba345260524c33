/*
 * Shows a confirmation dialog with a message and cancel and OK buttons. Both buttons dismiss it,
 * and only OK then calls the optional callback.
 */
package com.zalvolio.haochang.app.general.wedgit

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zalvolio.haochang.R

class RemindDialog(
    context: Context,
    val msg: String,
    val onClick: OnClick? = null
) :
    AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_remind)
        // The !! throws if dialog_remind lacks any of these ids.
        findViewById<TextView>(R.id.tv_remind)!!.text = msg
        findViewById<TextView>(R.id.btn_canel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_ok)!!.setOnClickListener {
            // The dialog is dismissed before the callback runs.
            dismiss()
            onClick?.onOkClick()
        }

    }

    interface OnClick {
        fun onOkClick()
    }
}
