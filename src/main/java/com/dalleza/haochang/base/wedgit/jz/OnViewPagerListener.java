package com.dalleza.haochang.base.wedgit.jz;

/**
 * Page events of a ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /** The first page is on screen. */
    void onInitComplete();

    /** The page at position left the screen; isNext: the list moved on to the next page. */
    void onPageRelease(boolean isNext, int position);

    /** The list settled on the page at position; isBottom: it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
