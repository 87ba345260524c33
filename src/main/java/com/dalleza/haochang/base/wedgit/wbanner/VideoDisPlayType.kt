/*
 * Choices for how banner video is sized against its parent layout.
 */
package com.dalleza.haochang.base.wedgit.wbanner

/**
 * 视频展示类型
 */
enum class VideoDisPlayType {
    VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER,//自适应尺寸
    VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT,//填满父布局
    VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP,//填满剪裁父布局
    VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL,//原始尺寸显示
}
