/*
 * View contract that receives a list of follow tags, a factory detail bean, and a factoryFollow
 * notification that carries no data.
 */
package com.zalvolio.haochang.app.manufacturer.manu.view

import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface ManuDetailView : BaseView {

    fun factoryFollowTagList(list: List<FollowTagBean>)

    fun factoryDetail(bean: FactoryDetailBean)

    fun factoryFollow()

}
