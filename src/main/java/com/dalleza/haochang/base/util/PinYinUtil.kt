/*
 * Turns Chinese text into pinyin with pinyin4j, one character at a time, and keeps any character
 * that has no reading as it is. For polyphonic characters, only the first reading that pinyin4j
 * returns is used.
 */
package com.dalleza.haochang.base.util

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

/**
 * 拼音工具类
 */
object PinYinUtil {
    @JvmStatic
    fun getPinYinHeadChar(str: String): String {
        var convert = ""
        for (j in str.indices) {
            val word = str[j]
            val pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word)
            // Takes the first letter of the first reading, so "中a" becomes "ZA". Characters
            // without a reading are kept and upper-cased.
            convert += if (pinyinArray != null) {
                pinyinArray[0][0].toString().uppercase()
            } else {
                word.toString().uppercase()
            }
        }
        return convert
    }

    @JvmStatic
    fun getCharacterPinYin(c: Char): String? {
        val defaultFormat = HanyuPinyinOutputFormat()
        // Readings are requested without tone marks or tone numbers, in the format's default
        // lowercase.
        defaultFormat.toneType = HanyuPinyinToneType.WITHOUT_TONE
        var pinyinArray: Array<String>? = null
        try {
            pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat)
        } catch (badHanyuPinyinOutputFormatCombination: BadHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace()
        }
        // Null for non-Chinese characters (pinyin4j gives none or an empty array) or a rejected
        // format combination.
        return pinyinArray?.firstOrNull()
    }

    @JvmStatic
    fun getStringPinYin(str: String): String {
        val pinyinStr = StringBuilder()
        // Readings are joined with no separator, so "中国" gives "zhongguo". Other characters, such
        // as digits, pass through unchanged.
        for (element in str) {
            val r = getCharacterPinYin(element)
            if (r == null) {
                pinyinStr.append(element)
            } else {
                pinyinStr.append(r)
            }
        }
        return pinyinStr.toString()
    }
}
