/*
 * Wraps the input method and clipboard system services, and keeps one process-wide timestamp for
 * click throttling.
 */
package com.dalleza.haochang.base.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity

/**
 * 软键盘相关工具
 */
object SoftInputUtil {
    /**
     * Shared by every isFastClick caller and rewritten on each call.
     */
    private var lastClickTime: Long = 0

    //两次点击按钮之间的点击间隔不能少于500毫秒
    private const val MIN_CLICK_DELAY_TIME = 500

    @JvmStatic
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first so that the input method targets this view.
        view.requestFocus()
        imm.showSoftInput(view, 0)
    }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View? = null) {
        // Without a view, hiding works only when context is a FragmentActivity with a focused
        // view; otherwise nothing is hidden.
        if (view != null) {
            val imm = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val v = (context as? FragmentActivity?)?.currentFocus
            if (v != null) {
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    @JvmStatic
    fun clipboard(context: Context, str: String?) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", str))
        ToastUtil.toastShortCenter(context, "已复制")
    }

    // 距上次调用已超过间隔时返回true
    @JvmStatic
    fun isFastClick(): Boolean {
        val flag: Boolean
        val curClickTime = System.currentTimeMillis()
        // The timestamp moves on every call, even a rejected one. After a long pause, calls at t,
        // t+300, t+700 and t+1300 ms return true, false, false and true, because each rejected
        // call also restarts the interval.
        flag = (curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME
        this.lastClickTime = curClickTime
        return flag
    }
}
