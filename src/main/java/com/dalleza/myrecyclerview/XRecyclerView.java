/*
 * Wraps the caller's adapter in WrapAdapter to add fixed rows, and drives refresh and load-more
 * from touches and scroll state. WrapAdapter puts the refresh header at position 0, then one row
 * per header view, then the caller's items, then the footer while load-more is on; binding maps
 * positions back by headersCount. Touch moves while the header is attached feed
 * ArrowRefreshHeader, and a release past its threshold calls onRefresh. Stopping near the end
 * calls onLoadMore. isLoadingData and isNoMore hold load-more back until loadMoreComplete or
 * setNoMore, and a new refresh clears both.
 */
package com.dalleza.myrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh, load-more on reaching the end, and header views.
 * <p>
 * The list shown is: the refresh header (row 0, folded away while idle), the added header views,
 * the adapter's items, and the load-more footer. The adapter's own change notifications are passed
 * on with their positions unchanged, so a caller that inserts items counts the refresh header
 * itself (e.g. items appended to n items start at row n + 1).
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Fixed rows use view types from 10000 up; if the caller's adapter used 10000, 10001, or 10002
     * up to 10002 plus the number of header views minus one, its rows would be treated as fixed
     * ones.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    /**
     * Header view i, counted from 0, gets type HEADER_INIT_INDEX + i; e.g. the second header gets
     * 10003.
     */
    private static final int HEADER_INIT_INDEX = 10002;
    /**
     * The header grows by a third of the finger's move.
     */
    private static final float DRAG_RATE = 3;

    private ArrowRefreshHeader mRefreshHeader;
    private LoadingMoreFooter mFootView;
    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set when onLoadMore fires; it blocks further load-more calls until loadMoreComplete,
     * setNoMore or a refresh clears it.
     */
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private int limitNumberToCallLoadMore = 1;
    /**
     * -1 marks no gesture in progress; onTouchEvent resets it when each gesture ends.
     */
    private float mLastY = -1;
    /**
     * The one observer is moved from the old inner adapter to the new one in setAdapter.
     */
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public LoadingListener getLoadingListener() {
        return mLoadingListener;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning load-more off hides the footer and removes the footer row from the count, so the
        // whole list is refreshed.
        if (!enabled) mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * Load-more starts when the last visible row is within this many rows of the end.
     */
    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = limit;
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        mFootView.setProgressStyle(style);
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.setArrowImageView(resId);
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return mRefreshHeader;
    }

    public LoadingMoreFooter getDefaultFootView() {
        return mFootView;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // A full refresh, because a new header shifts the position of every item after it.
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * Drops the header at index, if there is one, before a screen adds its header again.
     */
    public void removeHeader(int index) {
        if (index < mHeaderViews.size()) {
            // Header view types follow the header's index, so pooled header holders go stale.
            for (int i = 0; i < mHeaderViews.size(); i++) {
                // e.g. removing header 0 of two gives the old second header type 10002, and a
                // pooled 10002 holder would still hold the removed view; a pool size of 0 discards
                // such holders.
                getRecycledViewPool().setMaxRecycledViews(HEADER_INIT_INDEX + i, 0);
            }
            mHeaderViews.remove(index);
        }
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // Keeps the no-more text when setNoMore(true) was called first.
        mFootView.setState(isNoMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /**
     * true: the list has no more pages; the footer says so and load-more stops until the next
     * refresh.
     */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        mFootView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    private void startRefresh() {
        // A refresh turns load-more back on and hides the footer before the listener runs, so the
        // listener may call setNoMore for the new first page.
        isNoMore = false;
        isLoadingData = false;
        mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        mLoadingListener.onRefresh();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous inner adapter so that it stops forwarding into the old
        // wrapper.
        if (mWrapAdapter != null) mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Reapplies the full-span lookup when a GridLayoutManager is set after the adapter; with
        // no adapter yet this does nothing, and WrapAdapter.onAttachedToRecyclerView applies it
        // later.
        fullSpanForSpecialRows();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        // Load-more is checked only once scrolling stops and only when it is enabled, nothing is
        // loading, no-more isn't set and no refresh is running.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || layoutManager == null || mWrapAdapter == null
                || !loadingMoreEnabled || isLoadingData || isNoMore
                || mRefreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        int last = lastVisiblePosition(layoutManager);
        // e.g. with 20 wrapped rows and a limit of 1, a last visible position of 18 or more starts
        // loading; the child count check skips an empty layout.
        if (layoutManager.getChildCount() > 0 && last >= mWrapAdapter.getItemCount() - 1 - limitNumberToCallLoadMore) {
            isLoadingData = true;
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    private int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // A staggered grid gives one last position per span, and the greatest is taken.
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        // Any other layout manager reports -1.
        return -1;
    }

    /**
     * The refresh header is attached only while row 0 is on screen, i.e. the list is at its top.
     */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A first event that isn't a down gets its start point here.
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY is a finger moving down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled && mLoadingListener != null
                        && mRefreshHeader.getState() != ArrowRefreshHeader.STATE_REFRESHING) {
                    // e.g. a 90 px move down adds 30 px to the header.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        // Returning without calling super while the header is open keeps the list
                        // from also scrolling by the same move.
                        return false;
                    }
                }
                break;
            default:
                // Every other action, up and cancel among them, ends the gesture.
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mLoadingListener != null
                        && mRefreshHeader.getState() != ArrowRefreshHeader.STATE_REFRESHING) {
                    // releaseAction returns true only for a release past the threshold, so a short
                    // pull just folds the header.
                    if (mRefreshHeader.releaseAction()) {
                        startRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void fullSpanForSpecialRows() {
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof GridLayoutManager) || mWrapAdapter == null) return;
        final GridLayoutManager grid = (GridLayoutManager) manager;
        // Unwraps an existing FullSpanLookup, so repeated calls wrap the caller's own lookup once
        // instead of building a chain.
        final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup() instanceof FullSpanLookup
                ? ((FullSpanLookup) grid.getSpanSizeLookup()).items : grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new FullSpanLookup(grid, items));
    }

    /**
     * Header, header views and footer take a whole row of a grid; items keep their own span size.
     */
    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup items;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup items) {
            this.grid = grid;
            this.items = items;
        }

        @Override
        public int getSpanSize(int position) {
            if (mWrapAdapter == null || mWrapAdapter.isSpecial(position)) return grid.getSpanCount();
            // The caller's lookup sees its own positions; e.g. with one header view, wrapped
            // position 2 is item 0.
            return items.getSpanSize(position - mWrapAdapter.headersCount());
        }
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            // A full change from the inner adapter refreshes every wrapped row, the headers and
            // footer included.
            if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Forwarded without adding headersCount, so item i of the inner adapter is reported as
            // wrapped row i.
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only one item is reported as moved from fromPosition to toPosition; itemCount is not
            // passed on.
            mWrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int headersCount() {
            // The extra 1 is the refresh header, which is row 0 whether or not pull-refresh is
            // enabled.
            return mHeaderViews.size() + 1;
        }

        boolean isFooter(int position) {
            // With load-more off no row is the footer, so the last row is an item.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        boolean isSpecial(int position) {
            return position < headersCount() || isFooter(position);
        }

        boolean isSpecialType(int type) {
            return type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER
                    || (type >= HEADER_INIT_INDEX && type < HEADER_INIT_INDEX + mHeaderViews.size());
        }

        @Override
        public int getItemCount() {
            // e.g. 2 header views, 10 items and load-more on give 3 + 10 + 1 = 14 rows.
            return headersCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            // Header view i sits at row i + 1 and gets type 10002 + i.
            if (position < headersCount()) return HEADER_INIT_INDEX + position - 1;
            if (isFooter(position)) return TYPE_FOOTER;
            return adapter.getItemViewType(position - headersCount());
        }

        @Override
        public long getItemId(int position) {
            // Fixed rows report NO_ID; items keep the inner adapter's ids.
            if (isSpecial(position)) return NO_ID;
            return adapter.getItemId(position - headersCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The same header, footer and header view objects become item views, so each is first
            // taken out of any earlier parent.
            if (viewType == TYPE_REFRESH_HEADER) return new SimpleViewHolder(detached(mRefreshHeader));
            if (viewType == TYPE_FOOTER) return new SimpleViewHolder(detached(mFootView));
            if (isSpecialType(viewType)) {
                return new SimpleViewHolder(detached(mHeaderViews.get(viewType - HEADER_INIT_INDEX)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            // Layout params that aren't RecyclerView.LayoutParams are replaced with full-width,
            // wrap-height ones, the type RecyclerView needs on its children.
            if (view.getLayoutParams() == null || !(view.getLayoutParams() instanceof LayoutParams)) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fixed rows have no data to bind.
            if (isSpecial(position)) return;
            adapter.onBindViewHolder(holder, position - headersCount());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isSpecial(position)) return;
            adapter.onBindViewHolder(holder, position - headersCount(), payloads);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Applies the grid span lookup now that mWrapAdapter exists, which covers a layout
            // manager set before the adapter.
            fullSpanForSpecialRows();
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (isSpecialType(holder.getItemViewType())) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // In a staggered grid, fixed rows span all columns.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            adapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!isSpecialType(holder.getItemViewType())) adapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!isSpecialType(holder.getItemViewType())) adapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            // Holders of fixed rows report false here; item holders leave the answer to the inner
            // adapter.
            if (isSpecialType(holder.getItemViewType())) return false;
            return adapter.onFailedToRecycleView(holder);
        }
    }
}
