/*
 * Computes MD5 digests as 32-character lowercase hex, either from a string's UTF-8 bytes or from a
 * file read in 8192-byte chunks. Both methods print the exceptions they catch and return an empty
 * string instead.
 */
package com.dalleza.haochang.base.util

import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * MD5加密工具类
 */
object Md5Util {

    fun md5(string: String): String {
        if (TextUtils.isEmpty(string)) {
            return ""
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            val bytes = digest.digest(string.toByteArray())
            val sb = StringBuilder()
            for (b in bytes) {
                // Masking with 0xff turns the signed byte into 0..255, and a single hex digit gets
                // a leading zero. For example, byte 10 gives "a" and then "0a", and byte -1 gives
                // "ff".
                var temp = Integer.toHexString(b.toInt() and 0xff)
                if (temp.length == 1) {
                    temp = "0$temp"
                }
                sb.append(temp)
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }


    fun md5(f: File?): String {
        var bi: BigInteger? = null
        try {
            val buffer = ByteArray(8192)
            var len: Int
            val md = MessageDigest.getInstance("MD5")
            FileInputStream(f).use { fis ->
                while (fis.read(buffer).also { len = it } != -1) {
                    md.update(buffer, 0, len)
                }
            }
            val bytes = md.digest()
            bi = BigInteger(1, bytes)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return if (null != bi) {
            // BigInteger drops leading zeros, so a digest starting with 0x0f prints only 31
            // digits; padStart restores the 32-character width.
            bi.toString(16).padStart(32, '0')
        } else {
            ""
        }
    }

}
