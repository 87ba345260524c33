/*
 * Kinds of banner slide; each selects which page view WBannerViewPager builds for an item.
 */
package com.dalleza.haochang.base.wedgit.wbanner

enum class WBannerBeanType {
    IMAGE,
    VIDEO
}
