/*
 * Holds nullable main and thumb strings, width and height, and local.
 */
package com.zalvolio.haochang.app.general.bean

data class ToolUpLoadBean(
        val main: String?,
        val thumb: String?,
        val width: Int?,
        val height: Int?,
        val local: String?// 图片本地地址
)
