/*
 * A dialog fragment that inflates goods_dialog_custom_process and only wires its close button to
 * dismiss. Its data and view setup hooks are empty.
 */
package com.dalleza.haochang.app.manufacturer.goods.dialog

import android.widget.ImageView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.fragment.BaseDialogFragment

class GoodsCustomProcessDialog : BaseDialogFragment() {
    override fun initData() {
    }

    override fun getIntentData() {
    }

    override fun initView() {
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
    }

    override fun dialogView(): Int {
        return R.layout.goods_dialog_custom_process
    }
}
