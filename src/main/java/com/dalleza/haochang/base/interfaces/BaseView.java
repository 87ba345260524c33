package com.dalleza.haochang.base.interfaces;

import android.content.Context;

/**
 * What every screen (BaseActivity, BaseFragment, BaseDialogFragment) offers its presenter, and the
 * steps the base classes run when a screen is created: getIntentData, initView, initData,
 * initListener.
 */
public interface BaseView {

    Context getMyContext();

    void getIntentData();

    void initView();

    void initData();

    void initListener();

    void toastShort(String msg);

    void toastShort(String msg, int gravity);

    void toastShortCenter(String msg);

    void toastLong(String msg);

    void toastLong(String msg, int gravity);

    void toastLongCenter(String msg);

    void showLoading();

    void hideLoading();

    void finishActivity();

    /**
     * Called by presenters when a page request fails, so a list can end its refresh or load-more.
     */
    void onRefreshOrLoadMoreErr();
}
