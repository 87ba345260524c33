/*
 * Wraps each subclass layout in a shared frame with a toolbar, a no-data layer and a no-network
 * layer, and drives loading through initData. onCreateView builds the frame and places the layout
 * from setLayout() inside fr_content. onViewCreated calls getIntentData and initView, then
 * initData, unless the device has no network or the subclass asked to refresh on resume, in which
 * case onResume does the loading. Both status layers hide fr_content while shown and retry
 * initData when tapped with a network present. Optional EventBus registration follows onCreate and
 * onDestroy.
 */
package com.dalleza.haochang.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.R
import com.dalleza.haochang.base.interfaces.BaseView
import com.dalleza.haochang.base.util.SoftInputUtil
import com.dalleza.haochang.base.util.ToastUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.NetDialog

import org.greenrobot.eventbus.EventBus

/**
 * Fragment基类
 */
abstract class BaseFragment : Fragment(),BaseView {
    protected var contentView: View?=null
    private var loadingDialog: NetDialog? = null
    protected var ll_nodata: LinearLayout? = null
    private var img_nodata: ImageView?= null
    private var tv_nodata: TextView? = null
    private var btn_nodata: TextView? = null
    protected var ll_nonetwork: LinearLayout? = null
    private var fr_content: FrameLayout? = null
    //是否注册eventBus
    private var isNeedEventBus: Boolean = false
    //是否需要刷新
    private var isRefreshonResume: Boolean = false
    protected var toolBar: MyToolBar? = null

    protected val myContext: Context
        /**
         * While detached, the application context stands in so toasts, the loading dialog and the
         * network check still get a Context.
         */
        @JvmName("myContext") get() = (if (context == null) MyApplication.getInstance()?.applicationContext else context)!!

    override fun getMyContext(): Context = myContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The shared frame holds the toolbar, the two status layers and fr_content; subclass views
        // go only into fr_content.
        val rootView = inflater.inflate(R.layout.fragment_base, container, false)
        val parent = rootView.parent
        (parent as? ViewGroup)?.removeView(rootView)

        initToolbar(rootView)
        ll_nodata = rootView.findViewById(R.id.ll_nodata)
        img_nodata = rootView.findViewById(R.id.img_nodata)
        tv_nodata = rootView.findViewById(R.id.tv_nodata)
        btn_nodata = rootView.findViewById(R.id.btn_nodata)
        ll_nonetwork = rootView.findViewById(R.id.ll_nonetwork)
        fr_content = rootView.findViewById(R.id.fr_content)


        // The subclass layout is inflated without a parent and added to fr_content as its child.
        contentView = LayoutInflater.from(myContext).inflate(setLayout(), null)
        fr_content?.addView(contentView!!)

        setNoDataClick()
        setNoNetworkClick()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 传递数据
        if (arguments != null) getIntentData()

