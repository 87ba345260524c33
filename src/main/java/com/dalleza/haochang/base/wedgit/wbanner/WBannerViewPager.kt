/*
 * ViewPager that turns a list of banner beans into pages. setData builds one rounded image view
 * per IMAGE item and one JzvdStd player per VIDEO item and appends them to viewList, which the
 * private adapter serves by position. Both lists are rebuilt on every setData, so scaleType,
 * radius and onClick must be set before calling it to affect the new pages. setVideoDisPlayType
 * writes the chosen mode into Jzvd's static setting, so it reaches every Jzvd player, not only
 * this pager's.
 */
package com.dalleza.haochang.base.wedgit.wbanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.dalleza.haochang.R
import com.dalleza.haochang.base.util.GlideCornerUtil
import com.dalleza.haochang.base.util.LogUtil
import com.hyphenate.easeui.widget.EaseImageView

class WBannerViewPager @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    private val list: ArrayList<WBannerBean> = ArrayList()
    var onClick: OnClick? = null
    var scaleType = ImageView.ScaleType.CENTER_CROP
    var radius: Float = 0f

    /**
     * The adapter holds this same list, so clearing and refilling it here changes what the adapter
     * reports.
     */
    private val viewList = ArrayList<View>()
    var videoDisplayType: VideoDisPlayType = VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP

    init {


        // Applies the default video display mode to Jzvd and attaches the adapter once, at
        // construction.
        init()
        setBackgroundColor(context.resources.getColor(R.color.transparent))
    }

    private fun init() {
        setVideoDisPlayType(videoDisplayType)
        adapter = PageAdapter(viewList)

    }

    fun setData(data: List<WBannerBean>) {
        list.clear()
        viewList.clear()
        list.addAll(data)
        // Items with a null type produce no page, so viewList can be shorter than list and page
        // indexes may not match list indexes.
        list.map {
            when (it.type) {
                WBannerBeanType.IMAGE -> {
                    val im = EaseImageView(context)
                    // Passes the pager's current page index, not the item's list index; the two
                    // differ once an earlier item has a null type.
                    im.setOnClickListener { _ ->
                        onClick?.onImageClick(currentItem,it)
                    }
                    im.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    im.scaleType = scaleType
                    LogUtil.e("radius = ${radius}")
                    // The view gets a truncated radius, e.g. 7.8f becomes 7, while the image
                    // loader gets the float.
                    im.radius=radius.toInt()
                    GlideCornerUtil.setHttpCornerImage(
                        context,
                        it.imgUrl, im,radius
                    )
                    viewList.add(im)
                }
                WBannerBeanType.VIDEO -> {
                    val videoView = JzvdStd(context)
                    videoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    videoView.setUp(it.videoUrl, "")
                    videoView.posterImageView.scaleType = scaleType
                    GlideCornerUtil.setHttpImage(
                        context,
                        it.videoThumb,
                        videoView.posterImageView
                    )
                    viewList.add(videoView)
                }
                else -> Unit
            }
        }
        (adapter as PageAdapter).notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, so its contents change on the next setData.
     */
    fun getData(): List<WBannerBean> {
        return list
    }

    fun setVideoDisPlayType(type: VideoDisPlayType) {
        videoDisplayType = type
        when (type) {
            VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER -> Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT -> Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP -> Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
            VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL -> Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL);
        }

    }
     interface OnClick{
         fun onImageClick(currentItem: Int, bannerBean: WBannerBean)
     }

    /**
     * Serves the prebuilt views directly; each page object is its own view, which isViewFromObject
     * checks by equality.
     */
    private class PageAdapter(val viewList: List<View>) : PagerAdapter() {
        override fun getCount(): Int {
            return viewList.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view == o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewList[position])

            return viewList[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Views still in viewList report their new index; views dropped by setData return
         * POSITION_NONE, so notifyDataSetChanged removes their pages.
         */
        override fun getItemPosition(`object`: Any): Int {
            val index = viewList.indexOf(`object`)
            return if (index >= 0) index else POSITION_NONE
        }
    }
}
