package com.dalleza.headerviewpagerlibrary;

import android.view.View;

/**
 * Knows the scrolling view of the page shown under a HeaderViewPager's header, to tell whether it
 * is at its top.
 */
public class HeaderScrollHelper {

    /**
     * A page (usually a fragment) whose content scrolls.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * true when the page's view can't scroll further up, or there is no page.
     */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
