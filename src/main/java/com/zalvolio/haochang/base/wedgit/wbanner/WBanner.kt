/*
 * Inflates view_wbanner and holds a WBannerViewPager plus a page counter. Data, click, scale and
 * video settings are passed on to the pager. Every page change rewrites the counter and stops all
 * videos, so a clip does not keep playing off screen. Hosts call onPause for the same reason.
 */
package com.zalvolio.haochang.base.wedgit.wbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.jzvd.JzvdStd
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible

class WBanner : FrameLayout {
    private var viewPager: WBannerViewPager? = null
    private var tv_num: TextView? = null
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_wbanner, this)
        viewPager = findViewById(R.id.wviewPager)
        tv_num = findViewById(R.id.tv_num)
        viewPager?.addOnPageChangeListener(object :ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                if (position>=0&& position<=(viewPager?.data?.size?:0)){
                    // The counter is one-based: position 2 with five entries shows 3/5.
                    tv_num?.text = "${position+1}/${viewPager?.data?.size?:0}"
                }
                JzvdStd.releaseAllVideos()
            }
        })

    }

    fun setData(data: List<WBannerBean>) {
        viewPager?.setData(data)
        // The text is set directly because setCurrentItem(0) on a pager already at page 0 raises
        // no page-selected event.
        tv_num?.text = "1/${data.size}"
        viewPager?.setCurrentItem(0)
    }

    fun setPosition(pos:Int){
        viewPager?.setCurrentItem(pos)
    }

    fun setOnImageClick(onClick: WBannerViewPager.OnClick){
        viewPager?.onClick = onClick
    }

    /**
     * The pager reads this only when it builds pages, so call it before setData.
     */
    fun setImageType(scaleType : ImageView.ScaleType){
        viewPager?.scaleType = scaleType
    }

    fun setVideoDisPlayType(type:VideoDisPlayType){
        viewPager?.setVideoDisPlayType(type)
    }

    fun setIndicatesVisiable(isVisiable:Boolean){
        if (isVisiable){
            tv_num?.let { visible(it) }
        }else{
            tv_num?.let { gone(it) }
        }
    }

    fun onPause(){
        JzvdStd.releaseAllVideos()
    }
}
