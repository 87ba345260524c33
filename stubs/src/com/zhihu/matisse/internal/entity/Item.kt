// Stand-in for Matisse's Item (com.zhihu.matisse.internal.entity): one media file the picker lists.
package com.zhihu.matisse.internal.entity

import android.net.Uri

class Item(val uri: Uri, val path: String, val mimeType: String?, val size: Long, val width: Int, val height: Int) {
    val isVideo: Boolean get() = mimeType?.startsWith("video/") == true
}
