package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * A RadioGroup whose buttons may sit inside nested layouts (e.g. one row per line): checking any of
 * them unchecks the others and tells the group's listener, as for direct children.
 */
class MyRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewGroup) watchNested(child)
        }
    }

    private fun watchNested(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val view: View = group.getChildAt(i)
            if (view is RadioButton) {
                if (view.id == View.NO_ID) view.id = View.generateViewId()
                view.setOnCheckedChangeListener { button, isChecked ->
                    if (isChecked) check(button.id)
                }
            } else if (view is ViewGroup) {
                watchNested(view)
            }
        }
    }
}
