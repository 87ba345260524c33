/*
 * Banner that inflates a layout holding a WBannerViewPager, an inner WRelativeLayout and a page
 * counter, and passes its settings on to the pager. Data, the click handler, image scale type,
 * video display type and radius go straight to the pager. This view keeps the counter text as
 * "current/total" in step with the selected page. Each page change and each onPause call release
 * all JzvdStd videos.
 */
package com.dalleza.haochang.base.wedgit.wbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.jzvd.JzvdStd
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.WLinearLayout
import com.dalleza.haochang.base.wedgit.WRelativeLayout

class WBanner : WLinearLayout {
    private var viewPager: WBannerViewPager? = null
    private var tv_num: TextView? = null

    private var rl: WRelativeLayout? = null

    constructor(context: Context) : super(context) {
        init()
        setWBackground(R.color.transparent)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
        setWBackground(R.color.transparent)
    }

    private fun init() {
        // Children are looked up only after this inflate; a missing id leaves its field null, and
        // the safe calls later skip it.
        LayoutInflater.from(context).inflate(R.layout.view_wbanner, this)
        rl = findViewById(R.id.rl)
        viewPager = findViewById(R.id.wviewPager)
        tv_num = findViewById(R.id.tv_num)
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position in 0..(viewPager?.getData()?.size ?: 0)) {
                    tv_num?.let {
                        // Position is zero-based, so position 2 of 5 items shows "3/5".
                        it.text = "${position + 1}/${viewPager?.getData()?.size ?: 0}"
                    }
                }
               // Runs on every page change, so no JzvdStd video keeps playing after its page is
               // left.
               JzvdStd.releaseAllVideos()
            }
        })
    }

    fun setData(data: List<WBannerBean>) {
        viewPager?.setData(data)
        tv_num?.let {
            // The counter is set here directly, because the listener updates it only when a page
            // is selected.
            it.text = "1/${data.size}"
        }
        viewPager?.setCurrentItem(0)
    }

    /**
     * 滑动到指定位置
     */
    fun setPosition(pos: Int) {
        viewPager?.setCurrentItem(pos)
    }

    /**
     * 图片点击事件
     */
    fun setOnImageClick(onClick: WBannerViewPager.OnClick) {
        viewPager?.onClick = onClick
    }

    /**
     * 图片展示类型
     */
    fun setImageType(scaleType: ImageView.ScaleType) {
        viewPager?.scaleType = scaleType
    }

    /**
     * Applies one radius to this layout, the pager and the inner rl.
     */
    fun setRadius(radiu: Int) {
        setRadius(radiu.toFloat())
        viewPager?.radius = radiu.toFloat()
        rl?.setRadius(radiu.toFloat())
    }

    /**
     * 视频展示类型
     */
    fun setVideoDisPlayType(type: VideoDisPlayType) {
        viewPager?.setVideoDisPlayType(type)
    }

    /*
    * 集合图片显示个数的控件是否隐藏
    * */
    fun setIndicatesVisiable(isVisiable: Boolean) {
        if (isVisiable) {
            tv_num?.let { visible(it) }
        } else {
            tv_num?.let { gone(it) }
        }
    }

    /**
     * 释放所有视频
     */
    fun onPause() {
        JzvdStd.releaseAllVideos()
    }

}
