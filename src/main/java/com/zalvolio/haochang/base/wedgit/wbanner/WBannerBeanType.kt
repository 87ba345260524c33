/*
 * Kinds of banner entry; the pager builds pages only for these two.
 */
package com.zalvolio.haochang.base.wedgit.wbanner

enum class WBannerBeanType {
    IMAGE, VIDEO
}
