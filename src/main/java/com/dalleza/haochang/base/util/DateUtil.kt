/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, epoch-millisecond timestamps and countdown text,
 * and compares dates by calendar fields. Each method builds its own formatter or Calendar in the
 * device's default time zone and locale, so results follow the device settings. getDistanceDate
 * formats its output through temp2Date, and isCurrentInDateInterval is built from temp2Date and
 * compareDate. The string parsers return 0 on bad input, except getDistanceDate, which lets the
 * ParseException reach the caller.
 */
package com.dalleza.haochang.base.util

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {

    /**
     * 根据当前时间和延迟时间返回一个新的时间
     */
    fun getDistanceDate(currentDate: String, distanceTime: Int): String {
        val sdFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = sdFormat.parse(currentDate)
        val current = date.time
        // distanceTime is in seconds, and multiplying by 1000L makes the sum a Long, e.g. 90 adds
        // 90000 ms and moves 10:00:00 to 10:01:30.
        return temp2Date(current + distanceTime * 1000L, "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 获取当前时间和后台返回时间差值
     */
    fun getTimeDifference(endTime: String?): Long {
        val endTimeLong: Long = try {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val currentTime = System.currentTimeMillis()
            // A null endTime parses as an empty string, which throws and is caught, giving 0; a
            // positive result means endTime is still in the future.
            val endLoad = formatter.parse(endTime ?: "")?.time
            if (endLoad != null) endLoad - currentTime else 0L
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
        return endTimeLong
    }

    /**
     * 获取当前后台返回时间和别人时间差值
     */
    fun getTimeDifference(endTime: Long): Long {
        // Positive when endTime is already past, the opposite sign of the String overload.
        return System.currentTimeMillis() - endTime
    }

    /**
     * 将时间戳转化为YYYY-MM-DD格式时间
     */
    fun temp2Date(ss: Long, format: String): String {
        val date = Date(ss)
        // format can be any SimpleDateFormat pattern, not only yyyy-MM-dd.
        val simpleDateFormat = SimpleDateFormat(format)
        return simpleDateFormat.format(date)
    }

    /**
     * 时间转化
     * format:1 ->  2天3小时4分12秒
     * format:2 ->  21:12:56
     */
    fun timeCountdown(ss: Long, format: Int? = 1): String {
        //天
        val day = (ss / (1000 * 60 * 60 * 24)).toInt()
        //时
        val hour = ((ss - day * 1000 * 60 * 60 * 24L) / (60 * 60 * 1000)).toInt()
        //分
        val minute = ((ss - day * 1000 * 60 * 60 * 24L - hour * (60 * 60 * 1000)) / (60 * 1000)).toInt()
        //秒
        val second = ((ss - day * 1000 * 60 * 60 * 24L - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000).toInt()
        // ss is in milliseconds, and each unit is taken from what the larger units leave, e.g.
        // 93784000 ms gives day 1, hour 2, minute 3 and second 4, shown as 1天2小时3分4秒. Leading zero
        // units are dropped, and a format other than 1 or 2, null included, returns an empty
        // string.
        return if (format == 1) {
            if (day > 0) day.toString() + "天" + hour + "小时" + minute + "分" + second + "秒" else if (hour > 0) hour.toString() + "小时" + minute + "分" + second + "秒" else minute.toString() + "分" + second + "秒"
        } else if (format == 2) {
            // Format 2 folds days into hours, so 93784000 ms becomes 26:03:04; the 00 pattern pads
            // each field to at least two digits.
            val df2 = DecimalFormat("#####00")
            if (day > 0) df2.format(day * 24 + hour) + ":" + df2.format(minute) + ":" + df2.format(second) else if (hour > 0) df2.format(hour) + ":" + df2.format(minute) + ":" + df2.format(second) else "00" + ":" + df2.format(minute) + ":" + df2.format(second)
        } else ""
    }

    /**
     * 比较两个时间的大小
     */
    fun compareDate(date1: String?, date2: String?): Int {
        // Only the date part counts, since parse stops after yyyy-MM-dd and ignores any trailing
        // time.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        var date1 = date1
        var date2 = date2
        // Null becomes an empty string, which makes parse throw, so the method returns 0, the same
        // as for equal dates.
        date1 = date1 ?: ""
        date2 = date2 ?: ""
        try {
            val dt1 = dateFormat.parse(date1)
            val dt2 = dateFormat.parse(date2)
            if (dt1 != null && dt2 != null) {
                return if (dt1.time > dt2.time) {
                    1
                } else if (dt1.time < dt2.time) {
                    -1
                } else {
                    0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 判断当前日期是否在给的范围当中
     * 日期格式：yyyy-MM-dd
     */
    fun isCurrentInDateInterval(startDate: String, endDate: String): Boolean {
        val currentDate = temp2Date(System.currentTimeMillis(), "yyyy-MM-dd");
        val startCompare = compareDate(currentDate, startDate)
        val endCompare = compareDate(currentDate, endDate)
        // Both comparisons are strict, so today equal to startDate or endDate is outside the
        // range; an unparseable bound gives 0 and so false.
        return startCompare > 0 && endCompare < 0
    }

    /**
     * 判断两个时间戳是否为同一年
     */
    fun isSameYear(t1: Long, t2: Long): Boolean {
        val d1 = Date(t1)
        val d2 = Date(t2)
        // Calendar.getInstance uses the default time zone, so whether two timestamps near midnight
        // share a year, month or day depends on the device zone.
        val c1 = Calendar.getInstance()//系统日期
        c1.time = d1
        val c2 = Calendar.getInstance()//系统日期
        c2.time = d2
        return c1[Calendar.YEAR] == c2[Calendar.YEAR]
    }

    /**
     * 判断两个时间戳是否为同一月
     */
    fun isSameMonth(t1: Long, t2: Long): Boolean {
        val d1 = Date(t1)
        val d2 = Date(t2)
        val c1 = Calendar.getInstance()//系统日期
        c1.time = d1
        val c2 = Calendar.getInstance()//系统日期
        c2.time = d2
        // The year is checked too, because MONTH alone repeats every year.
        return c1[Calendar.YEAR] == c2[Calendar.YEAR] && c1[Calendar.MONTH] == c2[Calendar.MONTH]
    }

    /**
     * 判断两个时间戳是否为同一天
     */
    fun isSameDay(t1: Long, t2: Long): Boolean {
        val d1 = Date(t1)
        val d2 = Date(t2)
        val c1 = Calendar.getInstance()//系统日期
        c1.time = d1
        val c2 = Calendar.getInstance()//系统日期
        c2.time = d2
        // All three fields are compared, because DAY_OF_MONTH alone repeats every month.
        return c1[Calendar.YEAR] == c2[Calendar.YEAR] && c1[Calendar.MONTH] == c2[Calendar.MONTH] && c1[Calendar.DAY_OF_MONTH] == c2[Calendar.DAY_OF_MONTH]
    }
}
