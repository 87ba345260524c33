/*
 * Shows an advert image in a dialog and reports how it was closed. Tapping the image dismisses the
 * dialog and calls onOk then next, while the close button dismisses it and calls only next, so
 * next runs on either exit.
 */
package com.dalleza.haochang.app

import android.widget.ImageView
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.bean.AdvertBean
import com.dalleza.haochang.base.fragment.BaseDialogFragment
import com.dalleza.haochang.base.util.GlideCornerUtil

/**
 * 广告弹框
 */

class AdvertDialog(val advert: AdvertBean? = null, val onClick: OnClick? = null) : BaseDialogFragment() {
    override fun dialogView(): Int = R.layout.dialog_action

    override fun getIntentData() {

    }

    override fun initView() {
        // The image is loaded into the same btn_ok view that initListener makes clickable, so the
        // picture itself is the accept button.
        GlideCornerUtil.setHttpImage(
            myContext,
            advert?.source_value,
            contentView.findViewById(R.id.btn_ok),
            R.drawable.icon_nodata_zwsj
        )
    }

    override fun initData() {

    }

    override fun initListener() {
        contentView.findViewById<ImageView>(R.id.btn_ok).setOnClickListener {
            dismiss()
            onClick?.onOk()
            onClick?.next()
        }
        contentView.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
            onClick?.next()
        }
    }


    /**
     * Callers use next to chain a follow-up step after the dialog closes, and onOk to react only
     * to a tap on the image.
     */
    interface OnClick {
        fun next()
        fun onOk()
    }

}
