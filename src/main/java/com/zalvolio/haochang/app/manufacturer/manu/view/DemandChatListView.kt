/*
 * View contract through which a presenter delivers a list of EnquiryConnectBean items, on top of
 * BaseView.
 */
package com.zalvolio.haochang.app.manufacturer.manu.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface DemandChatListView : BaseView {

    fun enquiryConnectList(list: List<EnquiryConnectBean>)

}
