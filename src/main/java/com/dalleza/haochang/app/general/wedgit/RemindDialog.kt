/*
 * Builds a prompt dialog with an optional title, a message and up to two buttons. Every view is
 * set up in onCreate from the constructor values, so those values must be given when the dialog is
 * created. A null title hides the title view, and an empty button text hides that button. Cancel
 * only dismisses the dialog, while OK dismisses it and then calls the OnClick callback if one was
 * given.
 */
package com.dalleza.haochang.app.general.wedgit

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.setTextColor2
import com.dalleza.haochang.base.util.visible

/**
 * 提醒dialog
 *
 */
open class RemindDialog(
    context: Context,
    val title: String? = null,
    val msg: String? = null,
    val remindGravity: Int? = Gravity.CENTER,
    val btnCancelText: String = "取消",
    val btnOkText: String = "确定",
    val onClick: OnClick? = null
) : AlertDialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_remind)
        if (title == null) {
            findViewById<TextView>(R.id.tv_title)!!.gone()
        } else {
            findViewById<TextView>(R.id.tv_title)!!.visible()
            findViewById<TextView>(R.id.tv_title)!!.text = title
        }

        findViewById<TextView>(R.id.tv_remind)!!.text = msg
        // A null passed in explicitly falls back to centred text, the same as the default.
        findViewById<TextView>(R.id.tv_remind)!!.gravity = remindGravity ?: Gravity.CENTER
        findViewById<TextView>(R.id.btn_canel)!!.text = btnCancelText
        // An empty string hides the button. For example, btnCancelText = "" gives a dialog with
        // only the OK button.
        findViewById<TextView>(R.id.btn_canel)!!.visibility = if (btnCancelText.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.btn_ok)!!.text = btnOkText
        findViewById<TextView>(R.id.btn_ok)!!.visibility = if (btnOkText.isEmpty()) View.GONE else View.VISIBLE

        // When cancel is hidden, the OK text uses c3D7FFF; otherwise it uses c3a3c4b.
        findViewById<TextView>(R.id.btn_ok)!!.setTextColor2(if (btnCancelText.isEmpty()) R.color.c3D7FFF else R.color.c3a3c4b)

        this.findViewById<TextView>(R.id.btn_canel)!!.setOnClickListener {
            this.dismiss()
        }

        this.findViewById<TextView>(R.id.btn_ok)!!.setOnClickListener {
            // The dialog is dismissed before the callback runs.
            this.dismiss()
            onClick?.onOkClick()
        }
    }

    /**
     * Callback for the OK button only; the cancel button has no callback.
     */
    interface OnClick {
        fun onOkClick()
    }
}
