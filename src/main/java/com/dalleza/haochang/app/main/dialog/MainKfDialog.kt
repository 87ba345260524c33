/*
 * Shows a support dialog with a contact text built from the stored wechat_kf value. btn_fz copies
 * that value to the clipboard and closes the dialog; btn_close only closes it.
 */
package com.dalleza.haochang.app.main.dialog

import android.widget.ImageView
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.wedgit.WTextView
import com.orhanobut.hawk.Hawk

class MainKfDialog : BaseDialogFragment() {
    private var kf = ""

    override fun getIntentData() {

    }

    override fun initView() {
        // Falls back to an empty string, so neither the text nor the copy button ever gets null;
        // kf keeps the value for btn_fz.
        kf = Hawk.get<String>("wechat_kf") ?: ""
        getContentView().findViewById<TextView>(R.id.tv).text = "更多问题，点我点我点我\n客服微信号：${kf}"
    }

    override fun initListener() {
        getContentView().findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        getContentView().findViewById<WTextView>(R.id.btn_fz).setOnClickListener {
            SoftInputUtil.clipboard(myContext, kf)
            dismiss()
        }
    }

    override fun initData() {


    }

    override fun dialogView(): Int {
        return R.layout.fragment_main_kf_dialog
    }
}
