/*
 * Turns Chinese text into pinyin with pinyin4j, either as uppercased initials or as full toneless
 * syllables, keeping characters that have no pinyin. getStringPinYin goes character by character
 * through getCharacterPinYin, while getPinYinHeadChar calls PinyinHelper directly with its default
 * format.
 */
package com.zalvolio.haochang.base.util

import kotlin.jvm.JvmStatic
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

object PinYinUtil {

    /**
     * 取出每个字符的拼音首字母（非汉字取字符本身），大写
     */
    @JvmStatic
    fun getPinYinHeadChar(str: String): String {
        var convert = ""
        for (j in str.indices) {
            val word = str[j]
            // A null array means the character has no pinyin, so it is kept as is; for a character
            // with several readings only the first one counts.
            val pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word)
            if (pinyinArray != null) {
                // Takes the first letter of the first reading and uppercases it, so "a中" becomes
                // "AZ".
                convert += pinyinArray[0][0].toString().toUpperCase()
            } else {
                convert += word.toString().toUpperCase()
            }
        }
        return convert
    }

    /**
     * 获取单个字符的拼音（不带声调）, 如果该字符不是汉字，则返回null
     */
    @JvmStatic
    fun getCharacterPinYin(char: Char): String? {
        var outputArray: Array<String>? = null
        val defaultFormat = HanyuPinyinOutputFormat()
        defaultFormat.toneType = HanyuPinyinToneType.WITHOUT_TONE
        try {
            // If the format is rejected, the error is only printed and outputArray stays null, so
            // the character is treated as having no pinyin.
            outputArray = PinyinHelper.toHanyuPinyinStringArray(char, defaultFormat)
        } catch (e: BadHanyuPinyinOutputFormatCombination) {
            e.printStackTrace()
        }
        // Only the first reading is returned, with no tone mark, so 中 gives "zhong".
        return if (outputArray != null) outputArray[0] else null
    }


    /**
     * 获取字符串每个字符的拼音, 如果该字符不是汉字，则取该字符本身
     */
    @JvmStatic
    fun getStringPinYin(str: String): String {
        val sb = StringBuilder()
        var i = 0
        // len is the last index, so the loop covers every character, and an empty string returns
        // "".
        val len = str.length - 1
        while (i <= len) {
            val buf = getCharacterPinYin(str[i])
            if (buf == null) {
                sb.append(str[i])
            } else {
                sb.append(buf)
            }
            i++
        }
        return sb.toString()
    }

}
