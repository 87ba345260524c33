/*
 * Opens the full-screen banner viewer when a factory detail banner image is tapped, then records
 * an analytics event. If a main video is present, the viewer gets a filtered copy of the list and
 * a shifted index.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import com.dalleza.haochang.app.general.activity.WBannerActivity
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.base.util.UMEventUtil
import com.dalleza.haochang.base.wedgit.wbanner.WBannerBean
import com.dalleza.haochang.base.wedgit.wbanner.WBannerViewPager

class ManuDetailVHBannerClick(
  private val bean: FactoryDetailBean,
  private val vh: ManuDetailVH,
  private val data1: MutableList<WBannerBean>
) : WBannerViewPager.OnClick {
  override fun onImageClick(currentItem: Int, bannerBean: WBannerBean) {
    val list: MutableList<WBannerBean>
    // With a null or blank main video, the viewer gets the shared list and the tapped index
    // unchanged.
    if (bean.base.main_video.isNullOrBlank()) {
      list = data1
      WBannerActivity.start(
        vh.context,
        currentItem, list
      )
    } else {
      // Drop the video entries; the main video sits before the images, hence the shifted index
      list = ArrayList()
      // Copying first keeps removeAll from mutating data1. For example, tapping position 2 of
      // [video, img, img] opens index 1 of the two-image list.
      list.addAll(data1)
      list.removeAll { !it.videoUrl.isNullOrBlank() }
      WBannerActivity.start(
        vh.context,
        currentItem - 1,
        list.toMutableList()
      )
    }
    UMEventUtil.onEvent(vh.context, "factory_image", "工厂详情-主图")

  }

}
