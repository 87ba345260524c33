/*
 * Dialog with a download button and a send button. Each button forwards to the optional OnClick
 * callback and then dismisses the dialog. The window background is made transparent so that only
 * the layout's own background shows.
 */
package com.dalleza.haochang.app.user.user.activity

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalleza.haochang.R

class AuthenticatePreDialog(myContext: Context, val onClick: OnClick? = null) :
    AlertDialog(myContext) {

    interface OnClick {
        fun download()
        fun send()
    }

    private var btn_download: TextView? = null
    private var btn_send: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_dialog_authenticate_pre)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        btn_download = findViewById(R.id.btn_download)
        btn_send = findViewById(R.id.btn_send)
        // The callback runs before dismiss; when onClick is null, either button just closes the
        // dialog.
        btn_download?.setOnClickListener {
            onClick?.download()
            dismiss()
        }
        btn_send?.setOnClickListener {
            onClick?.send()
            dismiss()
        }
    }

}
