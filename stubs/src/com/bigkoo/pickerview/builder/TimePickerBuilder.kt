// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder): builds a year/month/day picker.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

class TimePickerBuilder(context: Context, private val listener: OnTimeSelectListener) :
    PickerBuilder<TimePickerBuilder>(context) {

    fun isDialog(isDialog: Boolean) = set { this.isDialog = isDialog }

    fun setRangDate(startDate: Calendar?, endDate: Calendar?) = set {
        this.startDate = startDate
        this.endDate = endDate
    }

    fun build(): TimePickerView = TimePickerView(options, listener)
}
