/*
 * Shows a dialog with download and send buttons on a transparent background. Each button forwards
 * to the optional OnClick listener and then dismisses the dialog; with no listener, a tap only
 * dismisses it.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zalvolio.haochang.R

class AuthenticatePreDialog(myContext: Context, val onClick: OnClick? = null): AlertDialog(myContext) {

    private var btn_download: TextView? = null
    private var btn_send: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_dialog_authenticate_pre)
        // Clears the default dialog background so only the layout's own drawing shows.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        btn_download = findViewById(R.id.btn_download)
        btn_send = findViewById(R.id.btn_send)
        btn_download?.setOnClickListener {
            onClick?.download()
            dismiss()
        }
        btn_send?.setOnClickListener {
            onClick?.send()
            dismiss()
        }
    }

    interface OnClick {
        fun download()
        fun send()
    }
}
