/*
 * View contract that receives one EnquiryBean for a detail screen.
 */
package com.zalvolio.haochang.app.manufacturer.manu.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface ManuInquiryDetailView : BaseView {

    fun enquiryDetail(bean: EnquiryBean)

}
