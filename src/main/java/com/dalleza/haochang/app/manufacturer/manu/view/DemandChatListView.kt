package com.dalleza.haochang.app.manufacturer.manu.view

import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.dalleza.haochang.base.interfaces.BaseView

interface DemandChatListView:BaseView {
    /**
     * Receives the inquiry chat list, which may be null.
     */
    fun enquiryConnectList(list: List<EnquiryConnectBean>?)
    //询盘聊天列表
}
