package com.dalleza.haochang.app.general.vovh

import com.dalleza.myrecyclerview.vovh.BaseVO

/**
 * One picture of an image row, with an optional caption.
 */
class ImgsVO : BaseVO() {
    var url: String? = null
    var title: String? = null
}
