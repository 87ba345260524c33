/*
 * Dialog that inflates goods_dialog_custom_process and only wires its close button to dismiss();
 * every other lifecycle hook is empty.
 */
package com.zalvolio.haochang.app.manufacturer.goods.dialog

import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.fragment.BaseDialogFragment
import kotlinx.android.synthetic.main.goods_dialog_custom_process.*

/**
* description：定制加工
*/
class GoodsCustomProcessDialog : BaseDialogFragment() {


    override fun getIntentData() {
    }

    override fun initView() {
    }

    override fun initListener() {
        btn_close.setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {
    }

    override fun dialogView() = R.layout.goods_dialog_custom_process
}
