/*
 * Shows a centered update prompt whose text comes from VersionCheckBean.version.message. A forced
 * update (is_force == 1) hides the close icon and also turns off the back key. Both buttons call
 * onClick.next() first. The update button then opens the app market with package_url and leaves
 * the dialog open. Touches outside the dialog never close it.
 */
package com.dalleza.haochang.app.general.wedgit

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.base.util.AppMarketUtils
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible

/**
 *版本更新
 */
class VersionCheckDialog(
    myContext: Context,
    val bean: VersionCheckBean,
    val onClick: OnClick? = null
) : AlertDialog(myContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wraps the content in both dimensions and uses a fully transparent decor background, so
        // only the layout's own drawing is visible.
        this.window!!.setWindowAnimations(R.style.BottomDialogAnimation)
        this.window!!.setGravity(Gravity.CENTER)
        this.window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = this.window!!.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.window!!.attributes = lp
        this.window!!.decorView.setBackgroundColor(Color.parseColor("#00000000"))

        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_version_check)

        val iv_close = findViewById<ImageView>(R.id.iv_close)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        val btn_update = findViewById<TextView>(R.id.btn_update)

        // Only is_force == 1 hides the close button and ignores the back key. Null or any other
        // value allows closing.
        val bol = bean.version?.is_force
        if (bol != null && bol == 1) {
            iv_close?.gone()
            setCancelable(false)
        } else {
            iv_close?.visible()
        }
        // A null version or message leaves the title empty.
        tv_title?.text = bean.version?.message
        iv_close?.setOnClickListener {
            onClick?.next()
            // Checks the force flag again, so close never dismisses a forced update even when it
            // is tapped.
            if (bean.version?.is_force == null || bean.version?.is_force != 1) {
                dismiss()
            }
        }
        // Does not dismiss, so after the market opens the dialog is still shown when the user
        // returns.
        btn_update?.setOnClickListener {
            onClick?.next()
            AppMarketUtils.gotoMarket(
                context,
                bean.version?.package_url
            )
        }
    }

    interface OnClick {
        fun next()
    }
}
