/*
 * Carries one resource for a pet entry and passes itself to the bound holder's setData. A null
 * holder does nothing.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.ResourceBean
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet

class PetImgVO1 : PetBaseVO() {
    var resourceBean: ResourceBean? = null

    override fun setToViewHolder(viewHolder: AbsViewHolder<DataSet.Data<*, *>>?) {
        viewHolder?.setData(this)
    }
}
