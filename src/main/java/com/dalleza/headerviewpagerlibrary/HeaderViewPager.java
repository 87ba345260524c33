/*
 * Scrolls a header off the top of a vertical LinearLayout before the page below it takes the
 * swipe. onMeasure records the header's height as maxY and makes the layout that much taller than
 * its parent, so a scroll offset of maxY leaves a page that fills the layout. scrollTo clamps
 * every offset to the range 0 to maxY. The layout intercepts a move only when scrollsHeader says
 * the header itself should move, and onTouchEvent then turns each later move into scrollBy. The
 * helper, fed by setCurrentScrollableContainer, tells whether the current page is at its top.
 */
package com.dalleza.headerviewpagerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header above a pager of scrolling pages. Swiping up
 * first scrolls the header away, then the page; swiping down scrolls the header back once the
 * current page (setCurrentScrollableContainer) is at its top.
 */
public class HeaderViewPager extends LinearLayout {
    private final HeaderScrollHelper mScrollHelper = new HeaderScrollHelper();
    private final int mTouchSlop;
    /**
     * The header's height in px from the last measure pass; the upper bound of the scroll offset.
     */
    private int maxY = 0;
    private float mDownY;
    private float mLastY;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        mScrollHelper.setCurrentScrollableContainer(scrollableContainer);
    }

    /**
     * The pages get the whole height, so that they fill the layout once the header is scrolled
     * away.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // An unspecified height lets the header take its full wanted height, whatever the
            // parent offers.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no bound or a zero height from the parent, the layout measures normally without the
        // extra header height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // e.g. a 1600 px parent and a 400 px header measure the layout at 2000 px.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        }
    }

    private boolean scrollsHeader(float dy) {
        // A negative dy is a finger moving up, which hides the header until the offset reaches
        // maxY; a finger moving down brings the header back only while the offset is above 0 and
        // the page can't scroll further up.
        return dy < 0 ? getScrollY() < maxY : getScrollY() > 0 && mScrollHelper.isTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the touch slop applies to the whole drag rather
                // than to one step.
                float dy = ev.getRawY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && scrollsHeader(dy)) {
                    // Restarting from here makes onTouchEvent scroll only by the movement after
                    // interception.
                    mLastY = ev.getRawY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Negated: a finger moving up 30 px raises scrollY by 30 and scrolls the content
                // up; scrollTo then clamps the result.
                scrollBy(0, (int) -dy);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }
}
