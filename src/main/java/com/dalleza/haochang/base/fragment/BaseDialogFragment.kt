/*
 * Provides a full-screen, transparent dialog base whose subclasses supply a layout id and the
 * BaseView hooks. onCreate sets the style, and onCreateView inflates dialogView() into
 * contentView. onActivityCreated then sizes the window and calls getIntentData, initView, initData
 * and initListener in that order. A single lazily built NetDialog serves showLoading and
 * hideLoading and is closed in onDestroy.
 */
package com.dalleza.haochang.base.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.R
import com.dalleza.haochang.base.interfaces.BaseView
import com.dalleza.haochang.base.util.ToastUtil
import com.dalleza.haochang.base.wedgit.NetDialog

/**
 * Dialog Fragment基类
 */
abstract class BaseDialogFragment : DialogFragment(), BaseView {
    /**
     * Set only in onCreateView, so reading it earlier throws because the property is lateinit. The
     * getter is renamed on the JVM so it does not clash with the explicit getContentView below.
     */
    @get:JvmName("contentViewOf") protected lateinit var contentView: View

    protected fun getContentView(): View = contentView
    private var loadingDialog: NetDialog? = null

    /**
     * Falls back to the application context while the fragment is not attached, so toasts and the
     * loading dialog can still get a Context.
     */
    protected val myContext: Context
        @JvmName("myContext") get() {
            return context ?: MyApplication.getInstance()?.applicationContext!!
        }

    override fun getMyContext(): Context = myContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style to apply to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomTransparentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        contentView = LayoutInflater.from(myContext).inflate(dialogView(), null)
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A dialog the system rebuilds (after a rotation or a restored process) has lost the data
        // and callbacks its screen handed it, so it closes; the screen opens it again when needed.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        // Window setup runs only for a fresh dialog. A clear background with no dim and a width
        // and height of MATCH_PARENT make the layout fill the screen, and the animation style
        // applies on show and dismiss.
        dialog!!.window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.BottomDialogAnimation)
            getAttributes().dimAmount = 0f
            setAttributes(attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            })
        }
        dialog!!.setCanceledOnTouchOutside(true)

        // getIntentData runs only when arguments were set; the three hooks after it always run,
        // with views ready before data loads.
        if (arguments != null) getIntentData()
        initView()
        initData()
        initListener()
    }

    protected abstract fun dialogView(): Int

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
        if (myContext!=null) ToastUtil.toastLong(myContext!!,msg,gravity)
    }

    override fun toastLong(msg: String) {
        if (myContext != null) ToastUtil.toastLong(myContext!!, msg)
    }

    override fun showLoading() {
        // One NetDialog is built on first use and reused; the isShowing check keeps repeated calls
        // from showing it twice.
        if (loadingDialog == null)
            loadingDialog = NetDialog(myContext!!)
        if (!loadingDialog!!.isShowing)
            loadingDialog!!.show()
    }

    override fun hideLoading() {
        if (loadingDialog != null)
            if (loadingDialog!!.isShowing)
                loadingDialog!!.dismiss()
    }

    override fun onDestroy() {
        // Closes the loading dialog before the fragment goes away so it does not stay on screen.
        hideLoading()
        super.onDestroy()
    }

    override fun onRefreshOrLoadMoreErr() {

    }

    override fun finishActivity() {
        if (myContext is Activity) {
            (myContext as Activity).finish()
        }
    }

    override fun dismiss() {
        // Skips the call while the fragment has no FragmentManager, so dismissing then does
        // nothing.
        if (fragmentManager != null)
            super.dismiss()
    }

}
