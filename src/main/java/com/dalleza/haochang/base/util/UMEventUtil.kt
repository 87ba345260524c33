/*
 * Reports a Umeng analytics event whose attributes always carry the description under "desc", and
 * the extra value under "para" only when one is given.
 */
package com.dalleza.haochang.base.util

import android.content.Context
import com.umeng.analytics.MobclickAgent
import java.util.LinkedHashMap

object UMEventUtil {
    fun onEvent(context: Context, eventID: String, desc: String, para: String? = null) {
        val map = LinkedHashMap<String, Any>()
        map["desc"] = desc
        if (para != null) {
            map["para"] = para
        }
        MobclickAgent.onEventObject(context,eventID, map);
    }
}
