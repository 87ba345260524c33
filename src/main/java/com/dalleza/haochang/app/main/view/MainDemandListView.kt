/*
 * Callbacks for a demand list screen. Enquiry results arrive wrapped in BaseBean, and
 * broadcastList has an empty default body, so implementers may ignore it.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.interfaces.BaseView

interface MainDemandListView : BaseView {
    fun enquiryList(response: BaseBean<List<EnquiryBean>>)
    fun broadcastList(list: List<BroadcastListBean>) {}

}
