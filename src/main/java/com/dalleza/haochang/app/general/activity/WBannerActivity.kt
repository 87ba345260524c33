/*
 * Shows a full-screen pager of banner items or plain image URLs. The two start overloads serialise
 * their list to JSON under different extra keys, "list" or "imgList", and both also pass a start
 * index "pos". getIntentData decodes whichever key is present. initView then wraps each URL in an
 * IMAGE WBannerBean, or uses the decoded beans as they are. Any tap on an image closes the
 * activity.
 */
package com.dalleza.haochang.app.general.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import com.dalleza.haochang.R
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.dalleza.haochang.base.wedgit.wbanner.WBanner
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBeanType
import com.dalleza.haochang.base.wedgit.wbanner.WBannerViewPager

class WBannerActivity : BaseAppActivity() {

    companion object {

        /**
         * list -- WBannerBean Json
         * pos -- 默认播放位置
         */
        @JvmStatic
        fun start(context: Context, pos: Int, list: List<WBannerBean>) {
            val intent = Intent(context, WBannerActivity::class.java)
            // The beans travel as a single JSON string and are rebuilt by JsonUtil.json2List in
            // getIntentData.
            intent.putExtra("list", JsonUtil.toJson(list))
            intent.putExtra("pos", pos)
            context.startActivity(intent)
        }

        /**
         * 图片urlLists
         */
        @JvmStatic
        fun start(context: Context, list: List<String>, pos: Int) {
            val intent = Intent(context, WBannerActivity::class.java)
            // This overload swaps the parameter order to (list, pos), which keeps its JVM
            // signature apart from the bean overload.
            intent.putExtra("imgList", JsonUtil.toJson(list))
            intent.putExtra("pos", pos)
            context.startActivity(intent)
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_wbanner
    }

    private var pos = 0

    private val list = ArrayList<WBannerBean>()

    private val imgList = ArrayList<String>()

    override fun getIntentData() {
        // A missing extra gives 0, and only negative values are corrected: -3 becomes 0. Values
        // above the list size are passed through unchanged.
        pos = intent?.getIntExtra("pos", 0) ?: 0
        if (pos < 0) {
            pos = 0
        }
        // Each list is cleared before filling, so calling this again replaces the items rather
        // than appending to them.
        intent?.getStringExtra("list")?.let {
            val temp = JsonUtil.json2List(it, WBannerBean::class.java)
            list.clear()
            list.addAll(temp)
        }

        intent?.getStringExtra("imgList")?.let {
            val temp = JsonUtil.json2List(it, String::class.java)
            imgList.clear()
            imgList.addAll(temp)
        }
    }

    override fun initView() {
        // There is no toolbar. Images are fitted whole within the view and the page indicators are
        // hidden.
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        findViewById<WBanner>(R.id.wbanner).setImageType(
                ImageView.ScaleType.FIT_CENTER
        )
        findViewById<WBanner>(R.id.wbanner).setIndicatesVisiable(false)
        // A non-empty imgList takes precedence over list. Each URL becomes a bean of type IMAGE.
        if (imgList.isNotEmpty()) {
            val temp = ArrayList<WBannerBean>()
            val addResults = imgList.map {
                val wBannerBean = WBannerBean()
                wBannerBean.type = WBannerBeanType.IMAGE
                wBannerBean.imgUrl = it
                temp.add(wBannerBean)
            }
            findViewById<WBanner>(R.id.wbanner).setData(temp)
        } else {
            findViewById<WBanner>(R.id.wbanner).setData(list)
        }
        // The start position is applied after the data has been set.
        findViewById<WBanner>(R.id.wbanner).setPosition(pos)
        findViewById<WBanner>(R.id.wbanner)
                .setOnImageClick(object : WBannerViewPager.OnClick {
                    override fun onImageClick(currentItem: Int, bannerBean: WBannerBean) {
                        // A tap on any item, whatever its index or bean, closes the viewer.
                        finishActivity()
                    }
                })
    }

    override fun initData() {

    }

    override fun initListener() {

    }

}
