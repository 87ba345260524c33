/*
 * Holds the message and image resource for an empty-state row; the image has a default drawable.
 */
package com.dalleza.haochang.app.general.vovh

import com.dalleza.haochang.R
import com.dalleza.myrecyclerview.vovh.BaseVO

class EmptyVO : BaseVO() {
    var msg: String? = null
    var drawableId: Int = R.drawable.icon_nodata_zwssjg
}
