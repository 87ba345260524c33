/*
 * Base for goods detail fragments: provides a scrollable container for header scrolling and hooks
 * to show or dismiss a spec dialog.
 */
package com.dalleza.haochang.app.manufacturer.goods.fragment

import com.dalleza.haochang.base.fragment.BaseFragment
import com.dalleza.headerviewpagerlibrary.HeaderScrollHelper

abstract class GoodsDetailFrag: BaseFragment(), HeaderScrollHelper.ScrollableContainer {

    abstract fun showSpecDialog(type: Int? = 0)
    abstract fun dismissSpecDialog()
}
