/*
 * Callback for the inquiry list. The response wrapper itself is nullable, so an implementer must
 * handle a null response.
 */
package com.dalleza.haochang.app.manufacturer.manu.view

import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ManuInquiryListView:BaseView {
    //询盘列表
    fun enquiryUserList(response: BaseBean<EnquiryListBean>?)
}