        initView()
        // With no active network and refresh off, initData is skipped and the no-network layer is
        // shown, and tapping it later with a network present calls initData. With refresh on,
        // onResume still calls initData even when offline.
        if (isNetwork()) {
            if (!isRefreshonResume) initData()
        } else {
            setNoNetworkVisibility(View.VISIBLE)
        }
        initListener()
    }



    override fun onResume() {
        super.onResume()
        if (isRefreshonResume) initData()
    }

    abstract fun setLayout(): Int

    private fun initToolbar(view: View) {
        toolBar = view.findViewById(R.id.myToolBar)
        // Back finishes the hosting activity, and a search with an empty keyword only shows a
        // toast, never reaching searchByKeyWord.
        toolBar?.setOnClick(object :MyToolBar.OnClick{
            override fun onBackClick() {
                (myContext as Activity).finish()
            }

            override fun onSearch(keyword: String) {
                if (TextUtils.isEmpty(keyword)) {
                    toastShortCenter("搜索内容不能为空")
                } else {
                    searchByKeyWord(keyword)
                }
            }
        })
    }

    /**
     *设置Toolbar样式
     */
    fun setToolbarStyle(style: MyToolBar.ToolBarStyle) {
        toolBar!!.setToolbarStyle(style)
    }

    /**
     * 设置Toolbar标题
     */
    fun setTitle(title: String) {
        toolBar!!.setTitle(title)
    }

    /**
     * 设置右侧文字点击事件
     */
    protected fun setToolbarRightTv(text: String, listener: View.OnClickListener) {
        toolBar!!.setRightTv(text,listener)
    }
    /**
     * 设置右侧图标点击事件
     */
    protected fun setToolbarRightImg(resId: Int, listener: View.OnClickListener) {
        toolBar!!.setRightImg(resId,listener)
    }

    /**
     * 设置Toolbar背景色
     */
    protected fun setToolBarBg(drawable: Drawable) {
        toolBar!!.toolBar.background = drawable
    }

    /**
     * 设置显示或者隐藏 暂无数据
     */
    protected open fun setNoDataUIVisibility(visibility: Int) {
        // Any value other than GONE, INVISIBLE included, shows the layer and hides fr_content.
        // GONE shows fr_content again even if the no-network layer is still visible.
        if (visibility == View.GONE) {
            ll_nodata!!.visibility = View.GONE
            fr_content!!.visibility = View.VISIBLE
        } else {
            ll_nodata!!.visibility = View.VISIBLE
            fr_content!!.visibility = View.GONE
        }
    }

    /**
     * 设置没有数据UI
     *
     * @param resId
     * @param noDataText
     */
    protected open fun setNoDataUI(resId: Int, noDataText: String) {
        // Shows image and text and hides the button that the other two variants may have shown.
        setNoDataUIVisibility(View.VISIBLE)
        img_nodata!!.visibility = View.VISIBLE
        img_nodata!!.setImageResource(resId)
        tv_nodata!!.visibility = View.VISIBLE
        tv_nodata!!.text = noDataText
        btn_nodata!!.visibility = View.GONE
    }

    /**
     * 设置没有数据UI
     *
     * @param resId
     * @param noDataBtn
     * @param listener
     */
    protected fun setNoDataUI(resId: Int, noDataBtn: String, listener: View.OnClickListener) {
        // Button-only variant: the text line is hidden and the listener goes on the button, while
        // a tap elsewhere on the layer still reaches the retry set in setNoDataClick.
        setNoDataUIVisibility(View.VISIBLE)
        tv_nodata!!.visibility = View.GONE
        img_nodata!!.visibility = View.VISIBLE
        img_nodata!!.setImageResource(resId)
        btn_nodata!!.visibility = View.VISIBLE
        btn_nodata!!.text = noDataBtn
        btn_nodata!!.setOnClickListener(listener)
    }

    /**
     * 设置没有数据UI
     *
     * @param resId
     * @param noDataText
     * @param noDataBtn
     * @param listener
     */
    protected fun setNoDataUI(resId: Int, noDataText: String, noDataBtn: String, listener: View.OnClickListener) {
        setNoDataUIVisibility(View.VISIBLE)
        img_nodata!!.visibility = View.VISIBLE
        img_nodata!!.setImageResource(resId)
        tv_nodata!!.visibility = View.VISIBLE
        tv_nodata!!.text = noDataText
        btn_nodata!!.visibility = View.VISIBLE
        btn_nodata!!.text = noDataBtn
        btn_nodata!!.setOnClickListener(listener)
    }

    /**
     * 设置点击暂无数据的view 孩子有点击需要重复加载数据的这里就不要做什么处理了
     */
    protected fun setNoDataClick() {
        // Tapping the layer retries initData only when a network is present. Otherwise the
        // no-network layer is shown, and the no-data layer is not hidden.
        ll_nodata!!.setOnClickListener {
            if (isNetwork()) {
                onNoDataClick()
            } else {
                setNoNetworkVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * 暂无数据的点击事件 一般做重新加载请求 不需要的可以不做
     */
    protected fun onNoDataClick() {
        // init data
        initData()
    }


    //******************************************** 网络错误处理 ***************************************************/

    /**
     * 设置显示或者隐藏 暂无网络
     */
    protected fun setNoNetworkVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            ll_nonetwork!!.visibility = View.GONE
            fr_content!!.visibility = View.VISIBLE
        } else {
            ll_nonetwork!!.visibility = View.VISIBLE
            fr_content!!.visibility = View.GONE
        }
    }

    /**
     * 设置点击暂无网络的view 孩子有点击需要做其他操作的这里就不要做什么处理了 目前只实现了没有网络重新请求的逻辑
     */
    private fun setNoNetworkClick() {
        // Same retry rule as the no-data layer: with no network the layer just stays shown.
        ll_nonetwork!!.setOnClickListener {
            if (isNetwork()) {
                onNoNetworkClick()
            } else {
                setNoNetworkVisibility(View.VISIBLE)
            }
        }
    }


    /**
     * 暂无网络的点击事件 一般做重新点击操作
     */
    protected fun onNoNetworkClick() {
        // restart init data
        initData()
    }

    /**
     * 是否需要注册eventBus 默认false
     */
    protected fun setNeedEventBus(isNeedEventBus: Boolean) {
        this.isNeedEventBus = isNeedEventBus
    }

    /**
     * 是否需要在onResume时刷新数据
     */
    protected fun setRefreshonResume(refreshonResume: Boolean) {
        isRefreshonResume = refreshonResume
    }

    /**
     * 搜索
     * @param keyWord
     */
    protected fun searchByKeyWord(keyWord : String ){

    }

    //************************************** 扩展 ***************************************
    override fun toastShort(msg: String) {
        if (myContext != null) ToastUtil.toastShort(myContext!!,msg)
    }

    override fun toastShortCenter(msg: String) {
        if (myContext != null) ToastUtil.toastShortCenter(myContext!!,msg)
    }
    override fun toastLongCenter(msg: String) {
        if (myContext != null) ToastUtil.toastLongCenter(myContext!!,msg)
    }

    override fun toastShort(msg: String, gravity: Int) {
        if (myContext != null) ToastUtil.toastShort(myContext!!,msg,gravity)
    }

    override fun toastLong(msg: String, gravity: Int) {
        if (myContext != null) ToastUtil.toastLong(myContext!!,msg,gravity)
    }

    override fun toastLong(msg: String) {
        if (myContext != null) ToastUtil.toastLong(myContext!!, msg)
    }

    override fun showLoading() {
        // Creates one NetDialog on first use and reuses it; the isShowing check keeps repeated
        // calls from showing it twice.
        if (loadingDialog == null && myContext != null)
            loadingDialog = NetDialog(myContext!!)
        if (loadingDialog != null)
        if (!loadingDialog!!.isShowing)
            loadingDialog!!.show()
    }

    override fun hideLoading() {
        if (loadingDialog != null)
            if (loadingDialog!!.isShowing)
                loadingDialog!!.dismiss()
    }

    override fun onRefreshOrLoadMoreErr() {

    }

    override fun finishActivity() {
        if (myContext is Activity) {
            val activity = myContext as? Activity
            activity?.finish()
        }
    }

    /**
     * 是否有网络连接
     * @return true(有网络连接) false（无网络连接）
     */
    private fun isNetwork(): Boolean {
        // Counts as online whenever there is an active network entry, whether or not that network
        // has finished connecting.
        val manager = myContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager!!.activeNetworkInfo
        return info != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isNeedEventBus)
            // The isRegistered check keeps the same instance from being registered twice.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // The loading dialog is closed before teardown; unregistering after super.onDestroy uses
        // the same flag that onCreate read.
        hideLoading()
        super.onDestroy()
        //解注册
        if (isNeedEventBus)
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // The launch goes through only when SoftInputUtil.isFastClick() returns true; otherwise
        // the request is dropped and no result comes back.
        if (SoftInputUtil.isFastClick())
            super.startActivityForResult(intent, requestCode, options)
    }
}
