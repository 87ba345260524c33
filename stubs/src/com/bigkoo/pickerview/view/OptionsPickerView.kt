// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): up to three linked wheels
// (the second lists the entries of the first's choice, the third those of the second's); submit reports the
// chosen positions.
package com.bigkoo.pickerview.view

import android.view.View
import android.widget.NumberPicker
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

class OptionsPickerView<T> internal constructor(options: PickerOptions, private val listener: OnOptionsSelectListener) :
    BasePickerView(options) {
    private val wheel1 = addWheel()
    private val wheel2 = addWheel()
    private val wheel3 = addWheel()
    private var items2: List<List<T>>? = null
    private var items3: List<List<List<T>>>? = null

    init {
        wheel1.setOnValueChangedListener { _, _, _ -> fillLinked(0, 0) }
        wheel2.setOnValueChangedListener { _, _, _ -> fill(wheel3, items3?.getOrNull(wheel1.value)?.getOrNull(wheel2.value), 0) }
    }

    fun setPicker(options1Items: List<T>, options2Items: List<List<T>>? = null, options3Items: List<List<List<T>>>? = null) {
        items2 = options2Items
        items3 = options3Items
        fill(wheel1, options1Items, options.option1)
        fillLinked(options.option2, options.option3)
    }

    private fun fillLinked(option2: Int, option3: Int) {
        fill(wheel2, items2?.getOrNull(wheel1.value), option2)
        fill(wheel3, items3?.getOrNull(wheel1.value)?.getOrNull(wheel2.value), option3)
    }

    private fun fill(wheel: NumberPicker, items: List<*>?, position: Int) {
        wheel.displayedValues = null
        wheel.minValue = 0
        if (items.isNullOrEmpty()) {
            wheel.maxValue = 0
            wheel.visibility = View.GONE
            return
        }
        wheel.maxValue = items.size - 1
        // Each entry's text is its toString() here, even for entries that implement
        // IPickerViewData; the library's wheel shows getPickerViewText() for those.
        wheel.displayedValues = Array(items.size) { items[it].toString() }
        wheel.value = position.coerceIn(0, items.size - 1)
        wheel.visibility = View.VISIBLE
    }

    override fun onSubmit(v: View) {
        listener.onOptionsSelect(wheel1.value, wheel2.value, wheel3.value, v)
    }
}
