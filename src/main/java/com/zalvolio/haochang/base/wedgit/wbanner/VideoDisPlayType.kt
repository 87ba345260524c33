/*
 * Ways a banner video can be scaled, each mapped to a Jzvd display constant.
 */
package com.zalvolio.haochang.base.wedgit.wbanner

enum class VideoDisPlayType {
    VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER, VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT, VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP, VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL
}
