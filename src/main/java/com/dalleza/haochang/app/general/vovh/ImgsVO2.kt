/*
 * Carries an image url and an optional count for ImgsVH2. setToViewHolder passes this item to the
 * holder's setData and does nothing when the holder is null.
 */
package com.dalleza.haochang.app.general.vovh

import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet
import com.dalleza.myrecyclerview.vovh.BaseVO

class ImgsVO2 : BaseVO() {
    var url: String? = null
    var num: Int? = null

    override fun setToViewHolder(viewHolder: AbsViewHolder<DataSet.Data<*, *>>?) {
        viewHolder?.setData(this)
    }
}
