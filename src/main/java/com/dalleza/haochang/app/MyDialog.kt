/*
 * Shows a modal agreement prompt whose text has two colored, tappable ranges, each opening
 * MyWebViewActivity with a page address and a title. onCreate inflates the layout before the
 * lazily resolved views are first read, then builds the spanned text and wires both buttons. Each
 * button dismisses the dialog, then reports the choice to the optional OnClick listener.
 */
package com.dalleza.haochang.app

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.dalleza.haochang.R
import com.dalleza.haochang.app.general.activity.MyWebViewActivity

class MyDialog(
    context: Context,
    val title: String? = null,
    val onClick: OnClick? = null,
) : AlertDialog(context) {

    // 视图在首次使用时才查找
    private val tv_remind: TextView? by lazy { findViewById(com.dalleza.haochang.R.id.tv_remind) }
    private val btn_canel: TextView? by lazy { findViewById(com.dalleza.haochang.R.id.btn_canel) }
    private val btn_ok: TextView? by lazy { findViewById(com.dalleza.haochang.R.id.btn_ok) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_my)
        // Taps outside no longer close it, but cancelable is left unchanged, so the back key can
        // still dismiss it without calling either listener method.
        setCanceledOnTouchOutside(false)

        val builder = SpannableStringBuilder("请你务必审慎阅读、充分理解“服务条款”和“隐私条款”各条款，包括但不限于：\n为了向你提供内容发布、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。\n你可阅读《服务条款》，《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")
        //一段文字中 设置不同的 文字颜色
        builder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.cFF5050)),85,91,Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        builder.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.cFF5050)),92,98,Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        builder.setSpan(object : ClickableSpan() {
            // Left empty so the default underline and link color are not drawn; the color comes
            // from the foreground span instead.
            override fun updateDrawState(ds: TextPaint) {
            }
            override fun onClick(widget: View) {
                MyWebViewActivity.start(context,"https://app.example/czl_service.html","服务条款")
            }
        },85,91,Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        builder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
            }
            override fun onClick(widget: View) {
                MyWebViewActivity.start(context,"https://app.example/czl_privacy.html","隐私政策")
            }
        },92,98,Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        //开始设置
        tv_remind?.text = builder

        //这个必须设置  否则点击事件是不生效的。
        tv_remind?.movementMethod = LinkMovementMethod.getInstance()

        // Dismisses before notifying; with no listener the button only closes the dialog.
        btn_canel?.setOnClickListener {
            dismiss()
            onClick?.onCanelClick()
        }

        btn_ok?.setOnClickListener {
            dismiss()
            onClick?.onOkClick()
        }
    }

    /**
     * Each method is called after the dialog has already been dismissed.
     */
    interface OnClick {
        fun onCanelClick()
        fun onOkClick()
    }
}
