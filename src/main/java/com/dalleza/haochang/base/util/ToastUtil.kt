/*
 * Shows text toasts with short or long duration, each at the system default position, centred, or
 * at a caller-given gravity with zero x and y offsets. Every call builds and shows a new Toast, so
 * rapid calls queue separate toasts rather than replacing one.
 */
package com.dalleza.haochang.base.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * 显示提示框工具类
 */
object ToastUtil {

    /**
     * gravity takes Gravity constants such as Gravity.TOP or Gravity.BOTTOM, which may be combined
     * with or.
     */
    @JvmStatic
    fun toastShort(context: Context, msg: String?, gravity: Int) {
        // Made empty and filled by setText, so a null msg shows an empty toast.
        val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }

    /**
     * SoftInputUtil.clipboard calls this to confirm a copy.
     */
    @JvmStatic
    fun toastShortCenter(context: Context, msg: String?) {
        val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    /**
     * Leaves the gravity at the toast's default position.
     */
    @JvmStatic
    fun toastShort(context: Context, msg: String?) {
        val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.show()
        }
    }

    /**
     * Works like the short version with a caller gravity, but uses LENGTH_LONG.
     */
    @JvmStatic
    fun toastLong(context: Context, msg: String?, gravity: Int) {
        val toast = Toast.makeText(context, "", Toast.LENGTH_LONG)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }

    @JvmStatic
    fun toastLongCenter(context: Context, msg: String?) {
        val toast = Toast.makeText(context, "", Toast.LENGTH_LONG)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    @JvmStatic
    fun toastLong(context: Context, msg: String?) {
        val toast = Toast.makeText(context, "", Toast.LENGTH_LONG)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.show()
        }
    }
}
