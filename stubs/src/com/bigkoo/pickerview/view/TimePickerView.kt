// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): year, month and day wheels kept
// within the range set; submit reports the chosen date.
package com.bigkoo.pickerview.view

import android.view.View
import android.widget.NumberPicker
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

class TimePickerView internal constructor(options: PickerOptions, private val listener: OnTimeSelectListener) :
    BasePickerView(options) {
    private val start = options.startDate ?: Calendar.getInstance().apply { set(1900, Calendar.JANUARY, 1) }
    private val end = options.endDate ?: Calendar.getInstance().apply { set(2100, Calendar.DECEMBER, 31) }
    private val date = Calendar.getInstance()
    /**
     * Only year, month and day wheels exist here. The library's picker can also show hour, minute
     * and second wheels, which the builder's setType turns on.
     */
    private val year = addWheel()
    private val month = addWheel()
    private val day = addWheel()

    init {
        val changed = NumberPicker.OnValueChangeListener { _, _, _ -> setFromWheels() }
        year.setOnValueChangedListener(changed)
        month.setOnValueChangedListener(changed)
        day.setOnValueChangedListener(changed)
        setDate(date)
    }

    fun setDate(date: Calendar?) {
        this.date.timeInMillis = (date ?: Calendar.getInstance()).timeInMillis.coerceIn(start.timeInMillis, end.timeInMillis)
        showDate()
    }

    private fun setFromWheels() {
        date.set(Calendar.DAY_OF_MONTH, 1)
        date.set(Calendar.YEAR, year.value)
        date.set(Calendar.MONTH, month.value - 1)
        date.set(Calendar.DAY_OF_MONTH, day.value.coerceAtMost(date.getActualMaximum(Calendar.DAY_OF_MONTH)))
        date.timeInMillis = date.timeInMillis.coerceIn(start.timeInMillis, end.timeInMillis)
        showDate()
    }

    private fun showDate() {
        val y = date.get(Calendar.YEAR)
        val m = date.get(Calendar.MONTH)
        val atStart = y == start.get(Calendar.YEAR)
        val atEnd = y == end.get(Calendar.YEAR)
        range(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y)
        range(month, if (atStart) start.get(Calendar.MONTH) + 1 else 1, if (atEnd) end.get(Calendar.MONTH) + 1 else 12, m + 1)
        range(
            day,
            if (atStart && m == start.get(Calendar.MONTH)) start.get(Calendar.DAY_OF_MONTH) else 1,
            if (atEnd && m == end.get(Calendar.MONTH)) end.get(Calendar.DAY_OF_MONTH) else date.getActualMaximum(Calendar.DAY_OF_MONTH),
            date.get(Calendar.DAY_OF_MONTH)
        )
    }

    private fun range(wheel: NumberPicker, min: Int, max: Int, value: Int) {
        if (min > wheel.maxValue) {
            wheel.maxValue = max
            wheel.minValue = min
        } else {
            wheel.minValue = min
            wheel.maxValue = max
        }
        wheel.value = value
    }

    override fun onSubmit(v: View) {
        listener.onTimeSelect(date.time, v)
    }
}
