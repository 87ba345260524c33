package com.dalleza.haochang.base.wedgit

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.dalleza.haochang.R

/**
 * The loading dialog shown while a request runs: a spinner with "加载中...". A tap outside does
 * not close it; hideLoading does.
 */
class NetDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_net)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
