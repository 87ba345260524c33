/*
 * Carries the header's optional title and its brand list, which starts empty rather than null.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.BrandListBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class FindGoodsHeaderVO:BaseVO() {
    var title: String? = null
    val list: MutableList<BrandListBean> = mutableListOf()
}
