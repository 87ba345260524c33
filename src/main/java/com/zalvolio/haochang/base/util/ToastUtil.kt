/*
 * Shows short or long toasts, either at the platform's default position, centered, or at a gravity
 * the caller gives. Each method creates the toast with no text, then sets msg with a null msg
 * shown as empty text, and shows it at once. Gravity always comes with zero x and y offsets.
 */
package com.zalvolio.haochang.base.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import kotlin.jvm.JvmStatic

object ToastUtil {

    @JvmStatic
    fun toastShort(context: Context, msg: String?, gravity: Int) {
        // The text is set through setText after creation, so a null msg becomes "" rather than
        // being passed on as null.
        val toast = Toast.makeText(context, null, Toast.LENGTH_SHORT)
        if (toast != null) {
            toast.setText(msg ?: "")
            // Zero offsets place the toast exactly where the gravity puts it, with no shift.
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }

    @JvmStatic
    fun toastShortCenter(context: Context, msg: String?) {
        // Same as the gravity version, with the gravity fixed to Gravity.CENTER.
        val toast = Toast.makeText(context, null, Toast.LENGTH_SHORT)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    @JvmStatic
    fun toastShort(context: Context, msg: String?) {
        // No setGravity call, so the toast appears at the platform's default position.
        val toast = Toast.makeText(context, null, Toast.LENGTH_SHORT)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.show()
        }
    }

    @JvmStatic
    fun toastLong(context: Context, msg: String?, gravity: Int) {
        // Same steps as the short gravity toast, but shown for Toast.LENGTH_LONG.
        val toast = Toast.makeText(context, null, Toast.LENGTH_LONG)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }

    @JvmStatic
    fun toastLongCenter(context: Context, msg: String?) {
        // Long-duration version of toastShortCenter.
        val toast = Toast.makeText(context, null, Toast.LENGTH_LONG)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    @JvmStatic
    fun toastLong(context: Context, msg: String?) {
        // Long-duration version of toastShort with no gravity, so the toast keeps the default
        // position.
        val toast = Toast.makeText(context, null, Toast.LENGTH_LONG)
        if (toast != null) {
            toast.setText(msg ?: "")
            toast.show()
        }
    }

}
