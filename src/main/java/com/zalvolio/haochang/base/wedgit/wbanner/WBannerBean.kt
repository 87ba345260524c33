/*
 * One banner entry: an image URL, or a video URL and its thumbnail, chosen by type.
 */
package com.zalvolio.haochang.base.wedgit.wbanner

data class WBannerBean(
    var type: WBannerBeanType? = null,
    var videoUrl: String? = null,
    var videoThumb: String? = null,
    var imgUrl: String? = null
)
