/*
 * Fragment that shows one banner image with rounded corners. Callers build its arguments with
 * setBundle, which stores the bean as JSON and the radius as a float. getIntentData reads both
 * back, and initView then loads imgUrl into the layout's image view, so the arguments must be read
 * before the view is set up.
 */
package com.dalleza.haochang.base.wedgit.wbanner

import android.os.Bundle
import com.dalleza.haochang.R
import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.hyphenate.easeui.widget.EaseImageView

class WBannerImgFrag : BaseFragment() {

    private var wBanner: WBannerBean? = null
    private var radius: Float = 0f
    override fun getIntentData() {
        // Without this key wBanner stays null and setHttpCornerImage receives a null URL.
        arguments?.getString("wBanner")?.let {
            wBanner = JsonUtil.json2Bean(it, WBannerBean::class.java)
        }
        // Missing arguments and a missing key both fall back to radius 0.
        radius = arguments?.getFloat("radius", 0f) ?: 0f
    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        GlideCornerUtil.setHttpCornerImage(
            myContext,
            wBanner?.imgUrl,
            requireView().findViewById<EaseImageView>(R.id.img),
            radius
        )
    }

    override fun initData() {}

    override fun initListener() {}

    override fun setLayout(): Int {
        return R.layout.fragment_wbanner_img
    }

    companion object {
        /**
         * A null radius is stored as 0f, so the radius key always holds a float.
         */
        fun setBundle(wBanner: WBannerBean, radius: Float? = 0f): Bundle {
            val b = Bundle()
            b.putString("wBanner", JsonUtil.toJson(wBanner))
            b.putFloat("radius", radius ?: 0f)
            return b
        }
    }
}
