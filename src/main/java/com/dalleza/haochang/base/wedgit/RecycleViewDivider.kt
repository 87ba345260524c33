/*
 * A RecyclerView item decoration for linear lists. getItemOffsets reserves dividerHeight px after
 * every item, below or to the right depending on orientation. onDraw then fills that space, for
 * each child on screen, with the paint's colour, covering the item's width or height but not its
 * margins.
 */
package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A solid divider of dividerHeight px in the colour resource colorRes after each item: below it
 * for a VERTICAL list, to its right for a HORIZONTAL one.
 */
class RecycleViewDivider(context: Context, private val orientation: Int, private val dividerHeight: Int, colorRes: Int) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // colorRes is a colour resource id, resolved once here.
        color = context.resources.getColor(colorRes)
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any value other than VERTICAL is handled as a horizontal list.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one too.
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, dividerHeight, 0)
        }
    }

    /**
     * onDraw runs before the items are drawn, so the bars lie under them inside the reserved
     * space.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The gap starts past the item's margin. Example: bottom 300, bottomMargin 10 and
                // dividerHeight 2 draw from 310 to 312.
                val top = child.bottom + params.bottomMargin
                c.drawRect(child.left.toFloat(), top.toFloat(), child.right.toFloat(), (top + dividerHeight).toFloat(), paint)
            } else {
                // As for vertical lists, but to the right of the item and its right margin.
                val left = child.right + params.rightMargin
                c.drawRect(left.toFloat(), child.top.toFloat(), (left + dividerHeight).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
