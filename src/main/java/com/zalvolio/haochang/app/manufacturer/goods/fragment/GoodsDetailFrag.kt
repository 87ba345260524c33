/*
 * Declares the goods-detail contract: render a GoodsBean, plus show and dismiss a spec dialog,
 * with scrolling supplied through HeaderScrollHelper.
 */
package com.zalvolio.haochang.app.manufacturer.goods.fragment

import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.base.fragment.BaseFragment
import com.zalvolio.headerviewpagerlibrary.HeaderScrollHelper

abstract class GoodsDetailFrag : BaseFragment(), HeaderScrollHelper.ScrollableContainer {
    abstract fun setView(bean: GoodsBean)
    abstract fun showSpecDialog()
    abstract fun dismissSpecDialog()
}
