// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview.listener): gets the positions chosen.
package com.bigkoo.pickerview.listener

import android.view.View

fun interface OnOptionsSelectListener {
    fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
}
