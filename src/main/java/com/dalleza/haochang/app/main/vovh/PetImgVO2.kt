/*
 * Carries a pet entry's list of resources, which PetImgVH2 turns into a thumbnail grid. Binding
 * passes this object to the holder, and a null holder is ignored.
 */
package com.dalleza.haochang.app.main.vovh

import com.dalleza.haochang.app.main.bean.ResourceBean
import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet

class PetImgVO2 : PetBaseVO() {
    val list: MutableList<ResourceBean> = mutableListOf()

    override fun setToViewHolder(viewHolder: AbsViewHolder<DataSet.Data<*, *>>?) {
        viewHolder?.setData(this)
    }
}
