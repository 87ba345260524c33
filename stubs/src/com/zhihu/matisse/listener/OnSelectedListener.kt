// Stand-in for Matisse's OnSelectedListener (com.zhihu.matisse.listener): told each time the picker's selection changes.
package com.zhihu.matisse.listener

import android.net.Uri

fun interface OnSelectedListener {
    fun onSelected(uriList: List<Uri>, pathList: List<String>)
}
