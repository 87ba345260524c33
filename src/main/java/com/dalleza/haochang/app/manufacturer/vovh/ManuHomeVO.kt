/*
 * Carries one factory bean and a uiType flag that decides whether product thumbnails are shown.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class ManuHomeVO : BaseVO() {

    var uiType: String? = null //  显示工厂下的商品

    var bean: FactoryListBean? = null
}
