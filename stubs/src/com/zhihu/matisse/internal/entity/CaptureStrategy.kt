// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity): where camera shots would be stored.
package com.zhihu.matisse.internal.entity

class CaptureStrategy(val isPublic: Boolean, val authority: String, val directory: String)
