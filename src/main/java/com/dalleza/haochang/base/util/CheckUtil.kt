/*
 * Checks what a user typed in login and registration forms. isPhone and checkLoginPsw each show a
 * centred toast naming the first problem they find and return false. isEmail only returns the
 * result and shows nothing.
 */
package com.dalleza.haochang.base.util

import android.content.Context

/**
 * 输入校验：不通过时提示原因并返回false
 */
object CheckUtil {

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    @JvmStatic
    fun isPhone(context: Context, phone: String?): Boolean {
        if (phone.isNullOrEmpty()) {
            ToastUtil.toastShortCenter(context, "请输入手机号")
            return false
        }
        // Exactly 11 digits in all, e.g. "13800138000" passes and "1380013800" does not.
        if (!Regex("^1\\d{10}$").matches(phone)) {
            ToastUtil.toastShortCenter(context, "请输入正确的手机号")
            return false
        }
        return true
    }

    /**
     * 密码为8-20位，至少包含字母、数字2种组合
     */
    @JvmStatic
    fun checkLoginPsw(context: Context, psw: String?): Boolean {
        if (psw.isNullOrEmpty()) {
            ToastUtil.toastShortCenter(context, "请输入密码")
            return false
        }
        // Example: "abcdefg1" passes, "abcdefgh" fails for lack of a digit and "Ab1" fails on
        // length. Only the ASCII letters a to z and A to Z count as letters.
        if (psw.length !in 8..20 || !psw.any { it.isDigit() } || !psw.any { it in 'a'..'z' || it in 'A'..'Z' }) {
            ToastUtil.toastShortCenter(context, "密码为8-20位，至少包含字母、数字2种组合")
            return false
        }
        return true
    }

    /**
     * An empty or null address is false.
     */
    @JvmStatic
    fun isEmail(email: String?): Boolean =
        !email.isNullOrEmpty() && Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matches(email)
}
