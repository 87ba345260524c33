/*
 * Generic view holder that keeps an optional click listener, with an abstract creator whose
 * subclasses supply a layout id and a listener, which createViewHolder combines into a new holder.
 */
package com.dalleza.myrecyclerview.vovh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.ViewHolderCreator

open class BaseVH<T : BaseVO, L : BaseVH.BaseOnClick>(view: View, var click: L? = null) : AbsViewHolder<T>(view) {

    /**
     * 仅供参考，按自己需求去修改
     */
    abstract class BaseCreator<T : BaseVO, L : BaseOnClick> : ViewHolderCreator() {
        override fun createViewHolder(parent: ViewGroup): AbsViewHolder<*>? {
            val layoutId = setLayout()
            // The parent only supplies layout parameters here, because attachToRoot is false and
            // the view is not added to it.
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

            return BaseVH<T, L>(view, setOnClick())
        }

        abstract fun setLayout(): Int

        abstract fun setOnClick(): L?
    }

    interface BaseOnClick
}
