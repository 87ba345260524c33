/*
 * A single-line text view that shows one notice after another from dataList. Assigning the list
 * shows its first notice at once and, when there are two or more, starts a Runnable that moves to
 * the next notice every INTERVAL ms and posts itself again. Attaching and detaching the view start
 * and stop that loop.
 */
package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line notice bar that shows the notices of dataList in turn, each for three seconds.
 */
class NotifyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var index = 0
    private val next = object : Runnable {
        override fun run() {
            if (dataList.isEmpty()) return
            // Wraps back to the start, e.g. with three notices index 2 goes to 0.
            index = (index + 1) % dataList.size
            text = dataList[index].text
            // Posts itself again, so the loop runs until removeCallbacks stops it.
            postDelayed(this, INTERVAL)
        }
    }

    /**
     * Setting a new list starts again from its first notice.
     */
    var dataList: List<ScrollNotify> = emptyList()
        set(value) {
            field = value
            index = 0
            // Drops the pending step of the old list so two loops never run at once.
            removeCallbacks(next)
            text = value.firstOrNull()?.text
            // A single notice stays without changing; an empty list clears the text.
            if (value.size > 1) postDelayed(next, INTERVAL)
        }

    init {
        setSingleLine()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a re-attach from queuing a second step.
        removeCallbacks(next)
        if (dataList.size > 1) postDelayed(next, INTERVAL)
    }

    override fun onDetachedFromWindow() {
        // Stops the loop while off screen; onAttachedToWindow starts it again.
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    class ScrollNotify {
        var text: String? = null
    }

    companion object {
        private const val INTERVAL = 3000L
    }
}
