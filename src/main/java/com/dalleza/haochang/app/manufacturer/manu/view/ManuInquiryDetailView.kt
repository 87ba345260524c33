/*
 * Single callback that delivers one inquiry's detail bean to its screen.
 */
package com.dalleza.haochang.app.manufacturer.manu.view

import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ManuInquiryDetailView:BaseView {
    //询盘详情
    fun enquiryDetail(bean: EnquiryBean)
}
