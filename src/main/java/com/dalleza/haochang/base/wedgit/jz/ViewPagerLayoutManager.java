/*
 * Pages through a RecyclerView one item at a time and reports page changes to an
 * OnViewPagerListener. A PagerSnapHelper, attached when the manager joins its RecyclerView,
 * settles each drag or fling on one item. A child attach listener on that RecyclerView reports the
 * first page and each page that leaves the screen. The scroll-idle callback reports the page the
 * list settled on. The sign of the last scroll delta, kept by the two scroll overrides, tells a
 * released page whether the list moved forward. The listener may be set before or after
 * attachment, since each event reads the field at the time it fires.
 */
package com.dalleza.haochang.base.wedgit.jz;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that moves one whole page at a time (full-screen videos), telling its listener which page
 * was left and which one it settled on.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Created once and attached in onAttachedToWindow; findSnapView later asks it which child the
     * list settled on.
     */
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /** The last scroll's direction: positive towards the next page. */
    private int mDrift;

    /**
     * Registered on the RecyclerView only between onAttachedToWindow and onDetachedFromWindow.
     */
    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // A child count of one means this view is the only one laid out, as when the
                    // first page appears in an empty list.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null) {
                        // A zero or forward delta counts as moving to the next page; e.g. after
                        // scrollVerticallyBy(-40) a detaching view is reported with isNext false.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        mRecyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state reports a page, so a drag that passes several pages reports just the
        // page it stops on.
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) return;
        View snapView = mPagerSnapHelper.findSnapView(this);
        if (snapView == null) return;
        int position = getPosition(snapView);
        // The second argument is true for the adapter's last item; e.g. with 5 items it is true
        // only at position 4.
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before super scrolls, so views detached during this same scroll are already
        // reported with the new direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
