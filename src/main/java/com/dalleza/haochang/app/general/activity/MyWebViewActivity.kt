/*
 * Shows a web address or a local page in a WebView that is built in code and placed inside
 * mLayout. Callers open it through start or getBundle, which pack the url, title and titleStyle
 * extras that getIntentData reads back. initView relies on url and titleStr already being filled,
 * so getIntentData has to run before it. The activity lifecycle is passed on to the WebView: it is
 * resumed and paused with the activity, and emptied, detached and destroyed in onDestroy. The back
 * key walks the WebView's history before it leaves the activity.
 */
package com.dalleza.haochang.app.general.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.JavaScriptMethod
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.loadH5
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar

open class MyWebViewActivity : BaseAppActivity() {

    protected var mWebView: WebView? = null

    /**
     * Any value other than UiType_WebviewActivity_title_1 selects the overlay title branch in
     * initView.
     */
    private var titleStyle = UiType_WebviewActivity_title_1

    protected var url: String? = null

    protected var titleStr: String? = null

    companion object {

        const val UiType_WebviewActivity_title_1 = "标题独占一行"
        const val UiType_WebviewActivity_title_2 = "标题与webView重合"

        /**
         * title is stored only when it is non-empty, and titleStyle only when it is non-null. When
         * either is left out, the receiving activity keeps its defaults: a null title and title
         * style 1.
         */
        @JvmStatic
        fun getBundle(url: String, title: String? = null, titleStyle: String? = null): Bundle {
            var bundle = Bundle()
            bundle.putString("url", url)
            if (!title.isNullOrEmpty()) {
                bundle.putString("title", title)
            }
            if (titleStyle != null) {
                bundle.putString("titleStyle", titleStyle)
            }
            return bundle
        }

        @JvmStatic
        fun start(context: Context, url: String, title: String? = null, titleStyle: String? = null) {
            context.startActivity(Intent(context, MyWebViewActivity::class.java).apply {
                putExtras(getBundle(url, title, titleStyle))
            })
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_web_view
    }

    /**
     * A missing titleStyle extra leaves the field at its default, so a plain start(context, url)
     * shows the title inside the toolbar.
     */
    override fun getIntentData() {
        url = intent?.getStringExtra("url")
        titleStr = intent?.getStringExtra("title")
        intent?.getStringExtra("titleStyle")?.let {
            titleStyle = it
        }
    }

    override fun initView() {
        url?.let { url ->
            LogUtil.e("MyWebViewActivity url = $url")
            // This block runs only when a url arrived. Without one, no WebView is created and
            // mWebView stays null, so every later mWebView?. call in this class does nothing.
            mWebView = WebView(applicationContext)
            mWebView?.layoutParams =
                    LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                    )
            mLayout?.addView(mWebView)

            val setting = mWebView?.settings
            setting?.useWideViewPort = true //将图片调整到适合webView的大小
            setting?.loadWithOverviewMode = true // 缩放至屏幕的大小
            setting?.setSupportZoom(true) //支持缩放，默认为true。是下面那个的前提。
            setting?.setDisplayZoomControls(false) //隐藏原生的缩放控件
            setting?.setBuiltInZoomControls(true) //设置内置的缩放控件。若为false,则该WebView不可缩放
            setting?.setLoadsImagesAutomatically(true) //支持自动加载图片

            setting?.setDefaultTextEncodingName("utf-8") //设置编码格式
            // 5.0 以上允许 https 页面加载 http 资源
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setting?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            //设置缓存模式
            setting?.setCacheMode(WebSettings.LOAD_DEFAULT)
            // 开启 JavaScript
            setting?.setJavaScriptEnabled(true)
            // 开启 DOM storage API 功能
            setting?.setDomStorageEnabled(true)
            // 开启 database storage API 功能
            setting?.setDatabaseEnabled(true)
            //html中的文字字体变大
            if (Build.VERSION.SDK_INT >= 19) {
                setting?.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            } else {
                setting?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            }

            // mWebView was assigned just above, so the !! holds at this point. Pages reach the
            // interface object as window.dalleza_javaInterface.
            val javaScript = JavaScriptMethod(getMyContext(), mWebView!!) //声明JavaScriptMethod类
            // addJavascriptInterface()让js可以调用Android的方法
            // 第一个参数JavaScriptMethod是上面声明的对象
            // 第二个参数是js识别Java的对象名，在js中通过window.dalleza_javaInterface调用
            mWebView?.addJavascriptInterface(javaScript, "dalleza_javaInterface")
            mWebView?.webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    return super.onJsAlert(view, url, message, result)
                }

                override fun onJsConfirm(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    return super.onJsConfirm(view, url, message, result)
                }

                override fun onJsPrompt(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    defaultValue: String?,
                    result: JsPromptResult?
                ): Boolean {
                    return super.onJsPrompt(view, url, message, defaultValue, result)
                }

                // 显示网页加载的进度
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // A value of 100 means loading is finished and the bar is hidden. Any other
                    // value, for example 40, shows the bar filled to 40.
                    if (newProgress == 100) {
                        progress_bar?.gone()
                    } else {
                        progress_bar?.visible()
                        progress_bar?.progress = newProgress
                    }
                }
            }

            // Any url beginning with "http", which also covers "https", goes to loadUrl.
            // Everything else is handed to the loadH5 extension.
            if (url.startsWith("http") || url.startsWith("https")) {
                mWebView?.loadUrl(url)
            } else {
                mWebView?.loadH5(url)
            }
        }

        // Style 1 uses the toolbar's back button and title and hides the overlay header. Any other
        // style removes the toolbar and shows ll_title above the WebView, with its own back button
        // and title text.
        if (titleStyle == UiType_WebviewActivity_title_1) {
            setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
            setTitle(titleStr)
            ll_title?.gone()
        } else {
            setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
            ll_title?.visible()
            ll_title?.bringToFront()
            tv_title2?.text = titleStr
            btn_back?.setOnClickListener { finishActivity() }
        }
        // This runs after the WebView was added, so the progress bar stays drawn above both the
        // page and the overlay title.
        progress_bar?.bringToFront()
    }

    /**
     * Each view is looked up once, on first access, and the same reference is returned after that.
     */
    protected val mLayout: FrameLayout? by lazy { findViewById<FrameLayout>(R.id.mLayout) }

    protected val progress_bar: ProgressBar? by lazy { findViewById<ProgressBar>(R.id.progress_bar) }

    protected val ll_title: RelativeLayout? by lazy { findViewById<RelativeLayout>(R.id.ll_title) }

    protected val btn_back: ImageView? by lazy { findViewById<ImageView>(R.id.web_back) }

    protected val tv_title2: TextView? by lazy { findViewById<TextView>(R.id.tv_title2) }

    override fun initData() {}

    override fun initListener() {}

    /**
     * The WebView is resumed on every activity resume. For urls containing "signIn", the page is
     * also told the current notification state each time the activity comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
        url?.let {
            if (it.contains("signIn")) {
                judgeNotificationIsClose()
            }
        }
    }

    /**
     * H5要求客户端返回用户是否关闭了通知
     */
    fun judgeNotificationIsClose() {
        // The page function receives 0 when notifications are enabled and 1 when they are
        // disabled. For example, disabled notifications produce
        // "javascript:judgeNotificationIsClose(1)".
        mWebView?.loadUrl("javascript:judgeNotificationIsClose(" + (if (AppUtils.isNotificationEnabled(getMyContext())) 0 else 1) + ")")
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onDestroy() {
        mWebView?.let {
            // 先从父布局移除WebView，再destroy()
            var parent = it.parent
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            //置入空内容
            it.clearHistory()
            (parent as ViewGroup).removeView(it)
            mWebView?.destroy()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the WebView has history, Back goes to the previous page and the event is consumed.
        // Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView!!.canGoBack()) {
            mWebView!!.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
