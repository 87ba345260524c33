/*
 * Base view holder typed by its data T; it exposes the item view's context and gives empty attach,
 * detach and binding hooks for subclasses to override.
 */
package com.zalvolio.myrecyclerview.adapter;

import android.content.Context;
import android.view.View;

/**
 * description：ViewHolder基类
 */
public class AbsViewHolder<T> extends BaseRecyclerViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }

    public void setData(T data) {}
}
