/*
 * Builds the load-more row in code: a progress indicator and a grey text, centred in one
 * horizontal row. setState picks what shows: loading shows both with the loading hint, no-more
 * shows only the no-more hint, and complete hides both and drops the padding. The hints are read
 * only when setState runs, so a changed hint shows from the next state change.
 */
package com.dalleza.myrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalleza.myrecyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * The list's last row: a spinner with the loading hint while the next page loads, the no-more
 * hint once the list has no more pages, and nothing otherwise.
 */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final AVLoadingIndicatorView mProgressBar;
    private final TextView mText;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    /**
     * 10 dp in px, applied top and bottom in every state but complete.
     */
    private final int padding;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        padding = (int) (10 * density);
        int iconSize = (int) (24 * density);
        mProgressBar = new AVLoadingIndicatorView(context);
        addView(mProgressBar, new LayoutParams(iconSize, iconSize));
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mText.setPadding((int) (8 * density), 0, 0, 0);
        addView(mText);
        // Starts in the complete state, taking no room until a load begins.
        setState(STATE_COMPLETE);
    }

    public void setProgressStyle(int style) {
        mProgressBar.setIndicatorId(style);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    public String getNoMoreHint() {
        return noMoreHint;
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    /**
     * Between loads the footer takes no room.
     */
    public void setState(int state) {
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mText.setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
        // In the complete state the text still takes the no-more hint, but it is hidden.
        mText.setText(state == STATE_LOADING ? loadingHint : noMoreHint);
        int p = state == STATE_COMPLETE ? 0 : padding;
        setPadding(0, p, 0, p);
    }
}
