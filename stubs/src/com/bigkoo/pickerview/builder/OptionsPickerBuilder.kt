// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview.builder): builds a picker of
// up to three linked option lists.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(context: Context, private val listener: OnOptionsSelectListener) :
    PickerBuilder<OptionsPickerBuilder>(context) {

    fun setSelectOptions(option1: Int, option2: Int = 0, option3: Int = 0) = set {
        this.option1 = option1
        this.option2 = option2
        this.option3 = option3
    }

    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(options, listener)
}
