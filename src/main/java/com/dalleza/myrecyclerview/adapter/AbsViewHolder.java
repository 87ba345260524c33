/*
 * Generic view holder that adds a data type parameter, a context taken from the item view, and
 * empty binding and attach/detach hooks for subclasses to override.
 */
package com.dalleza.myrecyclerview.adapter;

import android.content.Context;
import android.view.View;

/**
 * View Holder
 */

public class AbsViewHolder<T> extends BaseRecyclerViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setData(T data) {}

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }
}
