/*
 * Base fragment that wraps each subclass layout in a shared frame with a toolbar, an empty-data
 * panel and a no-network panel, and runs a fixed load sequence. onCreateView inflates the frame,
 * puts the layout from setLayout() into fr_content and wires the panel clicks. onViewCreated then
 * runs getIntentData (only when arguments exist), initView, initData and initListener in that
 * order. Data loads in onViewCreated when a network is present, or in every onResume when
 * refresh-on-resume is on, and again from panel taps once a network is back. The two flags must be
 * set before the lifecycle steps that read them, and EventBus registration follows its flag
 * through onCreate and onDestroy.
 */
package com.zalvolio.haochang.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvolio.haochang.R;
import com.zalvolio.haochang.base.interfaces.BaseView;
import com.zalvolio.haochang.base.util.ToastUtil;
import com.zalvolio.haochang.base.wedgit.MyToolBar;
import com.zalvolio.haochang.base.wedgit.NetDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 模块： Fragment基类
 */

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Read in onCreate and onDestroy, so it must be set before super.onCreate runs, for example in
     * the subclass constructor; EventBus also requires the subclass to declare subscriber methods
     * when this is true.
     */
    private boolean isNeedEventBus = false;//是否需要注册EventBus,默认不需要
    private MyToolBar toolBar;//toolbar
    protected View contentView;//fragment的视图内容
    private NetDialog loadingDialog;//加载框
    private TextView btn_nodata;   //没有数据按钮
    private FrameLayout fr_content; //与内容有关的布局
    protected LinearLayout ll_nodata;//没有数据状态布局
    private ImageView img_nodata; //没有数据状态图标
    private TextView tv_nodata; //没有数据状态文本
    protected LinearLayout ll_nonetwork; //没有网络状态布局
    /**
     * When true, loading moves from onViewCreated to onResume, so data is fetched on first display
     * and again on every resume; it must be set before onViewCreated runs.
     */
    private boolean isRefreshonResume = false;

    @Override
    public Context getMyContext() {
        // Null before the fragment is attached and after it is detached; showLoading and
        // finishActivity check for this.
        return this.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        // Inflated with attachToRoot false, so the parent is normally null and this only detaches
        // the view if it already has one.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        initToolbar(view);
        //没有数据的布局
        ll_nodata = view.findViewById(com.dalleza.haochang.R.id.ll_nodata);
        //没有数据时显示的图标
        img_nodata = view.findViewById(R.id.img_nodata);
        //没有数据时显示的文本
        tv_nodata = view.findViewById(R.id.tv_nodata);
        //没有数据时显示的按钮
        btn_nodata = view.findViewById(R.id.btn_nodata);
        //没有网络的布局
        ll_nonetwork = view.findViewById(R.id.ll_nonetwork);
        fr_content = view.findViewById(R.id.fr_content);
        // With a null root, the layout_* attributes on the subclass layout's root are not applied,
        // and addView gives the view FrameLayout's default match-parent params; setLayout() is
        // called here, before any subclass init hook.
        contentView = LayoutInflater.from(getMyContext()).inflate(setLayout(), null);
        fr_content.addView(contentView);
        // The panels must be found first, since both listener setters use ll_nodata and
        // ll_nonetwork directly.
        setNoDataClick();
        setNoNetworkClick();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getIntentData runs only when the fragment has arguments, and initView always runs before
        // any data load.
        if (getArguments() != null) {
            getIntentData();
        }
        initView();
        // Without a network, initData is skipped and the no-network panel hides the content until
        // it is tapped with a network available.
        if (isNetwork()) {
            //需要在onResume中刷新时，这里不加载数据
            if (!isRefreshonResume) {
                initData();
            }
        } else {
            setNoNetworkVisibility(View.VISIBLE);
        }
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, with no network check; example: with the flag
        // true, initData runs once after onViewCreated and again each time the user returns to
        // this fragment.
        if (isRefreshonResume) {
            initData();
        }
    }

    public abstract int setLayout();

    /**
     * 加载toolbar
     *
     * @param view
     */
    private void initToolbar(View view) {
        toolBar = view.findViewById(R.id.myToolBar);
        // fragment_base must contain myToolBar; back closes the host activity, and search forwards
        // only non-empty keywords.
        toolBar.setOnClick(new MyToolBar.OnClick() {
            @Override
            public void onBackClick() {
                ((Activity) getMyContext()).finish();
            }

            @Override
            public void onSearch(String keyWord) {
                // TextUtils.isEmpty treats null and an empty string alike, so either shows a toast
                // instead of calling searchByKeyWord.
                if (TextUtils.isEmpty(keyWord)) {
                    toastShortCenter("搜索内容不能为空");
                } else {
                    searchByKeyWord(keyWord);
                }
            }
        });
    }

    public void setToolbarStyle(MyToolBar.ToolBarStyle style) {
        toolBar.setToolbarStyle(style);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        toolBar.setTitle(title);
    }

    /**
     * 设置ToolbarRightTv的属性和点击事件
     */
    protected void setToolbarRightTv(String rightText, @Nullable View.OnClickListener onClickListener) {
        toolBar.setRightTv(rightText, onClickListener);
    }


    /**
     * 设置ToolbarRightImg的属性和点击事件
     *
     * @param resId
     * @param onClickListener
     */
    protected void setToolbarRightImg(int resId, @Nullable View.OnClickListener onClickListener) {
        toolBar.setRightImg(resId, onClickListener);
    }


    /**
     * 设置没有数据状态的显示隐藏
     *
     * @param visibility
     */
    protected void setNoDataUIVisibility(int visibility) {
        // Only GONE restores the content; any other value, including INVISIBLE, shows the panel
        // and hides fr_content. The no-network panel toggles the same fr_content, so hiding either
        // panel makes the content visible again whatever the other one shows.
        if (visibility == View.GONE) {
            ll_nodata.setVisibility(View.GONE);
            fr_content.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.VISIBLE);
            fr_content.setVisibility(View.GONE);
        }
    }

    /**
     * 只有图片和文本，没有按钮
     *
     * @param icon
     * @param txt
     */
    protected void setNoDataUI(int icon, String txt) {
        // Each overload sets every child's visibility itself, so switching overloads leaves no
        // part of the earlier state showing; the button keeps whatever listener it had.
        setNoDataUIVisibility(View.VISIBLE);
        img_nodata.setVisibility(View.VISIBLE);
        img_nodata.setImageResource(icon);
        tv_nodata.setVisibility(View.VISIBLE);
        tv_nodata.setText(txt);
        btn_nodata.setVisibility(View.GONE);
    }

    /**
     * 只有图片和按钮，没有文本
     *
     * @param icon
     * @param btnTxt
     * @param onClickListener
     */
    protected void setNoDataUI(int icon, String btnTxt, View.OnClickListener onClickListener) {
        setNoDataUIVisibility(View.VISIBLE);
        tv_nodata.setVisibility(View.GONE);
        img_nodata.setVisibility(View.VISIBLE);
        img_nodata.setImageResource(icon);
        btn_nodata.setVisibility(View.VISIBLE);
        btn_nodata.setText(btnTxt);
        btn_nodata.setOnClickListener(onClickListener);
    }

    /**
     * 图片，文本和按钮都有
     *
     * @param icon
     * @param txt
     * @param btnTxt
     * @param onClickListener
     */
    protected void setNoDataUI(int icon, String txt, String btnTxt, View.OnClickListener onClickListener) {
        setNoDataUIVisibility(View.VISIBLE);
        img_nodata.setVisibility(View.VISIBLE);
        img_nodata.setImageResource(icon);
        tv_nodata.setVisibility(View.VISIBLE);
        tv_nodata.setText(txt);
        btn_nodata.setVisibility(View.VISIBLE);
        btn_nodata.setText(btnTxt);
        btn_nodata.setOnClickListener(onClickListener);
    }


    /**
     * 设置没有数据状态布局的点击事件
     */
    protected void setNoDataClick() {
        // The whole panel is the tap target: with a network it retries through onNoDataClick,
        // without one it shows the no-network panel and leaves this panel as it is.
        ll_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetwork()) {
                    //有网络的情况下
                    onNoDataClick();
                } else {
                    setNoNetworkVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 没有数据状态的布局被点击
     */
    protected void onNoDataClick() {
        // The default retry reloads through initData; override to run a different action.
        initData();
    }


    /**
     * 设置没有网络状态的显示隐藏
     *
     * @param visibility
     */
    protected void setNoNetworkVisibility(int visibility) {
        if (visibility == View.GONE) {
            ll_nonetwork.setVisibility(View.GONE);
            fr_content.setVisibility(View.VISIBLE);
        } else {
            ll_nonetwork.setVisibility(View.VISIBLE);
            fr_content.setVisibility(View.GONE);
        }
    }

    /**
     * 设置没有网络状态下的点击事件
     */
    private void setNoNetworkClick() {
        ll_nonetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a network back, onNoNetworkClick reloads but this panel stays visible; it
                // is hidden only when setNoNetworkVisibility(View.GONE) is called.
                if (isNetwork()) {
                    //有网络的情况下
                    onNoNetworkClick();
                } else {
                    setNoNetworkVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 没有网络状态的布局被点击且已有网络时的处理
     */
    protected void onNoNetworkClick() {
        initData();
    }

    /**
     * 子类实现
     *
     * @param keyWord 关键字
     */
    protected void searchByKeyWord(String keyWord) {

    }

    /**
     * 设置是否需要注册EventBus
     */
    protected void setNeedEventBus(boolean isNeedEventBus) {
        this.isNeedEventBus = isNeedEventBus;
    }

    /**
     * 设置是否每次onResume都需要刷新
     *
     * @param refreshonResume
     */
    protected void setRefreshonResume(boolean refreshonResume) {
        isRefreshonResume = refreshonResume;
    }

    @Override
    public void toastShort(String content) {
        ToastUtil.toastShort(getMyContext(), content);
    }

    @Override
    public void toastShortCenter(String content) {
        ToastUtil.toastShortCenter(getMyContext(), content);
    }

    @Override
    public void toastLongCenter(String content) {
        ToastUtil.toastLongCenter(getMyContext(), content);
    }

    @Override
    public void toastShort(String msStr, int gravity) {
        ToastUtil.toastShort(getMyContext(), msStr, gravity);
    }

    @Override
    public void toastLong(String content, int gravity) {
        ToastUtil.toastLong(getMyContext(), content, gravity);
    }

    @Override
    public void toastLong(String content) {
        ToastUtil.toastLong(getMyContext(), content);
    }

    @Override
    public void showLoading() {
        // The dialog is created once a context exists and is reused afterwards; if the fragment is
        // detached on the first call, nothing is shown.
        if (loadingDialog == null && getMyContext() != null) {
            loadingDialog = new NetDialog(getMyContext());
        }
        // Calls made while the dialog is already showing do nothing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // The instanceof check is false for a null context, so this does nothing when the fragment
        // is detached.
        if (getMyContext() instanceof Activity) {
            ((Activity) getMyContext()).finish();
        }
    }

    @Override
    public void onRefreshOrLoadMoreErr() {
    }

    private boolean isNetwork() {
        // Returns true whenever the system reports an active NetworkInfo; getMyContext must be
        // non-null here, so it is only valid while attached.
        ConnectivityManager manager = (ConnectivityManager) getMyContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps EventBus from rejecting a second registration of the same
        // object.
        if (isNeedEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before teardown so it does not outlive the fragment;
        // unregistering mirrors the registration in onCreate.
        hideLoading();
        super.onDestroy();
        if (isNeedEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        getActivity();
        super.onAttach(context);
    }
}
