/*
 * Base data item that binds by handing itself to the view holder's setData, doing nothing when the
 * holder is null.
 */
package com.zalvolio.myrecyclerview.vovh

import com.zalvolio.myrecyclerview.adapter.AbsViewHolder
import com.zalvolio.myrecyclerview.adapter.DataSet

open class BaseVO : DataSet.Data<DataSet.Data<*, *>, AbsViewHolder<DataSet.Data<*, *>>> {
    override fun setToViewHolder(viewHolder: AbsViewHolder<DataSet.Data<*, *>>?) {
        viewHolder?.setData(this)
    }
}
