/*
 * Drives the remaining-time text in OrderDetailActivity's head3_tv. The text updates once per
 * second from the countdown and is set to a zero value when time runs out. The order type and the
 * activity's userIdentity decide whether the auto-confirm suffix is appended. The same test is
 * repeated in both callbacks so that the tick text and the final text stay consistent.
 */
package com.dalleza.haochang.app.manufacturer.order.activity

import android.os.CountDownTimer
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.base.util.DateUtil

class DshCountDownTimer(millisInFuture: Long, private val bean: OrderGetBean, private val activity: OrderDetailActivity) :
    CountDownTimer(millisInFuture, 1000L) {
    /**
     * The zero text is written here explicitly because the last onTick need not land exactly on
     * zero.
     */
    override fun onFinish() {
        // order type 2 seen by a factory user shows no auto-confirm hint
        if (bean.order_type == 2 && activity.userIdentity == "工厂") {
            activity.findViewById<TextView>(R.id.head3_tv).text =
                    "还剩0天0时0分"
        } else {
            activity.findViewById<TextView>(R.id.head3_tv).text =
                    "还剩0天0时0分自动确认"
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        if (bean.order_type == 2 && activity.userIdentity == "工厂") {
            activity.findViewById<TextView>(R.id.head3_tv).text =
                    "还剩" + DateUtil.timeCountdown(millisUntilFinished, 2)
        } else {
            activity.findViewById<TextView>(R.id.head3_tv).text =
                    "还剩" + DateUtil.timeCountdown(millisUntilFinished, 2) + "自动确认"
        }
    }
}
