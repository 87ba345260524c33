/*
 * Builds a pull-to-refresh header in code and moves it through four states. Its container's layout
 * height is the visible height, starting at 0. onMove grows or shrinks that height with the finger
 * and switches between normal and release-to-refresh at mMeasuredHeight. releaseAction turns a
 * release past that point into refreshing and pins the height; otherwise it folds the header to 0.
 * refreshComplete stamps the time, passes through done, folds the header and returns it to normal.
 * XRecyclerView calls these in that order and starts loading when releaseAction returns true.
 */
package com.dalleza.myrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalleza.myrecyclerview.progressindicator.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pull-to-refresh header: its visible height follows the finger; past its full height a
 * release starts refreshing, with the arrow swapped for the spinning indicator.
 */
public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout mContainer;
    private final ImageView mArrowImageView;
    private final AVLoadingIndicatorView mProgressBar;
    private final TextView mStatusTextView;
    private final TextView mTimeTextView;
    /**
     * 60 dp in px, e.g. 180 px at density 3; both the pull threshold and the height kept while
     * refreshing.
     */
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;
    /**
     * Null until the first refreshComplete, so the time row can't show before then.
     */
    private Date lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mMeasuredHeight = (int) (60 * density);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        // A container height of 0 hides the header until the first pull.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        int iconSize = (int) (30 * density);
        mArrowImageView = new ImageView(context);
        mContainer.addView(mArrowImageView, new LayoutParams(iconSize, iconSize));
        mProgressBar = new AVLoadingIndicatorView(context);
        mProgressBar.setVisibility(GONE);
        mContainer.addView(mProgressBar, new LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding((int) (10 * density), 0, 0, 0);
        mStatusTextView = new TextView(context);
        mStatusTextView.setTextColor(Color.GRAY);
        mStatusTextView.setText("下拉刷新");
        texts.addView(mStatusTextView);
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextColor(Color.GRAY);
        mTimeTextView.setTextSize(12);
        mTimeTextView.setVisibility(GONE);
        texts.addView(mTimeTextView);
        mContainer.addView(texts);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshTimeVisible(boolean show) {
        mTimeTextView.setVisibility(show && lastRefreshTime != null ? VISIBLE : GONE);
        // The setting is kept in the tag so that refreshComplete can show the row once a time
        // exists.
        mTimeTextView.setTag(show);
    }

    public void setArrowImageView(int resId) {
        mArrowImageView.setImageResource(resId);
    }

    public void setProgressStyle(int style) {
        mProgressBar.setIndicatorId(style);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // A repeated state is ignored, so the many onMove calls of one pull don't reset the views
        // each time.
        if (state == mState) return;
        // The arrow is hidden while refreshing and when done, and the progress indicator shows
        // only while refreshing; the arrow turns 180 degrees for release-to-refresh and back to 0
        // otherwise.
        mArrowImageView.setVisibility(state == STATE_REFRESHING || state == STATE_DONE ? GONE : VISIBLE);
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        mArrowImageView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                break;
            default:
                mStatusTextView.setText("下拉刷新");
        }
        mState = state;
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Negative heights clamp to 0, so an upward move can't shrink the header past folded.
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }

    /**
     * Follows a finger move of delta px while not refreshing.
     */
    public void onMove(float delta) {
        // An upward move on a folded header does nothing, so the header opens only on a downward
        // pull.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // Only normal and release-to-refresh are rechecked, so while refreshing or done the
            // height follows the finger but the state stays; e.g. with a 180 px threshold, a
            // height of 181 gives release-to-refresh and 180 gives normal.
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * On release: true when the pull went far enough to refresh (or a refresh is running, which
     * keeps the header shown at its full height); otherwise it folds away.
     */
    public boolean releaseAction() {
        boolean refreshing = false;
        if (mState == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            refreshing = true;
        }
        // This covers both a refresh just started and one already running; either keeps the full
        // height.
        setVisibleHeight(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return refreshing;
    }

    public void refreshComplete() {
        lastRefreshTime = new Date();
        mTimeTextView.setText("上次更新时间：" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(lastRefreshTime));
        if (Boolean.TRUE.equals(mTimeTextView.getTag())) mTimeTextView.setVisibility(VISIBLE);
        setState(STATE_DONE);
        // Folds away, then resets to normal so the next pull starts from the first state.
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
