/*
 * Turns WBannerBean entries into finished page views: a JzvdStd player for each video and a
 * clickable ImageView for each image. A private adapter shares the same view list and serves those
 * views. setData copies the entries, rebuilds every view, then asks the adapter to reload. Because
 * the adapter reports POSITION_NONE, every page is recreated. Scale type is read at build time and
 * the click handler at click time, while the video display type is set on Jzvd as a whole.
 */
package com.zalvolio.haochang.base.wedgit.wbanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.zalvolio.haochang.base.util.GlideCornerUtil
import com.zalvolio.haochang.base.wedgit.wbanner.VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER
import com.zalvolio.haochang.base.wedgit.wbanner.VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT
import com.zalvolio.haochang.base.wedgit.wbanner.VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP
import com.zalvolio.haochang.base.wedgit.wbanner.VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBeanType.IMAGE
import com.zalvolio.haochang.base.wedgit.wbanner.WBannerBeanType.VIDEO

class WBannerViewPager : ViewPager {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        init();
    }

    var onClick: OnClick? = null
    /**
     * PageAdapter holds this same list object, so clearing and refilling it here changes what the
     * adapter serves.
     */
    private val viewList: MutableList<View> = ArrayList<View>()

    private val list = ArrayList<WBannerBean>()
    private fun init() {
        // This runs after the property initializers, so the default FILL_SCROP type reaches Jzvd
        // when the pager is constructed.
        setVideoDisPlayType(videoDisplayType)
        adapter = PageAdapter(viewList)
    }

    var scaleType = ImageView.ScaleType.CENTER_CROP

    var videoDisplayType = VideoDisPlayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP

    /**
     * Holds every entry given to setData, including entries with a null type that got no page, so
     * its size and indexes can differ from the pages'.
     */
    val data: List<WBannerBean> get() = list
    fun setData(data: List<WBannerBean>) {
        list.clear()
        list.addAll(data)
        viewList.clear()
        list.forEach {
            when (it.type) {
                VIDEO -> {
                    val std = JzvdStd(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        setUp(it.videoUrl, "")
                        // scaleType is read now, so later changes do not reach pages already
                        // built.
                        posterImageView.scaleType = scaleType
                        GlideCornerUtil.setHttpImage(this@WBannerViewPager.context, it.videoThumb, posterImageView)

                    }
                    viewList.add(std)
                }
                IMAGE -> {
                    val view = ImageView(context).apply {
                        setOnClickListener {
                            // Reports the pager's current page index. That index matches the data
                            // index only when every entry got a page.
                            onClick?.onImageClick(currentItem)
                        }
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        scaleType = this@WBannerViewPager.scaleType

                    }
                    GlideCornerUtil.setHttpImage(context, it.imgUrl, view)
                    viewList.add(view)

                }
                else -> {

                }
            }
        }
        (adapter as PageAdapter).notifyDataSetChanged()
    }

    /**
     * setVideoImageDisplayType is called on the Jzvd class, not on a player, so the choice holds
     * for every Jzvd player, not just this pager's.
     */
    fun setVideoDisPlayType(type: VideoDisPlayType) {
        videoDisplayType = type
        when (type) {
            VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT -> {
                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT)
            }
            VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER -> {
                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)
            }
            VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP -> {
                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP)
            }
            VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL -> {
                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL)
            }
        }
    }

    private class PageAdapter(val viewList: MutableList<View>) : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged drop and re-create every page.
         * setData needs this because it replaces the views themselves.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        /**
         * Adds the stored view rather than making a new one, so a page that is left and revisited
         * gets the same object back. That view is also the key that isViewFromObject compares.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(viewList[position])
            return viewList[position]
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return viewList.size
        }

    }

    interface OnClick {
        fun onImageClick(currentItem: Int)
    }

}
