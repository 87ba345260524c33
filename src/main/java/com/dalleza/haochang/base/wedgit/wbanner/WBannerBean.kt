/*
 * Describes one banner slide; its type decides whether imgUrl or videoUrl and videoThumb are used.
 */
package com.dalleza.haochang.base.wedgit.wbanner

data class WBannerBean(
    var type: WBannerBeanType?=null,
    var videoUrl: String?=null,
    var videoThumb: String?=null,
    var imgUrl: String?=null,
    var url: String?=null,
    var title: String?=null,
    var scene: String?=null
)
