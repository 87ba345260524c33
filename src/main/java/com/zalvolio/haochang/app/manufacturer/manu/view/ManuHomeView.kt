/*
 * View contract that receives the whole wrapped factory-list response, so the screen can read its
 * paging fields as well as the list.
 */
package com.zalvolio.haochang.app.manufacturer.manu.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface ManuHomeView : BaseView {

    fun factoryList(response: BaseBean<List<FactoryListBean>>)

}
