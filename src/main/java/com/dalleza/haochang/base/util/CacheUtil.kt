/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize adds up
 * both folders and turns the byte count into a short text such as "3.20MB". clearAllCache deletes
 * what each folder holds and keeps the folders themselves.
 */
package com.dalleza.haochang.base.util

import android.content.Context
import java.io.File
import java.math.BigDecimal

/**
 * 缓存大小与清除：应用的内部与外部缓存目录
 */
object CacheUtil {

    /**
     * The size of both cache folders, e.g. "0K", "12.5KB", "3.2MB".
     */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        val size = folderSize(context.cacheDir) + folderSize(context.externalCacheDir)
        return formatSize(size.toDouble())
    }

    @JvmStatic
    fun clearAllCache(context: Context) {
        context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Counts the files at every depth; a null folder, such as a missing external cache, counts as
     * 0.
     */
    private fun folderSize(dir: File?): Long =
        dir?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    private fun formatSize(size: Double): String {
        val kb = size / 1024
        if (kb < 1) return "0K"
        val units = listOf("KB", "MB", "GB", "TB")
        var value = kb
        var unit = 0
        // Example: 3,355,443 bytes is 3276.8 KB, which is at least 1024, so it is divided once to
        // 3.2 and printed with two decimals as "3.20MB". Values past 1024 TB stay in TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit]
    }
}
