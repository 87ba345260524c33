/*
 * Supplies a shared base screen for activities: onCreate inflates a common frame holding a
 * toolbar, a no-data panel, a no-network panel and a content container, then inflates the subclass
 * layout from setLayout() into that container and runs getIntentData, initView, initData and
 * initListener in that order. Three flags set by subclasses decide EventBus registration, whether
 * data loads in onResume instead of onCreate, and whether activity results are forwarded to the
 * share SDK. The panel helpers swap fr_content out of view, and the retry click handlers call
 * initData again once the network check passes. Touches outside a focused EditText hide the soft
 * keyboard, while the loading dialog, toasts and toolbar setters wrap shared helpers.
 */
package com.dalleza.haochang.base.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.R
import com.dalleza.haochang.base.interfaces.BaseView
import com.dalleza.haochang.base.util.NetWorkUtil
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.ToastUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.NetDialog
import com.baidu.mobstat.StatService
import com.umeng.socialize.UMShareAPI
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AndroidPopup2Activity(),
    BaseView {
    /**
     * Set true in onResume and false in onPause, so it reads true only between those two
     * callbacks.
     */
    var isShowing = false //当前Activity是否显示在手机上

    protected var ll_nodata: LinearLayout? = null
    private var btn_nodata: TextView? = null
    private var img_nodata: ImageView? = null
    private var tv_nodata: TextView? = null

    protected var ll_nonetwork: LinearLayout? = null

    protected var fr_content: FrameLayout? = null

    private var toolBar: MyToolBar? = null//抽取统一封装的标题栏

    private var loadingDialog: NetDialog? = null

    /**
     * Read in onCreate and onDestroy; a subclass must call setNeedEventBus before super.onCreate
     * reaches the registration check, or registration is skipped for the activity's whole
     * lifetime.
     */
    private var isNeedEventBus = false //是否需要注册EventBus事件
    /**
     * When true, onCreate skips its initData call and onResume loads instead, so data loads on
     * first show and again on every later resume; it must also be set before super.onCreate runs.
     */
    private var isRefreshonResume = false //是否在OnResume()回调中去刷新数据
    /**
     * Checked on each onActivityResult call, so it can be set any time before a result arrives.
     */
    private var isNeedShare = false //是否需要分享功能

    /**
     * The JVM getter is renamed so it does not clash with the explicit getMyContext() override
     * below; the field is assigned this at the start of onCreate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("myContext")
    lateinit var myContext: Context //上下文对象

    override fun getMyContext(): Context = myContext

    //取出布局及加载逻辑
    abstract fun setLayout(): Int

    protected open fun searchByKeyWord(keyWord: String?){

    }

    /**
     * 设置状态栏的字体颜色
     */
    fun setStatusBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above this second assignment replaces the first, keeping the
            // fullscreen layout flag and adding dark status bar icons; on older versions only the
            // layout flag is set.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myContext = this

        //自定义 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The base layout must be set before every findViewById below, since the toolbar, both
        // panels and fr_content come from it, and requestWindowFeature above has to come before
        // it.
        setContentView(R.layout.activity_base)
        if (isNeedEventBus && !EventBus.getDefault().isRegistered(myContext)) {
            EventBus.getDefault().register(myContext)
        }

        initToolbar()

        ll_nodata = findViewById(R.id.ll_nodata)
        img_nodata = findViewById(R.id.img_nodata)
        tv_nodata = findViewById(R.id.tv_nodata)
        btn_nodata = findViewById(R.id.btn_nodata)
        ll_nonetwork = findViewById(R.id.ll_nonetwork)
        fr_content = findViewById(R.id.fr_content)

        // Inflated with a null parent, so the root's layout attributes from the XML are not
        // applied; addView then gives it the FrameLayout's default params.
        val contentView = LayoutInflater.from(myContext).inflate(setLayout(), null)
        fr_content?.addView(contentView)

        setNoDataClick()
        setNoNetworkClick()
        // The hooks run in this fixed order, so initView can rely on intent data and initData can
        // rely on the views.
        if (intent != null) {
            getIntentData()
        }
        initView()

        // With no connection initData is not called here at all; the no-network panel replaces the
        // content, and a tap on it retries.
        if (NetWorkUtil.isNetworkConnected(myContext)) {
            if (!isRefreshonResume) {
                initData()
            }
        } else {
            setNoNetworkVisibility(View.VISIBLE)
        }
        initListener()
    }

    override fun onResume() {
        super.onResume()
        isShowing = true
        if (isRefreshonResume) {
            initData()
        }
        StatService.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        isShowing = false
        StatService.onPause(this)
    }

    private fun initToolbar() {
        toolBar = findViewById(R.id.myToolBar)
        if (toolBar != null) {
            toolBar!!.setOnClick(object : MyToolBar.OnClick {
                override fun onBackClick() {
                    this@BaseActivity.onBackClick()
                }

                // Only an empty string is rejected; a whitespace-only keyword passes through to
                // searchByKeyWord, which does nothing unless a subclass overrides it.
                override fun onSearch(keyword: String) {
                    if (TextUtils.isEmpty(keyword)) {
                        toastShortCenter("搜索内容不能为空")
                    } else {
                        searchByKeyWord(keyword)
                    }
                }
            })
        }
    }


    /**
     * 设置Toolbar样式
     *
     * @param style
     */
    fun setToolbarStyle(style: MyToolBar.ToolBarStyle?) {
        // Throws NullPointerException if the base layout has no myToolBar view; the same holds for
        // every other toolbar setter here that uses !!.
        toolBar!!.setToolbarStyle(style)
    }

    protected open fun onBackClick() {
        finish()
    }

    /**
     * 获取标题栏EditText
     *
     * @return
     */
    protected fun getSearchEd(): EditText {
        return toolBar!!.getSearchEd()
    }

    /**
     * 设置标题栏标题
     *
     * @param title
     */
    override fun setTitle(title: CharSequence?) {
        // Uses a safe call, unlike setTitle(String), so it does nothing to the toolbar while
        // toolBar is still null, such as before initToolbar runs; a Kotlin String argument
        // resolves to the String overload below instead.
        super.setTitle(title)
        toolBar?.setTitle(title?.toString())
    }

    fun setTitle(title: String?) {
        toolBar!!.setTitle(title)
    }

    /**
     * 设置标题栏右边文字
     *
     * @param str
     * @param onClickListener
     */
    protected fun setToolbarRightTv(str: String?, onClickListener: View.OnClickListener?) {
        toolBar!!.setRightTv(str, onClickListener)
    }

    /**
     * 设置标题栏右边文字
     *
     * @param str
     */
    protected fun setToolbarRightTv(str: String?) {
        toolBar!!.setRightTv(str)
    }

    /**
     * 设置标题栏右边文字
     *
     * @param str
     * @param color
     */
    protected fun setToolbarRightTv(str: String?, color: Int, onClickListener: View.OnClickListener?) {
        setToolbarRightTvColor(color)
        toolBar!!.setRightTv(str, onClickListener)
    }

    /**
     * 设置标题栏右边文字颜色
     *
     * @param color
     */
    protected fun setToolbarRightTvColor(color: Int) {
        toolBar!!.setRightTvColor(color)
    }

    /**
     * 设置标题栏右边图片
     *
     * @param resId
     * @param onClickListener
     */
    protected fun setToolbarRightImg(resId: Int, onClickListener: View.OnClickListener?) {
        toolBar!!.setRightImg(resId, onClickListener)
    }

    override fun onDestroy() {
        // The loading dialog is dismissed before super.onDestroy tears the activity down;
        // unregistering uses myContext, which is this activity, the same object registered in
        // onCreate.
        hideLoading()
        super.onDestroy()
        if (isNeedEventBus && EventBus.getDefault().isRegistered(myContext)) {
            EventBus.getDefault().unregister(myContext)
        }
    }

    protected open fun setNoDataUIVisibility(visibility: Int) {
        // Any value other than GONE, including INVISIBLE, shows the panel and hides the content;
        // ll_nonetwork is left as it is.
        if (visibility == View.GONE) {
            ll_nodata!!.visibility = View.GONE
            fr_content!!.visibility = View.VISIBLE
        } else {
            ll_nodata!!.visibility = View.VISIBLE
            fr_content!!.visibility = View.GONE
        }
    }

    /**
     * Leaves btn_nodata's visibility as it was, unlike the two overloads below, which both show
     * the button.
     */
    protected open fun setNoDataUI(resId: Int, noDataText: String) {
        setNoDataUIVisibility(View.VISIBLE)
        img_nodata!!.visibility = View.VISIBLE
        img_nodata!!.setImageResource(resId)
        tv_nodata!!.visibility = View.VISIBLE
        tv_nodata!!.text = noDataText
    }

    /**
     * Hides the text line and shows the button with the given label and listener instead.
     */
    protected fun setNoDataUI(resId: Int, noDataBtn: String?, listener: View.OnClickListener?) {
        setNoDataUIVisibility(View.VISIBLE)
        tv_nodata!!.visibility = View.GONE
        img_nodata!!.visibility = View.VISIBLE
        img_nodata!!.setImageResource(resId)
        btn_nodata!!.visibility = View.VISIBLE
        btn_nodata!!.text = noDataBtn
        btn_nodata!!.setOnClickListener(listener)
    }

    protected fun setNoDataUI(
        resId: Int,
        noDataText: String?,
        noDataBtn: String?,
        listener: View.OnClickListener?
    ) {
        setNoDataUIVisibility(View.VISIBLE)
        img_nodata!!.visibility = View.VISIBLE
        img_nodata!!.setImageResource(resId)
        tv_nodata!!.visibility = View.VISIBLE
        tv_nodata!!.text = noDataText
        btn_nodata!!.visibility = View.VISIBLE
        btn_nodata!!.text = noDataBtn
        btn_nodata!!.setOnClickListener(listener)
    }

    protected open fun setNoDataClick() {

        // Tapping the no-data panel retries initData when connected, otherwise switches to the
        // no-network panel; setNoNetworkClick below does the same for that panel.
        ll_nodata!!.setOnClickListener {
            if (NetWorkUtil.isNetworkConnected(myContext)) {
                initData()
            } else {
                setNoNetworkVisibility(View.VISIBLE)
            }
        }
    }

    protected fun setNoNetworkVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            ll_nonetwork!!.visibility = View.GONE
            fr_content!!.visibility = View.VISIBLE
        } else {
            ll_nonetwork!!.visibility = View.VISIBLE
            fr_content!!.visibility = View.GONE
        }
    }

    protected fun setNoNetworkClick() {
        ll_nonetwork!!.setOnClickListener {
            if (NetWorkUtil.isNetworkConnected(myContext)) {
                initData()
            } else {
                setNoNetworkVisibility(View.VISIBLE)
            }
        }
    }

    override fun onRefreshOrLoadMoreErr() {

    }

    /**
     * EventBus设置标识
     *
     * @param isNeedEventBus
     */
    protected fun setNeedEventBus(isNeedEventBus: Boolean) {
        this.isNeedEventBus = isNeedEventBus
    }

    /**
     * 设置OnResume人工刷新
     *
     * @param onresume
     */
    protected fun setRefreshonResume(onresume: Boolean) {
        this.isRefreshonResume = onresume
    }

    /**
     * 设置需要分享功能
     *
     * @param isNeedShare
     */
    protected fun setNeedShare(isNeedShare: Boolean) {
        this.isNeedShare = isNeedShare
    }

    override fun toastShort(msg: String?) {
        ToastUtil.toastShort(myContext, msg)
    }

    override fun toastShortCenter(msg: String?) {
        ToastUtil.toastShortCenter(myContext, msg)
    }

    override fun toastLongCenter(msg: String?) {
        ToastUtil.toastLongCenter(myContext, msg)
    }

    override fun toastShort(msg: String?, gravity: Int) {
        ToastUtil.toastShort(myContext, msg, gravity)
    }

    override fun toastLong(msg: String?, gravity: Int) {
        ToastUtil.toastLong(myContext, msg, gravity)
    }

    override fun toastLong(msg: String?) {
        ToastUtil.toastLong(myContext, msg)
    }

    override fun showLoading() {
        // Created lazily once and reused afterwards; show is skipped when the dialog is already
        // showing or the activity is finishing.
        if (loadingDialog == null) {
            loadingDialog = NetDialog(myContext)
        }
        if (!loadingDialog!!.isShowing && !isFinishing) {
            loadingDialog!!.show()
        }
    }

    override fun hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    override fun finishActivity() {
        // The guard makes repeated calls finish the activity only once.
        if (!isFinishing) {
            finish()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event is checked, so the keyboard hides at the start of a tap outside the
        // focused field, and the event is still dispatched normally afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus

            if (isShouldHideInput(v, ev)) {

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v!!.windowToken, 0)
                v.clearFocus()
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Example: an EditText at window location (40, 200) sized 300 by 100 gives right 340 and
        // bottom 300; a tap at (100, 250) lies inside and returns false, while a tap at (100, 350)
        // lies below and returns true.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Comparisons are strict, so a touch exactly on an edge counts as outside and hides
            // the keyboard.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share SDK gets the result only when the share flag is set; the superclass always
        // sees it first.
        if (isNeedShare) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 重写startActivityForResult，添加防多次响应
     *
     * @param intent
     * @param requestCode
     * @param options
     */
    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        // The call is forwarded only when SoftInputUtil.isFastClick() returns true; otherwise it
        // is dropped silently, no activity starts and no result will come back.
        if (SoftInputUtil.isFastClick()) {
            super.startActivityForResult(intent, requestCode, options)
        }
    }
}
