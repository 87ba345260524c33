/*
 * Full-screen image viewer: a start overload serialises either plain image URLs or WBannerBean
 * items plus a start index to JSON intent extras, getIntentData restores them, and initView feeds
 * the banner, preferring the URL list, then jumps to the index. A tap on an image closes the
 * screen.
 */
package com.zalvolio.haochang.app.general.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.JsonUtil
import com.zalvolio.haochang.base.wedgit.MyToolBar
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBean
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBeanType
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerViewPager
import kotlinx.android.synthetic.main.activity_wbanner.*

/**
 *
 * banner页面
 */
class WBannerActivity : BaseActivity() {

    private var pos = 0
    private val list = mutableListOf<WBannerBean>()
    private val imgList = mutableListOf<String>()

    companion object {
        // Both overloads take a List, which erases to the same JVM type, so they differ by
        // parameter order; this one sends URLs under the imgList extra.
        @JvmStatic
        fun start(
            context: Context,
            list: List<String>,
            pos: Int
        ) {
            val intent = Intent(context, WBannerActivity::class.java)
            intent.putExtra("imgList", JsonUtil.toJson(list))
            intent.putExtra("pos", pos)
            context.startActivity(intent)
        }
        @JvmStatic
        fun start(
            context: Context,
            pos: Int,
            list: List<WBannerBean>
        ) {
            val intent = Intent(context, WBannerActivity::class.java)
            intent.putExtra("list", JsonUtil.toJson(list))
            intent.putExtra("pos", pos)
            context.startActivity(intent)
        }
    }

    override fun getIntentData() {
        // Negative indexes are clamped to 0; there is no upper bound check here, so the banner
        // receives any larger index as passed.
        pos = intent?.getIntExtra("pos", 0) ?: 0
        if (pos < 0) {
            pos = 0
        }
        intent?.getStringExtra("list")?.let {
            val mList = JsonUtil.json2List(it, WBannerBean::class.java)
            list.clear()
            list.addAll(mList)
        }
        intent?.getStringExtra("imgList")?.let {
            val mList = JsonUtil.json2List(it, String::class.java)
            imgList.clear()
            imgList.addAll(mList)
        }
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        wbanner.setImageType(ImageView.ScaleType.FIT_CENTER)
        wbanner.setIndicatesVisiable(false)
        //图片地址列表优先，逐个包装成图片类型的banner数据
        if (imgList.isNotEmpty()) {
            val wBannerBeans: MutableList<WBannerBean> = mutableListOf()
            imgList.forEach {
                val bean = WBannerBean()
                bean.type = WBannerBeanType.IMAGE
                bean.imgUrl = it
                wBannerBeans.add(bean)
            }
            wbanner.setData(wBannerBeans)
        } else {
            wbanner.setData(list)
        }
        wbanner.position = pos
        wbanner.setOnImageClick(object : WBannerViewPager.OnClick {
            override fun onImageClick(currentItem: Int) {
                finishActivity()
            }
        })
    }

    // The returned layout must hold the wbanner view that initView reaches through the synthetic
    // import.
    override fun setLayout(): Int {
        return R.layout.activity_wbanner
    }

    override fun initData() {

    }



    override fun initListener() {
    }
}
