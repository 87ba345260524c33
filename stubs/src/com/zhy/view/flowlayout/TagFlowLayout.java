// Stand-in for flowlayout's TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout of the adapter's tag views.
// Tapping a tag selects it (one at a time; the adapter's onSelected/unSelected restyle it) and then calls the
// click listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private int selected = -1;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.attach(this);
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        selected = -1;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            view.setOnClickListener(v -> onTagTapped(v, position));
            addView(view);
        }
    }

    /**
     * In this stub, tapping a selected tag keeps it selected and tapping a new tag drops the old
     * one, while the library's TagFlowLayout toggles a tag on each tap and by default (max_select
     * -1) lets any number stay selected.
     */
    private void onTagTapped(View view, int position) {
        if (selected != position) {
            if (selected >= 0 && selected < getChildCount()) adapter.unSelected(selected, getChildAt(selected));
            selected = position;
            view.setSelected(true);
            adapter.onSelected(position, view);
        }
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == selected);
        if (onTagClickListener != null) onTagClickListener.onTagClick(view, position, this);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
