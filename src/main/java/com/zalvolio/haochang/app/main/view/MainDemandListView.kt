/*
 * Declares the callback through which an enquiry list response reaches a screen, on top of
 * BaseView.
 */
package com.zalvolio.haochang.app.main.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface MainDemandListView : BaseView {
    fun enquiryList(response: BaseBean<List<EnquiryBean>>)
}
