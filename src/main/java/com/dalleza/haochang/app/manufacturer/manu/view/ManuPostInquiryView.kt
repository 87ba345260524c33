/*
 * Adds to BaseView the parent-category callback, which ManuPostInquiryPresenter always calls with
 * a non-null list.
 */
package com.dalleza.haochang.app.manufacturer.manu.view

import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ManuPostInquiryView:BaseView {
    //返回父级分类
    fun categoryParents(list: List<EnquiryBean>)
}
