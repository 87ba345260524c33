/*
 * View contract that receives the wrapped EnquiryListBean response unchanged, paging fields
 * included.
 */
package com.zalvolio.haochang.app.manufacturer.manu.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface ManuInquiryListView : BaseView {
    fun enquiryUserList(response: BaseBean<EnquiryListBean>)
}
