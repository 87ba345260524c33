// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view): a dialog with a title bar
// (cancel, title, submit) above a row of wheels; submit hands the choice on, then the dialog closes.
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.bigkoo.pickerview.configure.PickerOptions

abstract class BasePickerView internal constructor(protected val options: PickerOptions) {
    /**
     * Every picker here lives in a Dialog, while the library uses a dialog only when isDialog is
     * set and otherwise lays the picker over the activity's own window.
     */
    val dialog: Dialog = Dialog(options.context)
    val dialogContainerLayout: ViewGroup = LinearLayout(options.context)
    protected val wheels = LinearLayout(options.context)

    init {
        val context = options.context
        val bar = LinearLayout(context)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setBackgroundColor(options.titleBgColor)
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        bar.addView(TextView(context).apply {
            text = options.cancelText
            setTextColor(options.cancelColor)
            setPadding(pad, pad, pad, pad)
            setOnClickListener { dismiss() }
        })
        bar.addView(TextView(context).apply {
            text = options.titleText
            setTextColor(options.titleColor)
            gravity = Gravity.CENTER
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(TextView(context).apply {
            text = options.submitText
            setTextColor(options.submitColor)
            setPadding(pad, pad, pad, pad)
            setOnClickListener {
                onSubmit(it)
                dismiss()
            }
        })
        val container = dialogContainerLayout as LinearLayout
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundColor(Color.WHITE)
        container.addView(bar)
        container.addView(wheels)
        val root = FrameLayout(context)
        root.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        dialog.window?.setGravity(if (options.isDialog) Gravity.CENTER else Gravity.BOTTOM)
    }

    protected fun addWheel(): NumberPicker {
        val wheel = NumberPicker(options.context)
        wheel.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // NumberPicker takes a text colour only from API 29, so older devices ignore
        // textColorCenter, unlike the library's wheels.
        if (Build.VERSION.SDK_INT >= 29) wheel.textColor = options.textColorCenter
        wheels.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return wheel
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    protected abstract fun onSubmit(v: View)
}
