/*
 * Subclasses XRecyclerView so that each constructor configures the default refresh header,
 * progress styles, arrow image and footer hints. The context-only constructor applies fixed
 * settings. The attribute-taking constructors read the refresh, load-more and load-more threshold
 * settings from the MyXRecyclerView styleable instead, with defaults (true, true, 2) that match
 * the fixed path.
 */
package com.dalleza.myrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class MyXRecyclerView extends XRecyclerView {


    public MyXRecyclerView(Context context) {
        super(context);
        init();
    }

    public MyXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyXRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init() {
        ArrowRefreshHeader refreshHeader = getDefaultRefreshHeaderView();
        refreshHeader.setRefreshTimeVisible(true);

        setRefreshProgressStyle(22);
        setLoadingMoreProgressStyle(7);
        setArrowImageView(R.drawable.iconfont_downgrey);

        getDefaultFootView().setLoadingHint("加载中...");
        getDefaultFootView().setNoMoreHint("");

        setLimitNumberToCallLoadMore(2);
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(true);
    }


    private void init(Context context, AttributeSet attrs) {
        // Any attribute missing from the layout falls back to the default passed to each getter
        // below, so a bare tag behaves like the context-only constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyXRecyclerView);
        boolean canRefresh = a.getBoolean(R.styleable.MyXRecyclerView_canRefresh, true);
        boolean canLoadMore = a.getBoolean(R.styleable.MyXRecyclerView_canLoadMore, true);
        int limitNumberToCallLoadMore = a.getInt(R.styleable.MyXRecyclerView_limitNumberToCallLoadMore, 2);
        ArrowRefreshHeader refreshHeader = getDefaultRefreshHeaderView();
        refreshHeader.setRefreshTimeVisible(true);

        setRefreshProgressStyle(22);
        setLoadingMoreProgressStyle(7);
        setArrowImageView(R.drawable.iconfont_downgrey);

        getDefaultFootView().setLoadingHint("加载中...");
        getDefaultFootView().setNoMoreHint("");

        setLimitNumberToCallLoadMore(limitNumberToCallLoadMore);
        setPullRefreshEnabled(canRefresh);
        setLoadingMoreEnabled(canLoadMore);

        // Recycling returns the TypedArray to the framework, so it must come after every read from
        // it.
        a.recycle();
    }
}
