/*
 * Prints DateUtil.timeCountdown for one millisecond value with arguments 1 and 2, then splits the
 * same value by hand for comparison.
 */
package com.dalleza.haochang

import com.dalleza.haochang.base.util.DateUtil

fun main() {
    val countdown1 = DateUtil.timeCountdown(9410716373,1)
    val countdown2 = DateUtil.timeCountdown(9410716373,2)
    println(countdown2)
    println(countdown1)
    // 天
    val days: Int = (9410716373 / (1000 * 60 * 60 * 24)).toInt()
    println("days=$days")

    val t1: Long = days * 1000L * 60L * 60L * 24L
    println("t1=$t1")

    var s1: Long = 9410716373 - t1
    println("s1=$s1")

    // 小时
    val hours: Int = (s1 / (1000 * 60 * 60)).toInt()
    println("hours=$hours")

    val t2: Long = hours * 1000L * 60L * 60L
    println("t2=$t2")

    var s2: Long = s1 - t2
    println("s2=$s2")

    // 分钟
    val minutes: Int = (s2 / (1000 * 60)).toInt()
    println("minutes=$minutes")

    val t3: Long = minutes * 1000L * 60L
    println("t3=$t3")

    var s3: Long = s2 - t3
    println("s3=$s3")
    // 秒
    val seconds: Int = (s3 / 1000).toInt()
    println("s=$seconds")
}
